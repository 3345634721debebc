package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_M is the Date/Time Month field.  Formatting uses a numeric
 *              or short string representation Months.
 *              MMM representation of month.  The MMM is the threed character
 *              short month name.
 **************************************************************************************************************************************************/
public class Link_M extends LinkItem {
  public void format(String javaType, Object obj, StringBuffer buf) {
    if (javaType.equals("Date")) {
      if (obj == null)
        return;
      GregorianCalendar gvalue;
      try {
        gvalue = (GregorianCalendar) obj;
      }
      catch (Exception ex) {
        return;
      }
      // Calendar.MONTH is 0-based, January = 0.
      int month = gvalue.get(Calendar.MONTH);
      // Three or more pattern characters give the short name, for example "MMM" for index 2 gives
      // "Mar".
      if (this.getText().length() > 2) {
        buf.append(this.formatMonth(month));
      }
      else if (this.getText().length() == 2) {
        // The test runs before the increment, so indexes 0 to 8 (January to September) get a
        // leading zero. Index 8 gives "09" and index 9 gives "10".
        if (month < 9)
          buf.append('0');
        month++;
        buf.append(month);
      }
      else {
        month++;
        buf.append(month);
      }
    }
  }

  /**
   *
   * @param javaType String
   * @param result Object
   * @param strValue String
   */
  public Object parse(String javaType, Object result, String strValue) throws
      Exception {
    if (javaType.equals("Date")) {
      Date gresult = (Date) result;
      if (gresult == null) {
        throw new Exception();
      }
      // With a name pattern, an unknown name leaves the month unchanged instead of failing.
      if (this.getText().length() > 2) /* the month is specified as a month name, more than 2 characters */ {
        int mon = parseMonth(strValue);

        if (mon >= 0) /* the month could be parsed*/ {
          gresult.setMonth(mon);
        } /*else ignore the month value.*/
      }
      else { /*this is a number*/
        int tempValue;
        try {
          tempValue = Integer.parseInt(strValue);
        }
        catch (NumberFormatException ex) {
          throw new Exception();
        }
        // "03" parses to 3 and is stored as 2 (March).
        tempValue--; /* getMonth uses 0 based value and M uses 1 based value*/
        gresult.setMonth(tempValue);
      }
      return gresult;
    }
    return null;
  }

  /**
   * formatMonth formats the monthInt as a short name
   * Jan,Feb, ....
   * @param monthInt int the Calendar month number base 0.
   * @return String
   */
  public String formatMonth(int monthInt) {
    // An index outside 0..11 yields "".
    String mon = "";
    if (monthInt == 0)
      mon = "Jan";
    else if (monthInt == 1)
      mon = "Feb";
    else if (monthInt == 2)
      mon = "Mar";
    else if (monthInt == 3)
      mon = "Apr";
    else if (monthInt == 4)
      mon = "May";
    else if (monthInt == 5)
      mon = "Jun";
    else if (monthInt == 6)
      mon = "Jul";
    else if (monthInt == 7)
      mon = "Aug";
    else if (monthInt == 8)
      mon = "Sep";
    else if (monthInt == 9)
      mon = "Oct";
    else if (monthInt == 10)
      mon = "Nov";
    else if (monthInt == 11)
      mon = "Dec";

    return mon;
  }

  /**
   * parseMonth parses the specified short form of the month and returns the value of the field.
   * It returns -1 if aMonth is not a known short month name.
   * @param aMonth String the short month value.  MMM format.
   * @return int calendar month value.
   */
  public int parseMonth(String aMonth) {
    int value = -1;
    // Throws NullPointerException on null. Matching ignores case after trimming, so " jan " gives
    // 0.
    String aMonthTemp = aMonth.trim();
    if (aMonthTemp.equalsIgnoreCase("Jan"))
      value = 0;
    else if (aMonthTemp.equalsIgnoreCase("Feb"))
      value = 1;
    else if (aMonthTemp.equalsIgnoreCase("Mar"))
      value = 2;
    else if (aMonthTemp.equalsIgnoreCase("Apr"))
      value = 3;
    else if (aMonthTemp.equalsIgnoreCase("May"))
      value = 4;
    else if (aMonthTemp.equalsIgnoreCase("Jun"))
      value = 5;
    else if (aMonthTemp.equalsIgnoreCase("Jul"))
      value = 6;
    else if (aMonthTemp.equalsIgnoreCase("Aug"))
      value = 7;
    else if (aMonthTemp.equalsIgnoreCase("Sep"))
      value = 8;
    else if (aMonthTemp.equalsIgnoreCase("Oct"))
      value = 9;
    else if (aMonthTemp.equalsIgnoreCase("Nov"))
      value = 10;
    else if (aMonthTemp.equalsIgnoreCase("Dec"))
      value = 11;
    return value;
  }

  /**
   * Link_M is the default constructor and calls
   * the parent LinkItem.LinkItem(String key) and pass "M".
   */
  public Link_M() {
    super("M");
    this.setType(
        LinkItem.LinkTypes.whileSame);
  }
}
