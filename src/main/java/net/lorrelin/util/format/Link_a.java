package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_a is the Text field that is either PM or AM.  Formatting and parsing
 *              uses the strings PM and AM.  Parsing assumes that the specified strings is either
 *              PM or AM.
 **************************************************************************************************************************************************/
public class Link_a extends LinkItem {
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
      // HOUR_OF_DAY 12 to 23 is PM and 0 to 11 is AM.
      int hours = gvalue.get(Calendar.HOUR_OF_DAY);
      if (hours >= 12)
        buf.append("PM");
      else
        buf.append("AM");
    }
  }

  public Object parse(String javaType, Object result, String strValue) throws Exception
  {
    if (javaType.equals("Date"))
    {
        Date gresult = (Date) result;
        if(gresult==null)
        {
          throw new Exception();
        }
        // Only "PM", in any case, changes the hour. "AM" or any other text leaves it as parsed. An
        // hour already 12 or more is not shifted again.
        if(strValue.equalsIgnoreCase("PM"))
        {
            int hours = gresult.getHours();
            if(hours<12)
                gresult.setHours(hours+12);
        }
        return gresult;
    }
    return null;
  }

  /**
   * The text of this link is always "aa", whatever text is specified.
   * @param aText String
   */
  protected void setText(String aText) {
    // The stored text is always "aa", so getLength() is always 2 whatever the pattern held.
    super.setText("aa");
  }

  /**
   * Link_a is the default constructor and calls
   * the parent LinkItem.LinkItem(String key) and pass "a".
   */
  public Link_a() {
    super("a");
    this.setType(
        LinkItem.LinkTypes.whileSame);
  }
}
