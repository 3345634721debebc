/*
 * Keeps two parallel sets for page types, the string names and the int codes, and converts between
 * them. An unknown int gives "All", and a null or unknown name gives All.
 */
package net.lorrelin.jdatapanel;

public final class PageType
{
  public static final String ALL = "All"; // Default.
  public static final String FIRST = "First";
  public static final String LAST = "Last";
  public static final String MIDDLE = "Middle";
  public static final String NONE = "None";
  public static final String FIRSTMIDDLE = "First-Middle";

  public static final int None = -1;
  public static final int All = 0;
  public static final int First = 1;
  public static final int Last = 2;
  public static final int Middle = 3;
  public static final int FirstMiddle = 4;

  public static final String getText(int type) {
    return (type == First) ? FIRST :
           (type == Last) ? LAST :
           (type == Middle) ? MIDDLE :
           (type == None) ? NONE :
           (type == FirstMiddle) ? FIRSTMIDDLE :
           ALL;
  }

  /**
   * Matching ignores case, so "first-middle" gives FirstMiddle (4) and "none" gives -1.
   */
  public static final int getType(String s) {
    return (s == null) ? All :
           s.equalsIgnoreCase(FIRST) ? First :
           s.equalsIgnoreCase(LAST) ? Last :
           s.equalsIgnoreCase(MIDDLE) ? Middle :
           s.equalsIgnoreCase(NONE) ? None :
           s.equalsIgnoreCase(FIRSTMIDDLE) ? FirstMiddle :
           All;
  }

}
