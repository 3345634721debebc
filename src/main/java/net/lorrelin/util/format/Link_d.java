/*
 * Formats and parses the day-of-month field of a date pattern: format reads the day from a
 * GregorianCalendar and pads it with zeros according to the pattern text length, and parse sets
 * the day on an existing java.util.Date.
 */
package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_d is the Date/Time Day of the month field.  Formatting uses a numeric
 *              string representation dd.
 **************************************************************************************************************************************************/
public class Link_d extends LinkItem {
    public void format(String javaType, Object obj, StringBuffer buf) {
        if (javaType.equals("Date")) {
            if (obj == null) {
                return;
            }
            GregorianCalendar gvalue;
            try {
                gvalue = (GregorianCalendar) obj;
            } catch (Exception ex) {
                return;
            }
            int day = gvalue.get(Calendar.DAY_OF_MONTH);
            // A text longer than one character adds a leading 0 for days below 10 plus one 0 for
            // each character past two, so day 7 gives 07 for dd and 007 for ddd, day 15 with ddd
            // gives 015, and a one-character text writes the bare number.
            int pSize = this.getText().length();
            if (pSize > 1) {
                if (day < 10) {
                    buf.append('0');
                }
                for (int i = 2; i < pSize; i++) {
                    buf.append('0');
                }
                buf.append(day);
            } else {
                buf.append(day);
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
                // Surrounding whitespace is trimmed first; text that is not an integer is rethrown
                // as a plain Exception without the original message.
                tempValue = Integer.parseInt(strValue.trim());
            } catch (NumberFormatException ex) {
                throw new Exception();
            }
            // Date.setDate is lenient, so a value such as 32 in January rolls over into February
            // instead of failing; the same Date object passed in is changed and returned.
            gresult.setDate(tempValue);

            return gresult;
        }
        return null;
    }

    /**
     * Link_d is the default constructor and calls
     * the parent LinkItem.LinkItem(String key) and pass "d".
     */
    public Link_d() {
        super("d");
        this.setType(
                LinkItem.LinkTypes.whileSame);
    }
}
