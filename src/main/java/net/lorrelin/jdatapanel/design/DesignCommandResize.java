/*
 * Undoable command that resizes one panel object by dragging one edge or one corner. The first
 * constructor saves the object's bounds for undo. The second also sets which edges move and where
 * the drag began. setFinish must be called before execute, because execute uses the difference
 * between start and finish. undo puts all four saved bounds back.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.commands.JDPAbstractCommand;

public class DesignCommandResize extends JDPAbstractCommand
{
	/**
	 * Each type names the values the drag changes. X and Y move the left or top edge, and the
	 * width or height changes by the opposite amount. W and H move the right or bottom edge.
	 */
	public static final int XRESIZE = 1;
	public static final int YRESIZE = 2;
	public static final int WRESIZE = 3;
	public static final int HRESIZE = 4;
	public static final int XYRESIZE = 5;
	public static final int WYRESIZE = 6;
	public static final int WHRESIZE = 7;
	public static final int XHRESIZE = 8;
	
	/**
	 * Stays 0 when only the first constructor is used, and 0 matches no case in execute.
	 */
	protected int type;
	protected JDataPanelObject resized;
	// These store the original values
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	// Start and finish points of the resize drag
	protected int startX;
	protected int startY;
	protected int finishX;
	protected int finishY;

  //------------------------------------------------------
  public DesignCommandResize(JDataPanelObject aResized)
  {
    resized = aResized;
    if (resized != null)
    {
      // The bounds are saved at construction, before any drag is applied.
      x = resized.getX();
      y = resized.getY();
      width = resized.getWidth();
      height = resized.getHeight();
    }
  }
  //------------------------------------------------------
  public DesignCommandResize(JDataPanelObject aResized
							, int aType, int aStartX, int aStartY)
  {
    this(aResized);
    type = aType;
    startX = aStartX;
    startY = aStartY;
  }
  //------------------------------------------------------
  public void setFinish(int aFinishX, int aFinishY)
  {
    finishX = aFinishX;
    finishY = aFinishY;
  }
  //------------------------------------------------------
  public JDataPanelObject getResizedObject()
  {
  	return resized;
  }
  //------------------------------------------------------
  public void execute()
  {
    // For example, a drag from x=120 to x=110 gives dx=-10.
    int dx = finishX - startX;
    int dy = finishY - startY;
    switch (type)
    {
			// Moving the left edge keeps the right edge fixed. For example, x=100 and width=50
			// with dx=-10 become x=90 and width=60, and the right edge stays at 150.
			case XRESIZE:   resized.setX(resized.getX() + dx);
                      resized.setWidth(resized.getWidth() - dx);
											break;
			case YRESIZE:   resized.setY(resized.getY() + dy);
          		          resized.setHeight(resized.getHeight() - dy);
											break;
			case WRESIZE:   resized.setWidth(resized.getWidth() + dx);
											break;
			// Changes are added to the current bounds, so each execute applies the drag again.
			case HRESIZE:   resized.setHeight(resized.getHeight() + dy);
											break;
			case XYRESIZE:  resized.setX(resized.getX()+dx);
											resized.setWidth(resized.getWidth()-dx);
											resized.setY(resized.getY()+dy);
          		          resized.setHeight(resized.getHeight()-dy);
											break;
			case WYRESIZE:  resized.setWidth(resized.getWidth()+dx);
											resized.setY(resized.getY()+dy);
          		          resized.setHeight(resized.getHeight()-dy);
											break;
			case WHRESIZE:  resized.setWidth(resized.getWidth()+dx);
											resized.setHeight(resized.getHeight()+dy);
											break;
			case XHRESIZE:  resized.setX(resized.getX()+dx);
											resized.setWidth(resized.getWidth()-dx);
											resized.setHeight(resized.getHeight()+dy);
											break;
			default:
    }
  }
  //-----------------------------------------
  public void undo()
  {
    if (resized != null)
    {
      // All four values are restored, whatever the type, so undo does not depend on the drag.
      resized.setX(x);
      resized.setY(y);
      resized.setWidth(width);
      resized.setHeight(height);
    }
  }
  //-----------------------------------------
}
