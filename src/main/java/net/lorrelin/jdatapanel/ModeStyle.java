/*
 * Converts a mode constant to its name and back. An unknown int gives an empty name, and a null or
 * unknown name gives DESIGN.
 */
package net.lorrelin.jdatapanel;

public final class ModeStyle
{
  public static final int DESIGN = -2; // Default.
  public static final int EXECUTEQUERY = -1;
  public static final int INSERT = 0;
  public static final int PRINT = 1;
  public static final int QUERY = 2;
  public static final int READONLY = 3;
  public static final int READONLYQUERY = 4;
  public static final int UPDATE = 5;
  public static final int WRITE = 6;

  /**
   * Matches exactly on the int; any value outside -2..6 gives "".
   */
  public static final String getText(int style) {
    return (style == DESIGN) ? "Design" :
           (style == EXECUTEQUERY) ? "ExecuteQuery" :
           (style == INSERT) ? "Insert" :
           (style == PRINT) ? "Print" :
           (style == QUERY) ? "Query" :
           (style == READONLY) ? "ReadOnly" :
           (style == READONLYQUERY) ? "ReadOnlyQuery" :
           (style == UPDATE) ? "Update" :
           (style == WRITE) ? "Write" :
           "";
  }

  /**
   * Matching ignores case, so "readonly" gives 3. There is no "Design" test: that name, null and
   * anything else all fall through to DESIGN, so getText(DESIGN) still round-trips.
   */
  public static final int getStyle(String s) {
    return (s == null) ? DESIGN :
           s.equalsIgnoreCase("ExecuteQuery") ? EXECUTEQUERY :
           s.equalsIgnoreCase("Insert") ? INSERT :
           s.equalsIgnoreCase("Print") ? PRINT :
           s.equalsIgnoreCase("Query") ? QUERY :
           s.equalsIgnoreCase("ReadOnly") ? READONLY :
           s.equalsIgnoreCase("ReadOnlyQuery") ? READONLYQUERY :
           s.equalsIgnoreCase("Update") ? UPDATE :
           s.equalsIgnoreCase("Write") ? WRITE :
           DESIGN;
  }

}
