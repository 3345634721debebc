/*
 * Produces a string by checking the value field's current object against each key in fields with
 * comparison; the value of the last matching key wins. If that result is the name of another
 * VisitCondition in the model, that condition's value is returned in its place.
 */
package net.lorrelin.jdatapanel;

import net.lorrelin.interfaces.IStringValueProvider;

public class JDataPanelVisitationCondition extends JDataPanelFieldCondition implements IStringValueProvider
{ 

  public String getValue() {
    Object o = null;
    String ret = "";
    if (getValueField() != null) o = valueField.get();
    if ((o != null) && (comparison != null)) {
      int i, size = fields.size();
      for (i = 0; i < size; i++)
        if (comparison.compare(fields.getKey(i), o))
          ret = fields.getStringValue(i);
    }

    // a result naming another visitation condition is resolved through it
    if ((ret != null) && (ret.length() > 0) && (getModel() != null)) {
      JDataPanelObject item = model.get(ret);
      // The resolving flag stops a cycle. If A names B and B names A, the nested A call sees its
      // flag set and returns its own match without going on.
      if ((item != null) && (item.getType() == JDataPanelObjectType.VisitCondition) && !resolving) {
        resolving = true;
        try {
          ret = ((JDataPanelVisitationCondition)item).getValue();
        } finally {
          resolving = false;
        }
      }
    }

    return ret;
  }

  // set while this condition is following its result into another condition
  private transient boolean resolving = false;

  public JDataPanelVisitationCondition() {
    super();
    type = JDataPanelObjectType.VisitCondition;
  }

}
