/*
 * Turns a conditional list-of-values form node into a JDataPanelDialogCondition. LOVSelectItem
 * sets the comparison type, and two properties name the comparison and default fields. Each
 * LOVChoice child adds one pairing of a value with an input field name.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.jdatapanel.JDataPanelDialogCondition;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.util.Log;

public class RallyFormConditionalLOV extends RallyFormObject
{

  public RallyFormConditionalLOV(String aName)
    {super(aName); type = TypeFormCondLOV;}
  public RallyFormConditionalLOV() {super(); type = TypeFormCondLOV;}
  
  protected void initialize()
  {
    super.initialize();
  }
  
  public JDataPanelObject getPanelObject(RallyForm owner)
  {
    JDataPanelDialogCondition out = new JDataPanelDialogCondition();
    out.setName(getObjectName(getName()));
    // Uppercased so the phrases below match whatever the case. Text outside the five phrases, e.g.
    // "if not equal", becomes "UN"; a missing property would throw.
    String comparison = getProperty("LOVSelectItem").toUpperCase();
    Log.getInstance().logUnique("RallyFormConditionalLOV.ComparisonType = "+comparison);
    if ("IF EQUAL".equals(comparison))
      out.setComparisonType("EQ");
    else if ("IF LESS THAN".equals(comparison))
      out.setComparisonType("LT");
    else if ("IF LESS THAN OR EQUAL".equals(comparison))
      out.setComparisonType("LE");
    else if ("IF GREATER THAN".equals(comparison))
      out.setComparisonType("GT");
    else if ("IF GREATER THAN OR EQUAL".equals(comparison))
      out.setComparisonType("GE");
    else
      out.setComparisonType("UN");
    // The comparison field goes through getObjectName like the node's own name, but the default
    // field name is passed as read.
    out.setValueFieldName(getObjectName(getProperty("LOVComparisonField")));
    out.setDefaultFieldName(getProperty("LOVDefaultFieldName"));
    
    int curr,max;
    max = size();
    // Choices are added in child order; children of any other kind are ignored.
    for (curr = 0; curr < max; curr++)
    {
      RallySyntaxRecognizer nextFld = (RallySyntaxRecognizer)get(curr);
      if (nextFld.getObject().equals("LOVChoice"))
      {
        out.setConditionalField(
          nextFld.getProperty("LOVChoiceValue"),
          nextFld.getProperty("LOVInputItemFieldName"));
      }
    }
    
    return out;
  }
  
}
