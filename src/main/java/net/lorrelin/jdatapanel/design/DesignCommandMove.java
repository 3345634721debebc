/*
 * Undoable command that shifts every object in a selection by the same offset. The constructor
 * saves each object's position and the starting offset. setShift can turn that offset into a
 * difference before the command runs. execute adds the offset to the current positions. undo puts
 * back the positions saved when the command was built.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.commands.JDPAbstractCommand;

public class DesignCommandMove extends JDPAbstractCommand
{
  protected int dX; //These record the delta
  /**
   * dX and dY hold the constructor's values until setShift replaces each one with a difference.
   */
  protected int dY;
  
  protected  int[] pointsX;
  protected  int[] pointsY;
  protected  JDataPanelObject[] objects;
  protected int count = 0;
  //------------------------------------------------------
  public DesignCommandMove (DesignSelection aSelection, int aX, int aY)
  {
    if (aSelection == null) return;
    count = aSelection.size();
    // An empty or null selection leaves count at 0, so execute and undo do nothing.
    if (count == 0) return;
    
    dX = aX;
    dY = aY;
    pointsX = new int[count];
    pointsY = new int[count];
    objects = new JDataPanelObject[count];
    JDataPanelObject jdo;
    for (int i = 0; i < count; i++)
    {
      jdo = aSelection.getPanelObject(i);
      objects[i] = jdo;
      if (objects[i] != null)
      {
        pointsX[i] = jdo.getX();
        pointsY[i] = jdo.getY();
      }
    }
  }
  //------------------------------------------------------
  public void setShift(int anX2, int anY2)
  {
    // Subtracts the stored value. For example, built with aX=10 and then setShift(25, ...), dX
    // becomes 15. A second call would subtract from 15, not from 10.
    dX = anX2 - dX;
    dY = anY2 - dY;
  }
  //------------------------------------------------------
  public void execute()
  {
    for (int i = 0; i < count; i++)
    {
      JDataPanelObject jdo = objects[i];
      if (jdo != null)
      {
        // Adds to the current position, not to the saved one, so each execute moves the objects
        // again. After an undo, redo starts from the original position again.
        jdo.setX(jdo.getX() + dX);
        jdo.setY(jdo.getY() + dY);
      }
    }
  }
  //------------------------------------------------------
  public void undo()
  {
    for (int i = 0; i < count; i++)
    {
      JDataPanelObject jdo = objects[i];
      if (jdo != null)
      {
        // Restores the positions saved in the constructor, whatever offset was applied.
        jdo.setX(pointsX[i]);
        jdo.setY(pointsY[i]);
      }
    }
  }
  //-----------------------------------------
}
