package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_hh is the Date/Time Hour field.  Formatting uses a numeric
 *              string representation of hh.   Parsing converts the strValue to
 *              the hour value.
 **************************************************************************************************************************************************/
public class Link_hh extends LinkItem {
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
      // Reads HOUR_OF_DAY, so values run 0 to 23, and pads like Link_H.
      int hour = gvalue.get(Calendar.HOUR_OF_DAY);
      int pSize = this.getText().length();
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
        throw new Exception();
      }
      int tempValue;
      try {
        tempValue = Integer.parseInt(strValue);
      }
      catch (NumberFormatException ex) {
        // Unlike the other hour links, this keeps the NumberFormatException message.
        throw new Exception(ex.getMessage());
      }
      gresult.setHours(tempValue);
      return gresult;
    }
    return null;
  }

  /**
   * Link_hh is the default constructor and calls
   * the parent LinkItem.LinkItem(String key) and pass "h".
   */
  public Link_hh() {
    // The key is "h" although the class name is Link_hh.
    super("h");
    this.setType(
        LinkItem.LinkTypes.whileSame);
  }
}
