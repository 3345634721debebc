package net.lorrelin.util.format;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.lorrelin.util.ResourceUtil;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * The DateFormatting class and its subclasses are used for formatting dates.
 * <p>
 * 
 */
public class DateFormatting extends SimpleDateFormat {
  /**
   * One instance switches patterns while parsing and formatting and restores aFormat afterwards,
   * so calls on one instance must not overlap.
   */
  protected static String defaultDateFormat = "dd-M-yyyy";
  
  /**
   * Shared by all instances and filled once by the first constructor. It stays empty if the
   * configuration resource is missing.
   */
  protected static ArrayList templates = null;
  // save singleton 
  protected static DateFormatting instance = null;
  protected String aFormat;

  /**
   * Returns the default date Format
   */
  public static String getDefaultDateFormat() {
    return defaultDateFormat;
  }
  
  /**
   * Created lazily on first use. The static parseDate helpers all share it.
   */
  public static DateFormatting getInst() {
    if (instance == null) {
      instance = new DateFormatting();
    }
    return instance;
  }
  
  /**
   * Utility function to parse a string using a set of known date formats
   * @param dateString - the date to be parsed in string format
   * @return the parsed date
   */
  public static Date parseDate(String dateString) {
    return getInst().parseString(dateString);
  }

  /**
   * Utility function to parse a string using a specific date format
   * @param dateString - the date to be parsed in string format
   * @param dateFormat  - the provided format that converts dateString
   * @return the parsed date
  */
  public static Date parseDate(String dateString,
                               String dateFormat
                               ) {
    return getInst().parseString(dateString,dateFormat);
  }

  /**
   * Default constructor
   * Only use the inherited simple date format behavior
   */
  public DateFormatting() {
    aFormat = defaultDateFormat;
    applyPattern(aFormat);
    loadTemplates();
  }

  /**
   * Constructor with a provided format pattern
   * 
   * @param aFormat the pattern
   *
   */
  public DateFormatting(String aFormat) {
    this.aFormat = aFormat;
    applyPattern(aFormat);
    loadTemplates();
  }

  /**
   * Apply a pattern to the formatter
   * @param pattern - a date format pattern to be applied
   */
  public void applyPattern(String pattern) {
    try {
      super.applyPattern(pattern);
    } catch (Exception ex) {
      // Pattern errors are printed, not thrown.
      System.out.println("DateFormatting.applyPattern ( '" + pattern + "' )\r\n" + ex);
    }
  }

  /**
   * Only records the pattern restored after parseString and formatObject. It is not applied here.
   */
  public void setFormat (String format) {
    aFormat = format;
  }

  /**
   * Utility function to check if specific string is valid date using the known templates
   * @param text - to be parsed
   * @return true/false according the string valid date
   */
  public boolean isVaild(String text) {
    // Also false when no templates are loaded.
    boolean result = false;
    if (parseString(text) != null) {
      result = true;
    }
    return result;
  }
  /**
   * Utility function to parse a string using a set of known default date formats
   * @param dateString - the date to be parsed in string format
   * @return the parsed date aDate object
   */
  public Date parseString (String dateString) {
    java.util.Date aDate = null;
    if (templates == null) {
      return aDate;
    }
    int count = templates.size();
    // Templates are tried in configuration order, and the first that parses wins. SimpleDateFormat
    // may stop before the end of the text, so a looser template listed earlier can accept input
    // meant for a later one.
    for (int i=0;i<count;i++) {
      String format  = templates.get(i).toString();
      if (format != null && format.length()>0) {
        aDate = parseString(dateString,format);
      }
      if (aDate != null) {
        break;
      }
    }
    return aDate;
  }

  /**
   * Utility function to parse a string using specific date format
   * @param dateString - the date to be parsed in string format
   * @param dateFormat - the given date format
   * @return the parsed date aDate object
   */
  public Date parseString(String dateString, 
                          String dateFormat
                          ) {
    Date aDate = null;
    // A null or empty format falls back to the template list. That path only passes non-empty
    // formats back here, so it recurses at most once.
    if ((dateFormat != null) && (dateFormat.length() != 0)) {
      applyPattern(dateFormat);
      try {
        // Returns null when parsing fails. aFormat is reapplied either way.
        aDate = parse(dateString);
      } catch (Exception ex) {
        applyPattern(aFormat);
      }
      applyPattern(aFormat);
    } else {
       aDate = parseString(dateString);
    }

    return aDate;
  }

  /**
   * format into string representation of date
   * according to date format pattern
   * @param value - number together to indicate Date
   * @param format - string with pattern "YY", "MM" 
   * @return string representation of year
   */
  public String formatYear(int value, 
                           String format
                           ) {
    return String.valueOf(value);
  }
  /**
   * format into string representation of date
   * according to date format pattern
   * @param value - number together to indicate Date
   * @param format - string with pattern "mmm", "mm" 
   * @return string representation of month
   */
  public String formatMonth(int value, 
                            String format
                            ) {
    // value is a Calendar.MONTH and so starts at 0. After the increment, anything outside 1..12
    // gives "". For example, 0 gives "Jan" for "mmm" and "01" for "mm".
    value++;
    if ((value < 1) || (value > 12)) {
      return "";
    }
    String result  = String.valueOf(value);
    if ("mmm".equalsIgnoreCase(format)) {
      if (value == 1) {
        result = "Jan";
      } else
      if (value == 2) {
        result = "Feb";
      } else
      if (value == 3) {
        result = "Mar";
      } else
      if (value == 4) {
        result = "Apr";
      } else
      if (value == 5) {
        result = "May";
      } else
      if (value == 6) {
        result = "Jun";
      } else
      if (value == 7) {
        result = "Jul";
      } else
      if (value == 8) {
        result = "Aug";
      } else
      if (value == 9) {
        result = "Sep";
      } else
      if (value == 10) {
        result = "Oct";
      } else
      if (value == 11) {
        result = "Nov";
      } else
      if (value == 12) {
        result = "Dec";
      } 
    } else if ("mm".equalsIgnoreCase(format) && result.length() < 2) {
      result = "0" + result;
    }
    return result;
  }

  /**
  * format into string representation of date
  * according to date format pattern
  * @param value - number together to indicate Date
  * @return two digit string representation of day
  */
  public String formatDay(int value) {
    // For example, 7 gives "07".
    String result  = String.valueOf(value);
    if (result.length() < 2) {
      result = "0" + result;
    }
    return result;
  }
  public String formatDate(java.util.Date dt, 
                           String format
                           ) {

    if ((format == null) || (format.length() == 0)) {
      format = defaultDateFormat;
    }

    // Uses the default time zone and locale.
    Calendar theCalendar = Calendar.getInstance(); // get the calendar instance
    theCalendar.setTime(dt);

    StringBuffer dateStr = new StringBuffer();
    int length = format.length();
    for (int i = 0; i < length; i++) {
    }

    // The result is always year, abbreviated month and two-digit day joined by '-', whatever
    // format holds.
    dateStr.append(theCalendar.get(Calendar.YEAR));
    dateStr.append('-');
    dateStr.append(formatMonth(theCalendar.get(Calendar.MONTH), "mmm"));
    dateStr.append('-');
    dateStr.append(formatDay(theCalendar.get(Calendar.DAY_OF_MONTH)));
    return dateStr.toString();


  }

  /**
   * format a date object.
   *
   * @param obj - an input object
   * @return a date formated String output
   */
  public String formatObject(Object obj
                             ) {
    return formatObject(obj, null);
  }

  /**
   * format a date object.
   *
   * @param obj - an input date object
   * @param aFormat - a date format patter
   * @return a string representing the output of the function
   */
  public String formatObject(Object obj,
                             String aFormat
                             ) {
    String ret = "";
    // Pattern order: the argument, then this instance's aFormat, then the default.
    if ((aFormat == null) || (aFormat.trim().length() == 0)) {
      aFormat = this.aFormat;
    }
    if ((aFormat == null) || (aFormat.trim().length() == 0)) {
      aFormat = defaultDateFormat;
    }

    // apply pattern
    applyPattern(aFormat);
    try {
      ret = format(obj); // format the date object
    } catch (Exception ex) {
      // A failure, such as an object SimpleDateFormat cannot format, retries with the default
      // pattern. A second failure reaches the caller.
      applyPattern(defaultDateFormat);
      ret = format(obj); // format the date obect
    }

    applyPattern(this.aFormat);


    return ret;
  }
  /**
   * Collects, in order, the node values under DateConfigure in FormatConfigure.xml. templates is
   * set before the resource is read, so a missing or empty resource is not retried by later
   * instances.
   */
  protected void loadTemplates() {
    if (templates != null) {
      return;
    }
    templates = new ArrayList();
    String fileName = "net/lorrelin/util/format/FormatConfigure.xml";
    XMLNode node = new XMLNode();
    String body = ResourceUtil.getResourceText(fileName);
    if ((body != null)&&(body.length()>0)) {
      XMLReader parser = new XMLReader();
      parser.setSource(body);
      node.load(parser);
      node.setObject("FormatConfigure");
    } else {
      return;
    }

    XMLNode dateConfigure = 
      node.findSubObject("DateConfigure");
    
    if (dateConfigure == null) {
      return;
    }

    XMLNode item = null;
    int count = dateConfigure.size();
    for (int i=0;i<count;i++) {
      item = dateConfigure.get(i);
      if ((item == null)||(item.getNodeValue() == null)) {
        continue;
      }
      templates.add(item.getNodeValue());
    }
  }
}
