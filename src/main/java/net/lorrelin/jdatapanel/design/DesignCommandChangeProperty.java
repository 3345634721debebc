/*
 * Command that records the selected design objects, a property name and a new value, and carries
 * them on the undo stack like the other design commands. The constructor copies each selected
 * object into objects and sizes oldValues to the selection. execute and undo return at once when
 * the selection was empty.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.jdatapanel.commands.JDPAbstractCommand;

public class DesignCommandChangeProperty extends JDPAbstractCommand
{
  protected DesignObject[] objects;
  protected String propName;
  protected String newValue;
  protected String[] oldValues;
  protected int count = 0;
  //------------------------------------------------------
  public DesignCommandChangeProperty (DesignSelection aSelection, String  aPropName, String aNewValue)
  {
    // A null selection or a null property name leaves count at 0 and the arrays null.
    if (aSelection == null) return;
    if (aPropName == null)  return;
    count = aSelection.size();
    if (count == 0) return;
    objects = new DesignObject[count];
    oldValues = new String[count];
    for (int i = 0; i < count; i++)
    {
      objects[i] = aSelection.get(i);
    }
  }
  //------------------------------------------------------
  public void execute()
  {
    if (count == 0) return;
  }
  //-----------------------------------------
  public void undo()
  {
    if (count == 0) return;
  }
  //-----------------------------------------
}
