package net.lorrelin.jdatapanel;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.IIntValueProvider;

/**
 * Interpreting abstract class, extending JDataPanelObject to provide attributes and functionality for graphic objects:<br>
 * <pre>
 * brushhatch - <I>(int)</I> defines brush hatch.
 * penstyle - <i>(int)</i> defines line pen style.
 * penwidth - <i>(int)</i> defines line pen width.
 * transparent - <i>(boolean)</i> transparency flag.
 * </pre>
 */
public abstract class JDataPanelGraphicObject extends JDataPanelObject {
    
    /**
     * Name of 'brush hatch' property. Value of the property defines brush hatch.
     * It's data type is 'int'.
     * It's default value is 0 and it can be read/write.
     */
    public static final String BRUSHHATCH = "brushhatch";
    /**
     * Name of 'pen style' property. Value of the property defines line pen style.
     * It's data type is 'int'.
     * It's default value is 0 and it can be read/write.
     */
    public static final String PENSTYLE = "penstyle";
    /**
     * Name of 'pen width' property. Value of the property defines line pen width.
     * It's data type is 'int'.
     * It's default value is 0 and it can be read/write.
     */
    public static final String PENWIDTH = "penwidth";
    /**
     * Name of 'transparent' property.
     * It's data type is 'boolean'.
     * It's default value is '<code>false</code>' and it can be read/write.
     */
    public static final String TRANSPARENT = "transparent";
    
    /**
     * List of all JDataPanelGraphicObjects properties.
     */
    public static final String[] ATTRIBUTESLIST = new String[] {
        "name", "$_ID_$", "tag", "visible", "enabled",
        "container", "nextobject",
        "objectType", "pageStart", "pageType",
        "forecolor", "backcolor", "border",
        "x", "y", "width", "height",
        "anchorObjectNameHorizontal", "anchorTypeHorizontal",
        "anchorObjectNameVertical", "anchorTypeVertical",
        BRUSHHATCH, PENSTYLE, PENWIDTH, TRANSPARENT,
        "autosizeheight", "autosizewidth",
        "moveable", "movex", "movey",
        "resizeable", "stretchx", "stretchy",
        "comment"
    };
    
    /**
     * When a provider is set, the matching getter returns its value and the stored field below is
     * ignored. Setters still write only the field.
     */
    protected IBooleanValueProvider transparentProvider;
    protected IIntValueProvider brushHatchProvider;
    protected IIntValueProvider penStyleProvider;
    protected IIntValueProvider penWidthProvider;
    
    protected boolean transparent;
    protected int brushHatch;
    protected int penStyle;
    protected int penWidth;
    
    public int getBrushHatch() {
        if (brushHatchProvider != null)
            return brushHatchProvider.getValue();
        return brushHatch;
    }
    
    /**
     * The listener receives the int value itself; the other three setters follow the same pattern
     * with their own value.
     */
    public void setBrushHatch(int p) {
        brushHatch = p;
        IJDataPanelPropertyListener propertyListener = (model == null ? null : model.getPropertyListener());
        if (propertyListener != null)
            propertyListener.propertySet(this, BRUSHHATCH, brushHatch);
    }
    
    public int getPenStyle() {
        if (penStyleProvider != null)
            return penStyleProvider.getValue();
        return penStyle;
    }
    
    public void setPenStyle(int p) {
        penStyle = p;
        IJDataPanelPropertyListener propertyListener = (model == null ? null : model.getPropertyListener());
        if (propertyListener != null)
            propertyListener.propertySet(this, PENSTYLE, penStyle);
    }
    
    public int getPenWidth() {
        if (penWidthProvider != null)
            return penWidthProvider.getValue();
        return penWidth;
    }
    
    public void setPenWidth(int p) {
        penWidth = p;
        IJDataPanelPropertyListener propertyListener = (model == null ? null : model.getPropertyListener());
        if (propertyListener != null)
            propertyListener.propertySet(this, PENWIDTH, penWidth);
    }
    
    public boolean getTransparent() {
        if (transparentProvider != null)
            return transparentProvider.getValue();
        return transparent;
    }
    
    public void setTransparent(boolean p) {
        transparent = p;
        IJDataPanelPropertyListener propertyListener = (model == null ? null : model.getPropertyListener());
        if (propertyListener != null)
            propertyListener.propertySet(this, TRANSPARENT, transparent);
    }
    
    public String[] getAttributesList() {
        return ATTRIBUTESLIST;
    }
    
    /**
     * Reads the stored fields, not the getters, so the text form shows set values even while a
     * provider overrides what the getters return.
     */
    public String getProperty(String name) {
        if (name == null) return null;
        String answer = super.getProperty(name);
        if (answer != null) return answer;
        answer = null;
        if (name.equals(BRUSHHATCH)) answer = String.valueOf(brushHatch);
        else if (name.equals(PENSTYLE)) answer = String.valueOf(penStyle);
        else if (name.equals(PENWIDTH)) answer = String.valueOf(penWidth);
        else if (name.equals(TRANSPARENT)) answer = String.valueOf(transparent);
        return answer;
    }
    
    public boolean setProperty(String name, String value) {
        if (name == null) return false;
        // Superclass names take precedence; a true result there ends the lookup.
        if (super.setProperty(name, value)) return true;
        boolean answer = false;
        if (name.equals(BRUSHHATCH)) {
            // Text is converted with the inherited getInt and getBooleanValue. A known name
            // returns true whatever the conversion produces.
            setBrushHatch(getInt(value));
            answer = true;
        } else if (name.equals(PENSTYLE)) {
            setPenStyle(getInt(value));
            answer = true;
        } else if (name.equals(PENWIDTH)) {
            setPenWidth(getInt(value));
            answer = true;
        } else if (name.equals(TRANSPARENT)) {
            setTransparent(getBooleanValue(value));
            answer = true;
        }
        return answer;
    }
    
    /**
     * Detaches all providers so every getter falls back to its stored field. Being private, the
     * constructor's call cannot reach a subclass override.
     */
    private final void resetProviders() {
        transparentProvider = null;
        brushHatchProvider = null;
        penStyleProvider = null;
        penWidthProvider = null;
    }
    
    public JDataPanelGraphicObject() {
        super();
        resetProviders();
        // Brush hatch, pen style and pen width keep the Java default of 0, matching the documented
        // defaults.
        type = JDataPanelObjectType.Unknown;
        transparent = false;
    }
}
