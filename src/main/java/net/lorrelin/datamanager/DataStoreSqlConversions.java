package net.lorrelin.datamanager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lorrelin.util.StringService;

/**
 * Writes values as SQL literal text. Dates use the DataManager's default formats when they are
 * set, otherwise the ANSI forms DATE 'yyyy-MM-dd' and TIMESTAMP 'yyyy-MM-dd HH:mm:ss'.
 */
public class DataStoreSqlConversions {
  public static final Class stringClass = String.class;

  /**
   * The value a null String field is compared with: null, so it is written as "is null".
   */
  public static String getNullStringText ( ) {
    return null;
  }

  public static String getValueText (Object value) {
    if (value == null) {
      return "null";
    }
    if (value instanceof Date) {
      return getValueText ((Date) value);
    }
    if (value instanceof BigDecimal) {
      return ((BigDecimal) value).toPlainString ( );
    }
    if (value instanceof Double || value instanceof Float) {
      return BigDecimal.valueOf (((Number) value).doubleValue ( )).toPlainString ( );
    }
    if (value instanceof Number || value instanceof Boolean) {
      return value.toString ( );
    }
    return "'" + StringService.processQuotesSQL (value.toString ( )) + "'";
  }

  public static String getValueText (Date value) {
    if (value == null) {
      return "null";
    }
    boolean dateOnly = value instanceof java.sql.Date;
    String format = dateOnly ? DataManager.getDefaultDateFormat ( ) : DataManager.getDefaultDateTimeFormat ( );
    if (format != null && format.length ( ) > 0) {
      return "'" + new SimpleDateFormat (format).format (value) + "'";
    }
    if (dateOnly) {
      return "DATE '" + new SimpleDateFormat ("yyyy-MM-dd").format (value) + "'";
    }
    return "TIMESTAMP '" + new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format (value) + "'";
  }

  /**
   * Writes the value as a literal of the given class; String writes any value quoted.
   */
  public static String getValueText (Object value, Class asClass) {
    if (value != null && asClass == stringClass) {
      return "'" + StringService.processQuotesSQL (value.toString ( )) + "'";
    }
    return getValueText (value);
  }
}
