/*
 * Renders the day of the week of a GregorianCalendar as an English upper-case name, choosing a
 * three-letter or full name from the length of the link's pattern text. The int constants follow
 * Calendar.DAY_OF_WEEK numbering, so the value read from the calendar goes straight into
 * formatShortDOW or formatLongDOW, and parseDOW maps names back to those same numbers. The parse
 * override does not read its input and returns null, so this link sets no date field when parsing.
 */
package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_E is the Date/Time day of the week field.
 *              Formatting uses a string representation of the day of the week.
 *              Parsing is not necessary for this field and is ignored.
 **************************************************************************************************************************************************/
public class Link_E extends LinkItem
{
    /**
     * These day numbers equal the values that gvalue.get(Calendar.DAY_OF_WEEK) returns, Sunday 1
     * through Saturday 7, so they can be compared with it directly.
     */
    public final static int Sunday = 1;
    public final static int Monday = 2;
    public final static int Tuesday = 3;
    public final static int Wednesday = 4;
    public final static int Thursday = 5;
    public final static int Friday = 6;
    public final static int Saturday = 7;

    /**
     * Full names written by formatLongDOW and matched without regard to case by parseDOW.
     */
    public static String SUNDAY = "SUNDAY";
    public static String MONDAY = "MONDAY";
    public static String TUESDAY = "TUESDAY";
    public static String WEDNESDAY = "WEDNESDAY";
    public static String THURSDAY = "THURSDAY";
    public static String FRIDAY = "FRIDAY";
    public static String SATURDAY = "SATURDAY";

    /**
     * Three-letter names written by formatShortDOW and matched by parseDOW; WEN holds the text
     * WED.
     */
    public static String SUN = "SUN";
    public static String MON = "MON";
    public static String TUE = "TUE";
    public static String WEN = "WED";
    public static String THU = "THU";
    public static String FRI = "FRI";
    public static String SAT = "SAT";



    /**
     * Writes only when label is Date; any other label, a null value or a value that is not a
     * GregorianCalendar appends nothing to sb.
     */
    public void format(String label, Object value, StringBuffer sb)
    {
        if(label.equals("Date"))
        {
            if(value==null) return;
            GregorianCalendar gvalue;
            // A failed cast is caught and the method returns quietly instead of throwing to its
            // caller.
            try
            {
              gvalue = (GregorianCalendar) value;
            }
            catch(Exception ex)
            {
              return;
            }
            int dow = gvalue.get(Calendar.DAY_OF_WEEK);


            // Pattern text shorter than four characters, including the empty default text, gives
            // the short name; for a Wednesday, EEE writes WED and EEEE writes WEDNESDAY.
            if(getText().length()<4)
            {
               sb.append(formatShortDOW(dow));
            }
            else
            {
                sb.append(formatLongDOW(dow));
            }
        }
    }
    
    /**
     * Returns null without reading strValue, so the day name in an input string never sets any
     * part of the result.
     */
    public Object parse(String javaType,Object result,String strValue) throws Exception{
      return null;
  }

    public Link_E(){
        super("E");
        this.setType(LinkItem.LinkTypes.whileSame);
    }
    
    /**
     * Maps a Calendar day number to its three-letter name; any value outside 1 to 7 gives the
     * empty string.
     */
    public String formatShortDOW(int dow)
    {
        String ret = "";
        if(dow==Sunday)
            ret=SUN;
        else
            if(dow==Monday)
                ret=MON;
            else
                if(dow==Tuesday)
                    ret=TUE;
                else
                    if(dow==Thursday)
                        ret=THU;
                    else
                        if(dow==Wednesday)
                            ret=WEN;
                        else
                            if(dow==Friday)
                                ret=FRI;
                            else
                                if(dow==Saturday)
                                    ret=SAT;
        return ret;
    }

    /**
     * Same mapping to the full name, also giving the empty string for any value outside 1 to 7.
     */
    public String formatLongDOW(int dow )
    {
        String ret = "";
        if(dow==Sunday)
            ret=SUNDAY;
        else
            if(dow==Monday)
                ret=MONDAY;
            else
                if(dow==Tuesday)
                    ret=TUESDAY;
                else
                    if(dow==Thursday)
                        ret=THURSDAY;
                    else
                        if(dow==Wednesday)
                            ret=WEDNESDAY;
                        else
                            if(dow==Friday)
                                ret=FRIDAY;
                            else
                                if(dow==Saturday)
                                    ret=SATURDAY;
        return ret;
    }

    /**
     * Inverse of the two format methods: trims aStr, tries the full names and then the
     * three-letter names, ignoring case, and returns 1 to 7, so " wed " gives 4 and "Funday" gives
     * -1. A null aStr throws NullPointerException at trim.
     */
    public int parseDOW(String aStr){
      int dow=-1;
      String dowTemp = aStr.trim();
      if(dowTemp.equalsIgnoreCase(SUNDAY))
          dow=1;
      else
          if(dowTemp.equalsIgnoreCase(MONDAY))
              dow=2;
          else
              if(dowTemp.equalsIgnoreCase(TUESDAY))
                  dow=3;
              else
                  if(dowTemp.equalsIgnoreCase(THURSDAY))
                      dow=5;
                  else
                      if(dowTemp.equalsIgnoreCase(WEDNESDAY))
                          dow=4;
                      else
                          if(dowTemp.equalsIgnoreCase(FRIDAY))
                              dow=6;
                          else
                              if(dowTemp.equalsIgnoreCase(SATURDAY))
                                  dow=7;
                              else
                                  if(dowTemp.equalsIgnoreCase(SUN))
                                      dow=1;
                                  else
                                      if(dowTemp.equalsIgnoreCase(MON))
                                          dow=2;
                                      else
                                          if(dowTemp.equalsIgnoreCase(TUE))
                                              dow=3;
                                          else
                                              if(dowTemp.equalsIgnoreCase(THU))
                                                  dow=5;
                                              else
                                                  if(dowTemp.equalsIgnoreCase(WEN))
                                                      dow=4;
                                                  else
                                                      if(dowTemp.equalsIgnoreCase(FRI))
                                                          dow=6;
                                                      else
                                                          if(dowTemp.equalsIgnoreCase(SAT))
                                                              dow=7;
      // -1 means no name matched, so a caller has to check for it before using the value as a
      // Calendar day.
      return dow;

    }
}
