/*
 * Static date helpers built on Calendar and millisecond arithmetic; month counts are shifted as
 * calendar months, or measured as 30-day blocks.
 */
package net.lorrelin.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil
{
  final static long ONE_HOUR = 60 * 60 * 1000;

  public static Date addMonths(Date date, int months)
  {
    if (date == null)
    {
      return date;
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.add(Calendar.MONTH,months);
    return cal.getTime();
  }

  public static Date addMonths(Date date,double months)
  {
    // The cast truncates toward zero, so 2.9 adds two months and -1.5 subtracts one.
    return addMonths(date, (int)months);
  }

  public static Date nextDay(Date date, String workDays)
  {
    return date;
  }

  public static double monthsBetween(Date d1,Date d2)
  {
    return (d1.getTime() - d2.getTime()) / (ONE_HOUR * 24 * 30);
  }

}
