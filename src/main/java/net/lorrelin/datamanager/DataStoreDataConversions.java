package net.lorrelin.datamanager;

import java.math.BigDecimal;

/**
 * Turns text into a value of a field's data type. The type is a short name (String, Byte, Short,
 * Integer, Long, Double, Date) or a JDBC class name (java.lang.Integer, java.sql.Timestamp...).
 */
public class DataStoreDataConversions {

  /**
   * @return The value, or null for null or blank text of a type other than String.
   */
  public static Object getTextValue (String text, String dataType) {
    String type = (dataType == null) ? "String" : dataType.substring (dataType.lastIndexOf ('.') + 1);
    if (text == null || type.equals ("String")) {
      return text;
    }
    String t = text.trim ( );
    if (t.length ( ) == 0) {
      return null;
    }
    if (type.equals ("Byte")) return Byte.valueOf (t);
    if (type.equals ("Short")) return Short.valueOf (t);
    if (type.equals ("Integer")) return Integer.valueOf (t);
    if (type.equals ("Long")) return Long.valueOf (t);
    if (type.equalsIgnoreCase ("Double")) return Double.valueOf (t);
    if (type.equals ("Float")) return Float.valueOf (t);
    if (type.equals ("BigDecimal")) return new BigDecimal (t);
    if (type.equals ("Boolean")) return Boolean.valueOf (t);
    if (type.equals ("Date") && t.length ( ) <= 10) return java.sql.Date.valueOf (t);
    if (type.equals ("Date") || type.equals ("Timestamp")) return java.sql.Timestamp.valueOf (t);
    return text;
  }
}
