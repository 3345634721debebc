package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_K is the Date/Time 12-hour clock.
 *              Formatting uses a string representation of the 12-hour clock.
 *              Parsing converts the specified string to a valid 12-hour clock
 *              value.
 **************************************************************************************************************************************************/
public class Link_K extends LinkItem {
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
      // Calendar.HOUR gives 0 to 11, so noon and midnight both format as 0.
      int hour = gvalue.get(Calendar.HOUR);
      int pSize = this.getText().length();
      // Padding follows the same rule as Link_H: "KK" at 3 gives "03".
      if (pSize > 1) {
        if (hour > 12)
          hour -= 12;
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
        throw new Exception();
      }
      int tempValue;
      try {
        tempValue = Integer.parseInt(strValue);
      }
      catch (NumberFormatException ex) {
        throw new Exception();
      }
      // The hour is stored as written. Link_a adds 12 for "PM" only if it runs after this link has
      // set the hour.
      gresult.setHours(tempValue);
      return gresult;
    }
    return null;
  }

  /**
   * Link_K is the default constructor and calls
   * the parent LinkItem.LinkItem(String key) and pass "K".
   */
  public Link_K() {
    super("K");
    this.setType(
        LinkItem.LinkTypes.whileSame);
  }
}
