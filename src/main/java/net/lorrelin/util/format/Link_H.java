package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_H is the Date/Time 24-hour clock.
 *              Formatting uses a string representation of the 24-hour clock.
 *              Parsing converts the specified string to a valid 24-hour clock
 *              value.
 **************************************************************************************************************************************************/
public class Link_H extends LinkItem {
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
      // HOUR_OF_DAY gives 0 to 23.
      int hour = gvalue.get(Calendar.HOUR_OF_DAY);
      int pSize = this.getText().length();
      // With two or more pattern characters, a zero pads hours below 10 and each character past
      // the second adds one more zero. "HH" at 7 gives "07". "HHH" at 7 gives "007" and at 14
      // gives "014".
      if (pSize > 1) {
        if (hour < 10)
          buf.append('0');
        for (int i = 2; i < pSize; i++)
          buf.append('0');
        buf.append(hour);
      }
      else {
        buf.append(hour);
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
        // The date being built must exist already; a null result aborts the parse.
        throw new Exception();
      }
      int tempValue;
      try {
        // The string is not trimmed, so " 7" fails and raises an Exception with no message.
        tempValue = Integer.parseInt(strValue);
      }
      catch (NumberFormatException ex) {
        throw new Exception();
      }
      // Date.setHours works in the local time zone.
      gresult.setHours(tempValue);
      return gresult;
    }
    return null;
  }

  /**
   * Link_H is the default constructor and calls
   * the parent LinkItem.LinkItem(String key) and pass "H".
   */
  public Link_H() {
    super("H");
    this.setType(
        LinkItem.LinkTypes.whileSame);
  }
}
