/*
 * Holds the text formatting of a group (alignment, font family, font size, right-to-left, text
 * style and text) and copies each formatting change down to the group's children of type Text.
 * Every getter returns the value of its provider when one is set and the stored field otherwise.
 * The alignment, font and style setters store the value, update each Text child, then report the
 * change to the model's property listener if the model has one. The colour, border, enabled and
 * visible overrides run the base version first and then update the Text children. setText rebuilds
 * the Text children, one per word, and the definition and property methods try the base class
 * before handling the text keys.
 */
package net.lorrelin.jdatapanel;

public class JDataPanelTextGroup1 extends JDataPanelGroup {

  /**
   * Keys returned by getAttributesList; "text" is not among them, so anything that walks this list
   * never reads or writes the text, even though getProperty answers for that key.
   */
  public static final String[] ATTRIBUTESLIST = new String[] {
    "name", "$_ID_$", "tag", "visible", "enabled", "container", "nextobject", "objectType", 
    "pageStart", "pageType", "fontfamily", "fontsize", "style", "alignment", "righttoleft", "x", "y", 
    "width", "height", "allowDelete", "allowInsert", "allowUpdate", "highLightSelected", "datastore", 
    "updatetotop", "breakField", "firstobject", "indivisible", "repeatdeltax", "repeatdeltay", 
    "repeatsizex", "repeatsizey", "repeatorder", "anchorObjectNameHorizontal", "anchorTypeHorizontal", 
    "anchorObjectNameVertical", "anchorTypeVertical", "autosizeheight", "autosizewidth",
    "moveable", "movex", "movey", "resizeable", "stretchx", "stretchy", "comment"};

  protected int alignment;
  protected String fontFamily;
  protected int fontSize;
  protected boolean rightToLeft;
  protected int textStyle;
  protected String text;

  /**
   * When a provider is non-null, the matching getter returns its value in place of the stored
   * field; the constructor sets all of them to null.
   */
  protected net.lorrelin.interfaces.IIntValueProvider alignmentProvider;
  protected net.lorrelin.interfaces.IStringValueProvider fontFamilyProvider;
  protected net.lorrelin.interfaces.IIntValueProvider fontSizeProvider;
  protected net.lorrelin.interfaces.IBooleanValueProvider rightToLeftProvider;
  protected net.lorrelin.interfaces.IIntValueProvider textStyleProvider;
  protected net.lorrelin.interfaces.IStringValueProvider textProvider;

  public int getAlignment() { return (alignmentProvider != null) ? alignmentProvider.getValue() :
    alignment; }

  /**
   * Sets the field before the loop so each child gets the same value, and the listener is called
   * even when the value has not changed.
   */
  public void setAlignment(int alignment) {
    this.alignment = alignment;

    int i, size = size();
    for (i = 0; i < size; i++) {
      // The type check comes before the cast, so children of other types are left alone and the
      // cast cannot fail.
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setAlignment(this.alignment);
    }

    // With no model, or a model without a listener, the change is only stored and pushed to
    // children.
    IJDataPanelPropertyListener propertyListener = (model == null) ? null : model.getPropertyListener();
    if (propertyListener != null)
      propertyListener.propertySet(this, "alignment", alignment);
  }

  /**
   * Unlike the font setters, the colour, border, enabled and visible overrides send nothing to the
   * property listener here.
   */
  public void setBackColor(int backColor) { // overrides
    super.setBackColor(backColor);

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setBackColor(backColor);
    }
  }

  /**
   * Packs the three components into one int with packRGB and then takes the same path as
   * setBackColor(int).
   */
  public void setBackColor(int r, int g, int b) { setBackColor(packRGB(r, g, b)); }

  public void setBorder(int border) { // overrides
    super.setBorder(border);

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setBorder(border);
    }
  }

  public void setEnabled(boolean enabled) { // overrides
    super.setEnabled(enabled);

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setEnabled(enabled);
    }
  }

  public String getFontFamily() { return (fontFamilyProvider != null) ?  fontFamilyProvider.getValue() :
    fontFamily; }

  public void setFontFamily(String fontFamily) {
    this.fontFamily = fontFamily;

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setFontFamily(fontFamily);
    }

    IJDataPanelPropertyListener propertyListener = (model == null) ? null : model.getPropertyListener();
    if (propertyListener != null)
      propertyListener.propertySet(this, "fontfamily", fontFamily);
  }

  public void setForeColor(int foreColor) { // overrides
    super.setForeColor(foreColor);

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setForeColor(foreColor);
    }
  }

  public void setForeColor(int r, int g, int b) { setForeColor(packRGB(r, g, b)); }

  /**
   * Every child gets the new container name, whatever its type, so children keep pointing at the
   * group after a rename.
   */
  public void setName(String name) {
    super.setName(name);

    int i, size = size();
    for (i = 0; i < size; i++)
      get(i).setContainerName(name);
  }

  public boolean getRightToLeft() { return (rightToLeftProvider != null) ? rightToLeftProvider.getValue() :
    rightToLeft; }

  public void setRightToLeft(boolean rightToLeft) {
    this.rightToLeft = rightToLeft;

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setRightToLeft(rightToLeft);
    }

    IJDataPanelPropertyListener propertyListener = (model == null) ? null : model.getPropertyListener();
    if (propertyListener != null)
      propertyListener.propertySet(this, "righttoleft", rightToLeft);
  }

  /**
   * Returns the font size; size() is the number of children and is unrelated to this value.
   */
  public int getSize() { return (fontSizeProvider != null) ? fontSizeProvider.getValue() : fontSize; }

  public void setSize(int fontSize) {
    this.fontSize = fontSize;

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setSize(fontSize);
    }

    IJDataPanelPropertyListener propertyListener = (model == null) ? null : model.getPropertyListener();
    if (propertyListener != null)
      propertyListener.propertySet(this, "fontsize", fontSize);
  }

  public int getStyle() { return (textStyleProvider != null) ? textStyleProvider.getValue() : textStyle; }

  public void setStyle(int style) {
    textStyle = style;

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setStyle(style);
    }

    IJDataPanelPropertyListener propertyListener = (model == null) ? null : model.getPropertyListener();
    if (propertyListener != null)
      propertyListener.propertySet(this, "style", style);
  }

  /**
   * A null stored text comes back as an empty string, but a provider's value is returned
   * unchanged.
   */
  public String getText() { return (textProvider != null) ? textProvider.getValue() :
    convertNullToEmpty(text); }

  public void setText(String text, double charWidth, double lineHeight) {
    int i;
    // Removes from the end so that removing one item does not shift the indices still to be
    // visited.
    for (i = size() - 1; i >= 0; i--) if (get(i).getType() == JDataPanelObjectType.Text) remove(i);
    if (text == null) {
      this.text = "";
      return;
    }
    this.text = text;

    java.util.ArrayList list = net.lorrelin.util.TextWord.getWords(text);
    // If getWords gives null, no children are added but the text is still stored.
    if (list != null) {
      int n = list.size();
      for (i = 0; i < n; i++) {
        net.lorrelin.util.TextWord word = (net.lorrelin.util.TextWord)list.get(i);
        JDataPanelText t = new JDataPanelText();
                       t.setText(word.text);
                       t.setX((int)((word.x - 1) * charWidth));
                       t.setY((int)((word.y - 1) * lineHeight));
                       t.setWidth((int)(word.text.length() * charWidth));
                       t.setHeight((int)lineHeight);
        add(t);
      }
    }
  }

  /**
   * Also stores the value in the visible field after the base call.
   */
  public void setVisible(boolean visible) { // overrides
    super.setVisible(visible);
    this.visible = visible;

    int i, size = size();
    for (i = 0; i < size; i++) {
      if (get(i).getType() != JDataPanelObjectType.Text) continue;
      ((JDataPanelText)get(i)).setVisible(visible);
    }
  }

  public String[] getAttributesList() { return ATTRIBUTESLIST; } // overrides

  /**
   * Base keys win, and the text keys then return the stored fields, not the provider values; the
   * style is returned as a name through TextStyle.getText.
   */
  public String getProperty(String key) { // overrides 
    if (key == null) return null;
    String s = super.getProperty(key);
    if (s != null) return s;
    if      (key.equals("alignment"))   return String.valueOf(alignment);
    else if (key.equals("fontfamily"))  return fontFamily;
    else if (key.equals("fontsize"))    return String.valueOf(fontSize);
    else if (key.equals("righttoleft")) return String.valueOf(rightToLeft);
    else if (key.equals("style"))       return TextStyle.getText(textStyle);
    else if (key.equals("text"))        return text;
    else return null;
  }

  /**
   * Returns true once a key has been handled here or by the base, and false for unknown keys;
   * "text" has no branch, so it is only set here if the base accepts it.
   */
  public boolean setProperty(String key, String value) { // overrides
    if (key == null) return false;
    if (super.setProperty(key, value)) return true;
    if      (key.equals("alignment"))   setAlignment(getInt(value));
    else if (key.equals("fontfamily"))  setFontFamily(value);
    else if (key.equals("fontsize"))    setSize(getInt(value));
    else if (key.equals("righttoleft")) setRightToLeft(getBooleanValue(value));
    else if (key.equals("style"))       setStyle(TextStyle.getType(value));
    else return false;
    return true;
  }

  /**
   * After the base load, an empty font family becomes "Courier New", a font size of 0 becomes 10,
   * and a fore colour of 0 becomes opaque black. These defaults are written straight to the
   * fields, so the Text children and the listener do not see them.
   */
  public void setDefinition(net.lorrelin.util.xml.XMLNode definition) { // overrides
    if (definition == null) return;
    super.setDefinition(definition);
    if (fontFamily.length() == 0)
      fontFamily = "Courier New";
    if (fontSize == 0)
      fontSize = 10;
    if (foreColor == 0)
      foreColor = -16777216; // opaque black
  }

  private final void clearProviders() {
    alignmentProvider = null;
    fontFamilyProvider = null;
    fontSizeProvider = null;
    rightToLeftProvider = null;
    textStyleProvider = null;
    textProvider = null;
  }

  /**
   * Clears every provider so that the getters start from the stored fields.
   */
  public JDataPanelTextGroup1() {
    super();
    clearProviders();
    style = 4; // specific for JDataPanelTextGroup1
  }

}
