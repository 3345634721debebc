/*
 * Parses date and time strings in a fixed set of layouts into java.util.Date values, accepting
 * Spanish and English three-letter month abbreviations. The two-argument parseDateString first
 * checks that the input length equals the format length given by calcLen. It then cuts digits at
 * fixed offsets for the matching layout and sets them on a Calendar that starts at the current
 * moment. The one-argument form pads a one-digit day with fixDayString and parses with
 * "DD-Mon-YYYY". In the two-argument form, bad input returns the current time instead of throwing,
 * so callers cannot tell a failed parse from a real one by type alone.
 */
package net.lorrelin.rallyengine;

import java.util.Calendar;
import java.util.Date;

public class RallySpanishDatesParser {

    /**
     * Unlike the two-argument form, a null or empty string returns null here instead of the
     * current time.
     */
    public static Date parseDateString(String date) {
        Date rc = null;
        String curDate = date;
        if ((date == null) || (date.length() == 0)) {
            return rc;
        }
//      We asume the days always in de dd format
        curDate = fixDayString(curDate);
        // Padding makes the string match the 11 characters of "DD-Mon-YYYY", for example
        // "5-Ene-2020" becomes "05-Ene-2020".
        rc = parseDateString(curDate, "DD-Mon-YYYY");
        return rc;
    }

    public static Date parseDateString(String date, String anotherFormat) {
        // Calendar.getInstance starts at the current date and time, so any field a branch does not
        // set keeps its current value.
        Calendar rvDate = Calendar.getInstance();
        String myFormat = anotherFormat;
        String curDate = date;
        if (curDate != null)
            curDate = curDate.trim();
        // A null or blank date returns the current moment unchanged.
        if ((curDate == null) || (curDate.length() == 0)) {
            return rvDate.getTime();
        }
//      In case myFormat is null we call to the other method and the result is returned
        if ((myFormat == null) || (myFormat.length() == 0)) {
            // An empty format falls back to the one-argument form, which calls back with
            // "DD-Mon-YYYY", so the recursion stops after one round.
            return parseDateString(curDate);
        }
//      Verify if the lengths of the given date and the specified format agree
        if (calcLen(myFormat) != curDate.length()) {
            // A length mismatch is reported on standard output and gives the current time, not
            // null.
            System.out.println("Date in wrong Format:" + curDate + " format:" + myFormat);
            return rvDate.getTime();
        } // Parsing of DD-MON-YYYY HH24:MI

        try {
            // Formats are compared without regard to case. Positions are fixed: day 0-2, month
            // 3-6, year 7-11, hour 12-14, minute 15-17.
            if (myFormat.equalsIgnoreCase("DD-Mon-YYYY HH24:MI")) {
                int day = Integer.parseInt(curDate.substring(0, 2));
                // parseSpanishMonth already returns a 0-based month, which is what Calendar.MONTH
                // expects.
                int month = parseSpanishMonth(curDate.substring(3, 6));
                int year = Integer.parseInt(curDate.substring(7, 11));
                int hour = Integer.parseInt(curDate.substring(12, 14));
                int minutes = Integer.parseInt(curDate.substring(15, 17));
                // The set calls run only after every parseInt has succeeded, so a number error
                // reaches the catch below with the calendar untouched. A lenient Calendar rolls
                // day 31 of a 30-day month into the next month.
                rvDate.set(Calendar.DAY_OF_MONTH, day);
                rvDate.set(Calendar.MONTH, month);
                rvDate.set(Calendar.YEAR, year);
                rvDate.set(Calendar.HOUR_OF_DAY, hour);
                rvDate.set(Calendar.MINUTE, minutes);
                rvDate.set(Calendar.SECOND, 0);
                rvDate.set(Calendar.MILLISECOND, 0);
            } else
            // Parsing of DD-MON-YYYY
            if (myFormat.equalsIgnoreCase("DD-Mon-YYYY")) {
                int day = Integer.parseInt(curDate.substring(0, 2));
                int month = parseSpanishMonth(curDate.substring(3, 6));
                int year = Integer.parseInt(curDate.substring(7, 11));
                rvDate.set(Calendar.DAY_OF_MONTH, day);
                rvDate.set(Calendar.MONTH, month);
                rvDate.set(Calendar.YEAR, year);
                // The time fields are zeroed so that a date-only result falls at midnight.
                rvDate.set(Calendar.HOUR_OF_DAY, 0);
                rvDate.set(Calendar.MINUTE, 0);
                rvDate.set(Calendar.SECOND, 0);
                rvDate.set(Calendar.MILLISECOND, 0);
            } else
            // Parsing of DD-MON-YYYY:HH24:MI:SS
            if (myFormat.equalsIgnoreCase("dd-Mon-YYYY:HH24:MI:SS")) {
                int day = Integer.parseInt(curDate.substring(0, 2));
                int month = parseSpanishMonth(curDate.substring(3, 6));
                int year = Integer.parseInt(curDate.substring(7, 11));
                int hour = Integer.parseInt(curDate.substring(12, 14));
                int minutes = Integer.parseInt(curDate.substring(15, 17));
                // A string such as "05-Ene-2020:14:30:15" is 20 characters, the same as this
                // format once "24" is removed.
                int secs = Integer.parseInt(curDate.substring(18, 20));
                rvDate.set(Calendar.DAY_OF_MONTH, day);
                rvDate.set(Calendar.MONTH, month);
                rvDate.set(Calendar.YEAR, year);
                rvDate.set(Calendar.HOUR_OF_DAY, hour);
                rvDate.set(Calendar.MINUTE, minutes);
                rvDate.set(Calendar.SECOND, secs);
                rvDate.set(Calendar.MILLISECOND, 0);
            } else
            // Parsing of DD-MM-YYYY
            if (myFormat.equalsIgnoreCase("dd-MM-yyyy")) {
                int day = Integer.parseInt(curDate.substring(0, 2));
                // A numeric month is 1-based in the text, so subtracting 1 gives Calendar's index;
                // "03" becomes 2, which is March.
                int month = Integer.parseInt(curDate.substring(3, 5)) - 1;
                int year = Integer.parseInt(curDate.substring(6, 10));
                rvDate.set(Calendar.DAY_OF_MONTH, day);
                rvDate.set(Calendar.MONTH, month);
                rvDate.set(Calendar.YEAR, year);
                rvDate.set(Calendar.HOUR_OF_DAY, 0);
                rvDate.set(Calendar.MINUTE, 0);
                rvDate.set(Calendar.SECOND, 0);
                rvDate.set(Calendar.MILLISECOND, 0);
            } else
            // Parsing of HH24MI
            if (myFormat.equalsIgnoreCase("HH24MI")) {
                // No separator, so "1430" gives hour 14 and minute 30.
                int hour = Integer.parseInt(curDate.substring(0, 2));
                int minutes = Integer.parseInt(curDate.substring(2, 4));
                // The date is forced to 1 January, and the year stays at the current year.
                rvDate.set(Calendar.DAY_OF_MONTH, 1);
                rvDate.set(Calendar.MONTH, 0);
                rvDate.set(Calendar.HOUR_OF_DAY, hour);
                rvDate.set(Calendar.MINUTE, minutes);
                rvDate.set(Calendar.SECOND, 0);
                rvDate.set(Calendar.MILLISECOND, 0);
            } else
            // Parsing of HH24:MI
            if (myFormat.equalsIgnoreCase("HH24:MI")) {
                int hour = Integer.parseInt(curDate.substring(0, 2));
                int minutes = Integer.parseInt(curDate.substring(3, 5));
                rvDate.set(Calendar.DAY_OF_MONTH, 1);
                rvDate.set(Calendar.MONTH, 0);
                rvDate.set(Calendar.HOUR_OF_DAY, hour);
                rvDate.set(Calendar.MINUTE, minutes);
                rvDate.set(Calendar.SECOND, 0);
                rvDate.set(Calendar.MILLISECOND, 0);
            } else
            // Parsing of DD-MON-YYYY:HH24:MI:SS.99
            if (myFormat.equalsIgnoreCase("dd-Mon-YYYY:HH24:MI:SS.99")) {
                int day = Integer.parseInt(curDate.substring(0, 2));
                int month = parseSpanishMonth(curDate.substring(3, 6));
                int year = Integer.parseInt(curDate.substring(7, 11));
                int hour = Integer.parseInt(curDate.substring(12, 14));
                int minutes = Integer.parseInt(curDate.substring(15, 17));
                int secs = Integer.parseInt(curDate.substring(18, 20));
                // The two digits after the dot are hundredths of a second.
                int milisecs = Integer.parseInt(curDate.substring(21, 23));
                rvDate.set(Calendar.DAY_OF_MONTH, day);
                rvDate.set(Calendar.MONTH, month);
                rvDate.set(Calendar.YEAR, year);
                rvDate.set(Calendar.HOUR_OF_DAY, hour);
                rvDate.set(Calendar.MINUTE, minutes);
                rvDate.set(Calendar.SECOND, secs);
                // Hundredths are scaled to milliseconds, so ".25" becomes 250 ms.
                rvDate.set(Calendar.MILLISECOND, milisecs * 10);
            } else
            // Parsing of DDMMYY+HH24MI
            if (myFormat.equalsIgnoreCase("DDMMYYHH24MI")) {
                int day = Integer.parseInt(curDate.substring(0, 2));
                int month = Integer.parseInt(curDate.substring(2, 4)) - 1;
                // The two-digit year is stored as given, so "24" sets year 24.
                int year = Integer.parseInt(curDate.substring(4, 6));
                int hour = Integer.parseInt(curDate.substring(6, 8));
                int minutes = Integer.parseInt(curDate.substring(8, 10));
                rvDate.set(Calendar.DAY_OF_MONTH, day);
                rvDate.set(Calendar.MONTH, month);
                rvDate.set(Calendar.YEAR, year);
                rvDate.set(Calendar.HOUR_OF_DAY, hour);
                rvDate.set(Calendar.MINUTE, minutes);
                rvDate.set(Calendar.SECOND, 0);
                rvDate.set(Calendar.MILLISECOND, 0);
            } else
            // Parsing of DDMMYYYY+HH24MI
            if (myFormat.equalsIgnoreCase("DDMMYYYYHH24MI")) {
                // For example "050320201430" is 5 March 2020 at 14:30, which is 12 characters
                // against calcLen 12.
                int day = Integer.parseInt(curDate.substring(0, 2));
                int month = Integer.parseInt(curDate.substring(2, 4)) - 1;
                int year = Integer.parseInt(curDate.substring(4, 8));
                int hour = Integer.parseInt(curDate.substring(8, 10));
                int minutes = Integer.parseInt(curDate.substring(10, 12));
                rvDate.set(Calendar.DAY_OF_MONTH, day);
                rvDate.set(Calendar.MONTH, month);
                rvDate.set(Calendar.YEAR, year);
                rvDate.set(Calendar.HOUR_OF_DAY, hour);
                rvDate.set(Calendar.MINUTE, minutes);
                rvDate.set(Calendar.SECOND, 0);
                rvDate.set(Calendar.MILLISECOND, 0);
            }
        } catch (Exception e) {
        }

        // A format with the right length that no branch knows, or a parse error, also ends here
        // with the current time.
        return rvDate.getTime();
    }

    /**
     * Adds a leading "0" when the first dash is not at index 2, so "5-Ene-2020" becomes
     * "05-Ene-2020". A string with no dash also gets the prefix, and a null string throws.
     */
    public static String fixDayString(String date) {
        String fixedDate = date;
        if (fixedDate.indexOf("-") != 2) {
            fixedDate = "0" + fixedDate;
        }
        return fixedDate;
    }

    /**
     * Lowercases the format and turns "hh24" into "hh" so the "24" marker is not counted. Every
     * other token counts at its literal length: "Mon" is 3, "YYYY" is 4 and ".99" is 3.
     */
    public static int calcLen(String format) {
        int length = 0;
        String myFormat = format.toLowerCase();
        myFormat = myFormat.replace("hh24", "hh");
        length = myFormat.length();
        return length;
    }

    /**
     * Matches without regard to case and accepts both the Spanish and English forms where they
     * differ (ene/jan, abr/apr, ago/aug, dic/dec). An unrecognised abbreviation returns 0, the
     * same as January.
     */
    public static int parseSpanishMonth(String month) {
        int rvInt = 0;
        String lowMonth = month.toLowerCase();
        if (lowMonth.equals("ene")) {
            rvInt = 0;
        } else if (lowMonth.equals("jan")) {
                rvInt = 0;
        } else if (lowMonth.equals("feb")) {
                rvInt = 1;
        } else if (lowMonth.equals("mar")) {
                rvInt = 2;
        } else if (lowMonth.equals("abr")) {
                rvInt = 3;
        } else if (lowMonth.equals("apr")) {
                rvInt = 3;
        } else if (lowMonth.equals("may")) {
                rvInt = 4;
        } else if (lowMonth.equals("jun")) {
                rvInt = 5;
        } else if (lowMonth.equals("jul")) {
                rvInt = 6;
        } else if (lowMonth.equals("ago")) {
                rvInt = 7;
        } else if (lowMonth.equals("aug")) {
                rvInt = 7;
        } else if (lowMonth.equals("sep")) {
                rvInt = 8;
        } else if (lowMonth.equals("oct")) {
                rvInt = 9;
        } else if (lowMonth.equals("nov")) {
                rvInt = 10;
        } else if (lowMonth.equals("dic")) {
                rvInt = 11;
        } else if (lowMonth.equals("dec")) {
                rvInt = 11;
        }
        return rvInt;
    }
}
