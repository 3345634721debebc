/*
 * Undoable command that sets one named property to the same value on every selected design object.
 * The constructor saves each object's old value of that key, read from its panel object. execute
 * writes the new value, and undo writes back the saved values. Both execute and undo also pass the
 * value to the field's edit manager when the object is a field with a self-rendering editor, so
 * that editor shows the change.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.commands.JDPAbstractCommand;

public class DesignCommandSetProperty extends JDPAbstractCommand
{
  protected DesignObject[] objects;
  protected JDataPanelBuilder builder;
  protected String key;
  protected String value;
  /**
   * Old value per object. It stays null where the design object had no panel object, and undo
   * writes that null back.
   */
  protected String[] values;
  protected int count = 0;

  //------------------------------------------------------
  public DesignCommandSetProperty(DesignSelection aSelection
							,String  aKey, String aValue)
  {
    if (aSelection == null) return;
    builder = aSelection.getBuilder();
    count = aSelection.size();
    // With an empty selection count is 0, so execute and undo loop zero times. builder is still
    // set.
    if (count == 0) return;
    key = aKey;
    value = aValue;
    values = new String[count];
    objects = new DesignObject[count];
    DesignObject  ds;
    JDataPanelObject jdo;
    for (int i = 0; i < count; i++)
    {
      ds = aSelection.get(i);
      objects[i] = ds;
      if (ds != null)
      {
        jdo = ds.getPanelObject();
        if (jdo != null)
        {
          // The old value is read from the panel object, but execute and undo write through
          // DesignObject.setProperty.
          values[i] = jdo.getProperty(aKey);
        }
      }
    }
  }
  //------------------------------------------------------
  public void execute()
  {
    DesignObject  ds;
    for (int i = 0; i < count; i++)
    {
      ds = objects[i];
      if (ds != null)
      {
        ds.setProperty(key, value);
      }
      // Type 6 is a field; self-rendering editors get the change directly
      if (ds != null && ds.getPanelObject() != null && ds.getPanelObject().getType() == JDataPanelObjectType.Field)
      {
        JDataPanelField fld = (JDataPanelField)ds.getPanelObject();
        if(fld.getEditManager().getIsSelfRendering())
        {
          // The editor receives the same key and value that were written to the design object.
          fld.getEditManager().acceptChange(key,value);
        }
      }
    }
  }
  //------------------------------------------------------
  public void undo()
  {
    DesignObject  ds;
    if (builder != null)
      builder.getPropertiesPanel();

    for (int i = 0; i < count; i++)
    {
      ds = objects[i];
      if (ds != null)
      {
        // The saved old value for this object, in the order the selection gave when the command
        // was built.
        ds.setProperty(key, values[i]);
      }
      if (ds != null && ds.getPanelObject() != null && ds.getPanelObject().getType() == JDataPanelObjectType.Field)
      {
        JDataPanelField fld = (JDataPanelField)ds.getPanelObject();
        if(fld.getEditManager().getIsSelfRendering())
        {
          fld.getEditManager().acceptChange(key,values[i]);
        }
      }
    }

  }
  //-----------------------------------------
}
