/*
 * Maps aggregate codes to lower-case names and back. getText gives "" for NONE or any unknown
 * code, and getType accepts either a number or a name.
 */
package net.lorrelin.jdatapanel;

/**
 * Integer codes of field aggregates, with case-insensitive name mapping. Type 9 is the page
 * number.
 */
public final class AggregateType
{
  public static final int NONE = 0;
  public static final int AVERAGE = 1;
  public static final int COUNT = 2;
  public static final int MAX = 3;
  public static final int MIN = 4;
  public static final int SUM = 5;
  public static final int FIRST = 6;
  public static final int LAST = 7;
  public static final int MEDIAN = 8;
  public static final int PAGE = 9;

  public static final String getText(int type) {
    return (type == AVERAGE) ? "average" :
           (type == COUNT) ? "count" :
           (type == MAX) ? "max" :
           (type == MIN) ? "min" :
           (type == SUM) ? "sum" :
           (type == FIRST) ? "first" :
           (type == LAST) ? "last" :
           (type == MEDIAN) ? "median" :
           (type == PAGE) ? "page" :
           "";
  }

  /**
   * Takes a code written as a number or as its name; anything else gives NONE.
   */
  public static final int getType(String s) {
    // A null argument means NONE, and whitespace around the text is trimmed before matching.
    if (s == null) return NONE;
    s = s.trim();
    // Numeric text is returned unchecked, so "42" gives 42 and "-1" gives -1 although neither has
    // a name; digits too many for an int make parseInt throw NumberFormatException.
    if (s.matches("-?\\d+")) return Integer.parseInt(s);
    // The name is matched ignoring case, so "Sum" and "SUM" both give 5, and an unmatched name
    // gives NONE.
    return s.equalsIgnoreCase("average") ? AVERAGE :
           s.equalsIgnoreCase("count") ? COUNT :
           s.equalsIgnoreCase("max") ? MAX :
           s.equalsIgnoreCase("min") ? MIN :
           s.equalsIgnoreCase("sum") ? SUM :
           s.equalsIgnoreCase("first") ? FIRST :
           s.equalsIgnoreCase("last") ? LAST :
           s.equalsIgnoreCase("median") ? MEDIAN :
           s.equalsIgnoreCase("page") ? PAGE :
           NONE;
  }
}
