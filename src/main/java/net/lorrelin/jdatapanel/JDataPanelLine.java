/*
 * Describes a line object that adds a second point (x1, y1) and start/end arrow flags to the
 * graphic object's properties. Each getter returns its value provider's result when one is set,
 * and otherwise the stored value. Each setter stores the value and reports it to the model's
 * property listener when a model and a listener exist. getProperty and setProperty let the
 * superclass handle a name first and then handle the four line names.
 */
package net.lorrelin.jdatapanel;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.IIntValueProvider;

public class JDataPanelLine 
  extends JDataPanelGraphicObject
{
  public static final String X1 = "x1";
  public static final String Y1 = "y1";
  public static final String ARROWSTART = "arrowStart";
  public static final String ARROWEND = "arrowEnd";

  /**
   * Full attribute list returned by getAttributesList: the inherited names plus the four line
   * properties.
   */
  public static final String[] ATTRIBUTESLIST= 
  {
    "name", 
    "$_ID_$",
    "tag",
    "visible", 
    "enabled", 
    "container",
    "nextobject",
    "objectType", 
    "pageStart",
    "pageType",
    "forecolor",
    "backcolor",
    "border",
    "x",
    "y",
    X1,
    Y1,
    "width",
    "height",
    ARROWSTART,
    ARROWEND ,
		"anchorObjectNameHorizontal",
		"anchorTypeHorizontal", 
		"anchorObjectNameVertical",
		"anchorTypeVertical", 
    "brushhatch",
    "penstyle",
    "penwidth",
    "transparent",
    "autosizeheight",
    "autosizewidth",
    "moveable",
    "movex",
    "movey",
    "resizeable",
    "stretchx",
    "stretchy",
    "comment"
  };

  protected int x1;
  protected int y1;
  protected boolean arrowStart;
  protected boolean arrowEnd;

  /**
   * When set, these providers take over from the stored values in the getters; the constructor
   * starts them all as null.
   */
  protected IIntValueProvider x1Provider; 
  protected IIntValueProvider y1Provider; 
  protected IBooleanValueProvider arrowStartProvider;
  protected IBooleanValueProvider arrowEndProvider;

  /**
   * @return the arrowEnd
   */
  public boolean getArrowEnd()
  {
    if (arrowEndProvider != null) return arrowEndProvider.getValue();
    return arrowEnd;
  }

  /**
   * @param arrowEnd the arrowEnd to set
   */
  public void setArrowEnd(boolean arrowEnd)
  {
    // The listener is told even when the value is unchanged; getArrowEnd may still return a
    // provider's value instead.
    this.arrowEnd= arrowEnd;
    IJDataPanelPropertyListener jdpp= 
    	(model==null) ? null : model.getPropertyListener();
    if (jdpp!=null) jdpp.propertySet(this, ARROWEND, arrowEnd);
  }

  /**
   * @return the arrowStart
   */
  public boolean getArrowStart()
  {
    if (arrowStartProvider != null) return arrowStartProvider.getValue();
    return arrowStart;
  }

  /**
   * @param arrowStart the arrowStart to set
   */
  public void setArrowStart(boolean arrowStart)
  {
    this.arrowStart= arrowStart;
    IJDataPanelPropertyListener jdpp= 
    	(model==null) ? null : model.getPropertyListener();
    if (jdpp!=null) jdpp.propertySet(this, ARROWSTART, arrowStart);
  }

  /**
   * @return the x1
   */
  public int getX1()
  {
    if (x1Provider != null) return x1Provider.getValue();
    return x1;
  }

  /**
   * @param x1 the x1 to set
   */
  public void setX1(int x1)
  {
    this.x1= x1;
    IJDataPanelPropertyListener jdpp= 
    	(model==null) ? null : model.getPropertyListener();
    if (jdpp!=null) jdpp.propertySet(this, X1, x1);
  }

  /**
   * @return the y1
   */
  public int getY1()
  {
    if (y1Provider != null) return y1Provider.getValue();
    return y1;
  }

  /**
   * @param y1 the y1 to set
   */
  public void setY1(int y1)
  {
    this.y1= y1;
    IJDataPanelPropertyListener jdpp= 
    	(model==null) ? null : model.getPropertyListener();
    if (jdpp!=null) jdpp.propertySet(this, Y1, y1);
  }

  public int getXDelta()
  {
  	// Uses the stored fields directly, so providers do not affect it; x 10 and x1 40 give 30.
  	return x1-x;
  }

  public int getYDelta()
  {
  	return y1-y;
  }

	public String[] getAttributesList()
	{
		return ATTRIBUTESLIST;
	}

	/**
	 * The superclass is asked first; only the four line names are handled here, and they give the
	 * stored values, not provider values. Any other name gives null.
	 */
	public String getProperty(String propertyName)
  {
    if (propertyName==null) return null;
    String s= super.getProperty(propertyName);
    if (s!= null) return s;
    if (propertyName.equals(ARROWEND))
    {
      s= String.valueOf(this.arrowEnd);
    }
    else
    if (propertyName.equals(ARROWSTART))
    {
      s= String.valueOf(this.arrowStart);
    }
    else
    if (propertyName.equals(X1))
    {
      s= String.valueOf(this.x1);
    }
    else
    if (propertyName.equals(Y1))
    {
      s= String.valueOf(this.y1);
    }
    return s;
  }
  
  /**
   * Returns true when the superclass or one of the four line names handled the value. The text is
   * converted and passed through the setters, so the property listener is notified.
   */
  public boolean setProperty(String propertyName, String propertyValue)
  {
    if (propertyName==null) return false;
    if (super.setProperty(propertyName, propertyValue)) return true;
    boolean done=true;
    if (propertyName.equals(ARROWEND))
    {
      setArrowEnd(getBooleanValue(propertyValue)); 
    }
    else
    if (propertyName.equals(ARROWSTART))
    {
      setArrowStart(getBooleanValue(propertyValue)); 
    }
    else
    if (propertyName.equals(X1))
    {
      setX1(getInt(propertyValue)); 
    }
    else
    if (propertyName.equals(Y1))
    {
      setY1(getInt(propertyValue)); 
    }
    else
    {
      done= false;
    }
    return done;
  }
  
  private final void resetProviders()
  {
    x1Provider = null;
    y1Provider = null;
    arrowStartProvider = null;
    arrowEndProvider = null;
  }

  public JDataPanelLine()
	{
		super();
    // Providers are cleared and the arrows start off, so a new line draws plain with the stored
    // endpoint.
    resetProviders();  
    type= JDataPanelObjectType.Line; // line
		arrowEnd= false;
		arrowStart= false;
	}
}
