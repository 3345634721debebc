/*
 * Undoable command that lines up, sizes or evenly spaces the selected panel objects against the
 * first object in the selection. The constructor records each object's current edge, centre, size
 * or position in dims, according to type, and takes the target from object 0. execute moves or
 * resizes the objects to that target. undo rebuilds each object's position or size from its own
 * recorded value. The selection is read only once, when the command is built.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.commands.JDPAbstractCommand;

public class DesignCommandAlign extends JDPAbstractCommand
{
  public static final int NONE    = 0;
  public static final int TOP     = 1;
  public static final int RIGHT   = 2;
  public static final int BOTTOM  = 3;
  public static final int LEFT    = 4;
  public static final int WIDTH   = 5;
  public static final int HEIGHT  = 6;
  public static final int CENTERV = 7;
  public static final int CENTERH = 8;
  public static final int SPREADV = 9;
  public static final int SPREADH = 10;

  /**
   * One of the constants above. Any other value falls to the default branches and makes execute
   * and undo do nothing.
   */
  protected int type = NONE;
  // This is an item that goes in position, and others
  // should be aligned to it (it is not changed).
  protected int first;
  /**
   * Each object's value before the command runs, one per selection slot. undo rebuilds the old
   * state from these values.
   */
  protected  int[] dims;      // Widths, Heights, X, or Y
  protected  JDataPanelObject[] objects;
  protected int count = 0;
  //------------------------------------------------------
  public DesignCommandAlign(DesignSelection aSelection, int aType)
  {
    if (aSelection == null) return;
    type = aType;
    count = aSelection.size();
    // With no selection, dims and objects stay null and count stays 0, so execute and undo loop
    // zero times.
    if (count == 0) return;
    dims = new int[count];
    objects = new JDataPanelObject[count];
    JDataPanelObject jdo;
    for (int i = 0; i < count; i++)
    {
      jdo = aSelection.getPanelObject(i);
      objects[i] = jdo;
      if (objects[i] != null)
      {
        switch (type)
        {
          case TOP:
            dims[i] = jdo.getY();
            break;
					case BOTTOM:
            dims[i] = jdo.getY() + jdo.getHeight();
          	break;
					case LEFT:
						dims[i] = jdo.getX();
          	break;
					case RIGHT:
						dims[i] = jdo.getX() + jdo.getWidth();
          	break;
					case WIDTH:
						dims[i] = jdo.getWidth();
          	break;
					case HEIGHT:
						dims[i] = jdo.getHeight();
          	break;
					case CENTERV:
						dims[i] = jdo.getX() + (jdo.getWidth()/ 2);
          	break;
					case CENTERH:
						dims[i] = jdo.getY() + (jdo.getHeight()/ 2);
          	break;
					case SPREADV:
						dims[i] = jdo.getY();
          	break;
					case SPREADH:
						dims[i] = jdo.getX();
          	break;
					default:
        }
      }
    }
    // For spreads, first is the gap between object 0's far edge and object 1's start. For example,
    // object 0 at y=10 with height 20 and object 1 at y=40 give a gap of 40-10-20=10. With two or
    // fewer objects first stays 0.
    if (type == SPREADV)
    {
      if (objects.length > 2)
        first = dims[1] - dims[0] - objects[0].getHeight();
    }
    else if (type == SPREADH)
    {
      if (objects.length > 2)
        first = dims[1] - dims[0] - objects[0].getWidth();
    }
    else
    {
      // For every other type, object 0's recorded value is the target, so object 0 itself does not
      // move.
      first = dims[0];
    }
  }
  //------------------------------------------------------
  public void execute()
  {
    // A spread needs at least three objects; otherwise nothing changes.
    if ((type == SPREADV || type == SPREADH)&& count <= 2)
      return;

    for (int i = 0; i < count; i++)
    {
      JDataPanelObject jdo = objects[i];
      if (jdo != null)
      {
        switch (type)
        {
          case TOP:      jdo.setY(first);
                         break;
					case BOTTOM:   jdo.setY(first - jdo.getHeight());
         	               break;
					case LEFT:     jdo.setX(first);
         	               break;
					case RIGHT:    jdo.setX(first - jdo.getWidth());
         	               break;
					case WIDTH:    jdo.setWidth(first);
         	               break;
					case HEIGHT:   jdo.setHeight(first);
         	               break;
					case CENTERV:  jdo.setX(first - (jdo.getWidth()/ 2));
         	               break;
					case CENTERH:  jdo.setY(first - (jdo.getHeight()/ 2));
         	               break;
					// The loop runs in ascending order, so object i-1 already has its new place,
					// and each object starts one gap after the previous object's bottom. Object 0
					// stays where it is.
					case SPREADV:  if (i > 0 && objects[i - 1] != null)
                         {
                           jdo.setY((objects[i - 1].getY() + objects[i - 1].getHeight()) + first);
                         }
         	               break;
					case SPREADH:  if (i > 0 && objects[i - 1] != null)
                         {
                           jdo.setX((objects[i - 1].getX() + objects[i - 1].getWidth()) + first);
                         }
         	               break;
					default:
        }
      }
    }
  }
  //-----------------------------------------
  public void undo()
  {
    // undo uses each object's current width or height with its saved edge or centre. For example,
    // RIGHT saved x+width, so x is found again as dims[i]-width.
    for (int i = 0; i < count; i++)
    {
      JDataPanelObject jdo = objects[i];
      if (jdo != null)
      {
        switch (type)
        {
					case TOP:      jdo.setY(dims[i]);
												 break;
					// For a saved right edge of 150 and width 50, x goes back to 100.
					case RIGHT:    jdo.setX(dims[i] - jdo.getWidth());
         	               break;
					case BOTTOM:   jdo.setY(dims[i] - jdo.getHeight());
         	               break;
					case LEFT:     jdo.setX(dims[i]);
         	               break;
					case WIDTH:    jdo.setWidth(dims[i]);
         	               break;
					case HEIGHT:   jdo.setHeight(dims[i]);
												 break;
					case CENTERV:  jdo.setX(dims[i] - (jdo.getWidth() / 2));
         	               break;
					case CENTERH:  jdo.setY(dims[i] - (jdo.getHeight() / 2));
         	               break;
					// Spread types saved the plain y or x, so undo sets them back directly.
					case SPREADV:  jdo.setY(dims[i]);
												 break;
					case SPREADH:  jdo.setX(dims[i]);
         	               break;
					default:
        }
      }
    }
  }
//-----------------------------------------
}
