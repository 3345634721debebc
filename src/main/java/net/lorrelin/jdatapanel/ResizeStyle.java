/*
 * Converts a resize style to its lowercase name and back; unknown values map to None.
 */
package net.lorrelin.jdatapanel;

public final class ResizeStyle
{
  public static final int None = 0; // Default.
  public static final int Proportionally = 1;

  public static final String getText(int style) {
    return (style == None) ? "none" :
           (style == Proportionally) ? "proportionally" :
           "none";
  }

  public static final int getType(String s) {
    return s.equalsIgnoreCase("none") ? None :
           s.equalsIgnoreCase("proportionally") ? Proportionally :
           None;
  }

}
