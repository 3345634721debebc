/*
 * Holds a rounded-rectangle drawing object whose arc width and height come from an int provider, a
 * stored value or a default based on the object's size. The getters prefer a provider, then a
 * positive stored value, else half the height or a quarter of the width. The setters store the
 * value and report it to the model's property listener when there is one. String property access
 * goes to the base class first and only then handles the two arc keys.
 */
package net.lorrelin.jdatapanel;

import net.lorrelin.interfaces.IIntValueProvider;

public class JDataPanelRoundRectangle extends JDataPanelGraphicObject
{
  public static final String ARCWIDTH   = "acrwidth";
  public static final String ARCHEIGHT  = "acrheight";
  
  /**
   * Property names exposed for this object type, including the two arc keys as spelled in the
   * constants above.
   */
  public static final String[] ATTRIBUTESLIST = new String[] {"name", "$_ID_$", "tag",
    "visible", "enabled", "container", "nextobject", "objectType", "pageStart", "pageType", 
    "forecolor", "backcolor", "border", "x", "y", "width", "height",
    "acrheight", "acrwidth", "anchorObjectNameHorizontal", "anchorTypeHorizontal", 
    "anchorObjectNameVertical", "anchorTypeVertical", "brushhatch", "penstyle", "penwidth",
    "transparent", "autosizeheight", "autosizewidth", "moveable", "movex", "movey", 
    "resizeable", "stretchx", "stretchy", "comment"};
  
  
  protected IIntValueProvider arcHeightProvider;
  protected int arcHeight;
  public int getArcHeight() {
    
    if (arcHeightProvider != null) {
      return arcHeightProvider.getValue();
    }
    else {
      int h = arcHeight;
      // A zero or negative stored value gives half the object height; height 30 yields 15.
      if (h <= 0) {
        h = (getHeight() / 2);
      }
      return h;
    }
  }
  
  public void setArcHeight(int height) {
    this.arcHeight = height;
    // The listener is looked up only when a model is attached; the width setter does the same.
    IJDataPanelPropertyListener listener = (this.model == null) ? null : this.model.getPropertyListener();
    if (listener != null) {
      listener.propertySet(this, ARCHEIGHT, height);
    }
  }
  
  
  
  protected IIntValueProvider arcWidthProvider;
  protected int arcWidth;
  public int getArcWidth() {
    if (arcWidthProvider != null) {
      return arcWidthProvider.getValue();
    }
    else {
      int w = arcWidth;
      // A zero or negative stored value gives a quarter of the width; width 80 yields 20.
      if (w <= 0) {
        w = (getWidth() / 4);
      }
      return w;
    }
  }
  
  public void setArcWidth(int width) {
    this.arcWidth = width;
    IJDataPanelPropertyListener listener = (this.model == null) ? null : this.model.getPropertyListener();
    if (listener != null) {
      listener.propertySet(this, ARCWIDTH, width);
    }
  }
  
  
  
  
  // Property list methods
  //
  public String[] getAttributesList() {
    return ATTRIBUTESLIST;
  }
  
  

  public String getProperty(String propertyName) {
    
    if (propertyName == null) {
      return null;
    }
    
    String res = super.getProperty(propertyName);
    if (res != null) {
      return res;
    }
      
    // Returns the stored arc values, not the size-based defaults, so an unset arc reads as 0.
    if (propertyName.equals(ARCWIDTH)) {
      return String.valueOf(arcWidth);
    }
    else if (propertyName.equals(ARCHEIGHT)) {
      return String.valueOf(arcHeight);
    }
    
    return null;
  }
  
  
  

  public boolean setProperty(String propertyName, String value) {
    if (propertyName == null) {
      return false;
    }
    
    // Base properties win; only names the base class does not accept reach the arc checks.
    boolean res = super.setProperty(propertyName, value);
    if (res) {
      return true;
    }
    
    if (propertyName.equals(ARCHEIGHT)) {
      this.setArcHeight(getInt(value));
    }
    else if (propertyName.equals(ARCWIDTH)) {
      setArcWidth(getInt(value));
    }
    else {
      return false;
    }
    return true;
  }

  
  private final void resetProviders() {
    this.arcHeightProvider = null;
    this.arcWidthProvider = null;
  }
  
  
  public JDataPanelRoundRectangle() {
    super();
    
    // Providers start empty so the arcs use stored values or size-based defaults.
    this.resetProviders();
    type = JDataPanelObjectType.RoundRect;
    arcWidth = 0;
    arcHeight = 0;
  }

}
