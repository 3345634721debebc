/*
 * Converts between text and Date, double or long values using one date formatter and one number
 * formatter per instance. Static helpers route through a lazily created shared instance. Parsing
 * first settles on a type name, either supplied or detected by getDataType, and getObjectByText
 * then dispatches on that name. Formatting dispatches the same way in format, and the get
 * overloads widen primitives to Double or pass dates to the date formatter.
 */
package net.lorrelin.util.format;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import net.lorrelin.interfaces.IFormatter;
import net.lorrelin.util.Debug;

/**
 * How to customize formatting pattren
 *  
 * 
 *  @see net.lorrelin.interfaces.IFormatter
 */
public class DefaultFormatter implements IFormatter {
  protected static String defaultDateFormat = "dd-M-yyyy";
  protected static String defaultDoubleFormat = "#,#00.0#";
  protected static String defaultLongFormat = "#";

  /**
   * Built with the default pattern. Its constructor also loads the shared date templates once, and
   * those templates drive date detection in getDataType.
   */
  protected DateFormatting   dateFormat  = new DateFormatting(defaultDateFormat);
  protected NumberFormatting doubleFormat= new NumberFormatting(defaultDoubleFormat);
  protected static DefaultFormatter defaultFormatter;

  /**
   * Apply Data pattern
   * By default ise "dd-M-yyyy",
   * @param str pattern to be applied
   */
  public void applyDatePattern(String str) {
    // Only records the pattern. DateFormatting reapplies it after each parse or formatObject call,
    // so it governs formatObject calls that pass no pattern of their own.
    this.dateFormat.setFormat(str);
  }

  /**
   * Apply Number format pattern
   * By default ise "#,#00.0#",
   * @param str pattern to be applied
   */
  public void applyDoublePattern(String str) {
    this.doubleFormat.setFormat(str);
  }
  public static String formatter (Object source) {
    return formatter(source, null, null);
  }
  public static String formatter (int source) {
    // Widened to Double, so with no type name the type is detected from its text; for example, 5
    // is checked as "5.0".
    return formatter(new Double(source), null, null);
  }
  public static String formatter (double source) {
    return formatter(new Double(source), null, null);
  }
  public static String formatter (Object source, String formatName) {
    return formatter(source, formatName, null);
  }
  /*
   * formats with the shared default instance
   */
  public static String formatter (Object source, String formatName, String format) {
      // Shares the instance created by getInst, so pattern changes made through either path are
      // seen by both.
      if (defaultFormatter == null) {
        defaultFormatter = new DefaultFormatter();
      }
      return defaultFormatter.format(source, formatName, format);
  }
  public static Object parser (String source) {
    return getInst().parse(source);
  }
  public static Object parser (String source, String formatName) {
    return getInst().parse(source, formatName);
  }
  public static Object parser (String source, String formatName, String format) {
    return getInst().parse(source, formatName, format);
  }

  public static DefaultFormatter getInst() {
    if (defaultFormatter == null) {
      defaultFormatter = new DefaultFormatter();
    }
    return defaultFormatter;
  }
  protected Object getObjectByText(String type, String value, String aFormat) {
    // With no type name, the value's own text picks one. Detection returns "Date", "double" or "",
    // and "" falls through to returning the value unchanged.
    if (type == null) {
        type = getDataType(value);
        if (type == null) {
          return null;
        }
    } 

    if (value == null) {
      if ("String".equals(type)) {
        return "";
      }
      return null;
    }

    try {
    // Empty text and the literal "Null" mean no value. For double, an exception from parsing is
    // logged below and the original string is returned instead.
    if ("double".equals(type)) {
      if ((value.length()== 0)||("Null".equals(value))) {
         return null;
      }
      return new Double(doubleFormat.parseString(value, aFormat));
    } else
    if ("long".equals(type)) {
      Long retlng = null;
      if ((value.length()== 0)||("Null".equals(value))) {
         return retlng;
      }
      // Unparsable long text such as "12.5" gives null, because the exception is swallowed here.
      try {retlng = new Long(value);
      } catch (Exception e) {}
      return retlng;
    } else
    if (!"Date".equals(type)){
      return value;
    }

    java.util.Date ret = null;
    if ((value.length()>0) && (!"Null".equals(value))) {
      // A null or empty pattern makes DateFormatting try each configured template in turn; if none
      // matches, the result is null.
      ret = dateFormat.parseString(value, aFormat);
    }
    return ret;
    }catch (Exception e) {
      Debug.println("shmuel", "getObjectByText ( \"" + value + "\" ) for " + type + "\r\n" + e);
    } return value;
  }

  public String getDataType (String source) {
    
    // Date templates are tried first, so text accepted by both a date template and the number
    // format is typed as "Date".
    boolean isDate = 
      dateFormat.isVaild(source);
    if (isDate) {
      return "Date";
    }
    boolean isNumric = 
      doubleFormat.isVaild(source);
    if (isNumric) {
      return "double";
    }
    return "";
  }

  public Object parse(String source) {
    return getObjectByText(getDataType(source), source, null);
  }

  public Object parse(String source, String formatName) {
    return getObjectByText(formatName, source, null);
  }

  public Object parse(String source, String formatName, String format) {
      return getObjectByText(formatName, source, format);
  }

  /**
   * get string representation of specific object value,
   * the format pattern is chosen from the detected type
   * 
   * @param source - the object to be formatted 
   * @return the formatted text
   */
  public String format(Object source) {
    return format(source, null, null);
  }
  public String format(Object source, String formatName) {
    return format(source, formatName, null);
  }

  public String format (Object source, String formatName, String format) {
      String retStr = source == null ? "" : source.toString();
      if (formatName == null && source != null){
      formatName = getDataType(source.toString());
      if (formatName == null) {
        return retStr;
      }
      }
      // A String equal to "Null" is returned as is. An unknown type name or "" also returns the
      // toString text, as does any formatter exception, which is logged.
      if ((source != null)&&(!"Null".equals(source))) {
      try {
      if ("double".equals(formatName)) {
        retStr = doubleFormat.formatObject(source, format);
      } else
      if ("Date".equals(formatName)) {
        retStr = dateFormat.formatObject(source, format);
      } else
      if ("String".equals(formatName)) {
          return retStr;
      }
      } catch (Exception e) {
        Debug.println("shmuel", "format ( \"" + source.toString() + "\" ) for " + formatName + "\r\n" + e);
      }
      }
    return retStr;
  }

  protected String trimNumberEnd (String s) {
    if (s == null) {
      return s;
    }
    // only trailing fraction zeros are trimmed
    if (s.indexOf('.') < 0 || s.indexOf('E') >= 0) {
      // Text without a point, or in E notation such as "1E+3", is kept whole, so integer zeros and
      // exponents are never cut.
      return s;
    }
    int l = s.length();
    int e = l;
    // Walks back over trailing zeros and, on reaching the point, steps past it too. "12.500" stops
    // at '5' and becomes "12.5"; "12.000" reaches '.' and becomes "12".
    while (e > 0) {
      e--;
      char c = s.charAt(e);
      if (c == '0') {
        continue;
      } else if (c == '.') {
        //skip for .
        e--;
      }
      break;
    }
    if (e + 1 < l) {
      s = s.substring(0, e + 1);
    }
    return s;
  }

  public String get (String value) {
    return value;
  }
  public String get(Date value) {
    if (value == null) {
      return "";
    }
    return format(value, "Date");
  }
  public String get(byte value) {
    return String.valueOf(value);
  }
  public String get(short value) {
    Double item = new Double(value);
    if (item == null) {
      return "";
    }
    return format(item, "double");
  }
  public String get(int value) {
    Double item = new Double(value);
    if (item == null) {
      return "";
    }
    return format(item, "double");
  }
  public String get(long value) {
    Double item = new Double(value);
    if (item == null) {
      return "";
    }
    return format(item, "double");
  }
  public String get(float value) {
    Double item = new Double(value);
    if (item == null) {
      return "";
    }
    return format(item, "double");
  }
  public String get(double value) {
    Double item = new Double(value);
    if (item == null) {
      return "";
    }
    return format(item, "double");
  }
  public String get(char value) {
    return String.valueOf(value);
  }
  public String get(boolean value) {
    return String.valueOf(value);
  }
  public String get(Double value) {
    if (value == null) {
      return "";
    }
    return format(value, "double");
  }
  public String get(BigDecimal value) {
    if (value == null) {
      return "";
    }
    // BigDecimal text bypasses the number formatter and only loses trailing fraction zeros; for
    // example, 2.50 prints as 2.5.
    return trimNumberEnd(String.valueOf(value));
  }
  public String get(Timestamp value) {
    if (value == null) {
      return get((Date)null);
    }
    Date newValue = new Date();
    newValue.setTime(value.getTime());
    // Formats directly through SimpleDateFormat with the default pattern, ignoring any pattern set
    // by applyDatePattern. That default stays applied until the next formatObject or parse call
    // reapplies the stored pattern.
    dateFormat.applyPattern(DateFormatting.getDefaultDateFormat());
    return dateFormat.format(newValue);
  }
  public String get(Object value) {
    if (value == null) {
      return "";
    }

    // Matched by exact class name, so only Timestamp itself, not a subclass, takes the timestamp
    // path; everything else goes through format with type detection.
    if (value.getClass().getName().equals("java.sql.Timestamp")) {
      return get((Timestamp)value);
    }
    String retStr = this.format(value);

    return retStr != null ? retStr  : String.valueOf(value);
  }
}
