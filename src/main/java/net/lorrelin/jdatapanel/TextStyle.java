/*
 * Converts a text style int to its lowercase name and back. JDataPanelTextGroup1 uses this for its
 * "style" property.
 */
package net.lorrelin.jdatapanel;

public final class TextStyle
{
  public static final int Plain = 0; // Default.
  public static final int Bold = 1;
  public static final int Italic = 2;
  public static final int BoldItalic = 3;
  public static final int Underline = 4;
  public static final int Subscript = 5;
  public static final int Superscript = 6;
  public static final int Strikeout = 7;

  /**
   * Any int outside 1..7 gives "plain".
   */
  public static final String getText(int style) {
    return (style == Bold) ? "bold" :
           (style == Italic) ? "italic" :
           (style == BoldItalic) ? "bolditalic" :
           (style == Underline) ? "underline" :
           (style == Subscript) ? "subscript" :
           (style == Superscript) ? "superscript" :
           (style == Strikeout) ? "strikeout" :
           "plain";
  }

  /**
   * Matching ignores case, so "BoldItalic" gives 3 and getText(3) gives "bolditalic". Names that
   * do not match give Plain.
   */
  public static final int getType(String s) {
    return s.equalsIgnoreCase("bold") ? Bold :
           s.equalsIgnoreCase("italic") ? Italic :
           s.equalsIgnoreCase("bolditalic") ? BoldItalic :
           s.equalsIgnoreCase("underline") ? Underline :
           s.equalsIgnoreCase("subscript") ? Subscript :
           s.equalsIgnoreCase("superscript") ? Superscript :
           s.equalsIgnoreCase("strikeout") ? Strikeout :
           Plain;
  }

}
