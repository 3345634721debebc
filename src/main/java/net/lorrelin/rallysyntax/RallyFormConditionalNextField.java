/*
 * Turns a conditional next-field form node into a JDataPanelVisitationCondition. ComparisonType
 * picks the comparison code, ComparisonField names the field being compared, and DefNextFieldName
 * is set as the default. Each Choice child pairs its InternalNumber with a NextFieldName.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelVisitationCondition;
import net.lorrelin.util.Log;

/**  <P>
  *   A RallyFormConditionalNextField represents a conditional rally field statement
  *   which controls the full field tree logic.
  *
  */
public class RallyFormConditionalNextField extends RallyFormObject
{

  public RallyFormConditionalNextField(String aName)
    {super(aName); type = TypeFormCondNextField;}
  public RallyFormConditionalNextField() {super(); type = TypeFormCondNextField;}
  
  protected void initialize()
  {
    super.initialize();
  }
  
  public JDataPanelObject getPanelObject(RallyForm owner)
  {
    String callingField = getObjectName(getName());
    JDataPanelVisitationCondition out = new JDataPanelVisitationCondition();
    out.setName(callingField);
    // Uppercased, so case does not matter. Text other than the five phrases, e.g. "IF NOT EQUAL",
    // maps to "UN"; a missing property would throw.
    String comparison = getProperty("ComparisonType").toUpperCase();
    Log.getInstance().logUnique("I - RallyFormConditionalNextField.ComparisonType = "+comparison);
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
    // The comparison field goes through getObjectName, but the default next-field name is passed
    // as read.
    out.setValueFieldName(getObjectName(getProperty("ComparisonField")));
    out.setDefaultFieldName(getProperty("DefNextFieldName"));
    
    int curr,max;
    max = size();
    for (curr = 0; curr < max; curr++)
    {
      RallySyntaxRecognizer nextFld = (RallySyntaxRecognizer)get(curr);
      String pObj = nextFld.getObject();
      // NoChoice children end at the empty statement and, like any other unmatched kind, add
      // nothing.
      if (pObj.equals("NoChoice"));
      else if (pObj.equals("Choice"))
      {
        String nextField = nextFld.getProperty("NextFieldName");
        // Choices are keyed by InternalNumber in child order; unlike the comparison field, the
        // next field name is passed as read.
        out.setConditionalField(nextFld.getProperty("InternalNumber"),nextField);
      }
    }
    
    return out;
  }
  
}
