/*
 * Provides Oracle-style TRUNC and ROUND for java.util.Date and for numbers, plus null markers (NaN
 * for double) and conversions to MathObject and double. The date functions read the input and
 * build the result on a copy, so the caller's Date is not changed. They pick a branch by exact,
 * case-sensitive format match. The number functions scale by powers of ten and truncate through an
 * int cast.
 */
package net.lorrelin.util;

import java.util.Date;

public class TruncService {    
    /**
     * Truncates the date to the unit named by an Oracle-style format model
     * (DAY, Q, CC, YEAR, MONTH, DD, HH, MI, SS, WW, ...).
     * Returns the date unchanged when the date or the format is null.
     */
    public static Date trunc(Date d, String sFormat) {
        if (d == null || sFormat == null) {
            return d;
        }
        // With no matching format this copy is returned as is, milliseconds included.
        Date dNew = new Date(d.getTime());

        if (sFormat.equals("DAY") || sFormat.equals("DY") || sFormat.equals("D")) {
            // Rebuilding from year, month and day resets the time to midnight with 0 ms.
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        }
        else if (sFormat.equals("Q")) {

            // Months are 0-based, so month 9 and later start at October 1; e.g. August (7) maps to
            // July 1.
            if (dNew.getMonth() > 8) {
                dNew = new Date(dNew.getYear(), 9, 1);
            } else if (dNew.getMonth() > 5) {
                dNew = new Date(dNew.getYear(), 6, 1);
            } else if (dNew.getMonth() > 2) {
                dNew = new Date(dNew.getYear(), 3, 1);
            } else {
                dNew = new Date(dNew.getYear(), 0, 1);
            }

            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("CC") || sFormat.equals("SCC") || sFormat.equals("D")) {
            // getYear counts from 1900, so dropping the last two digits keeps the hundreds: 2024
            // gives 124, then "100", then January 1, 2000.
            String s = String.valueOf(dNew.getYear());
            s = s.subSequence(0, s.length() - 2) + "00";
            dNew = new Date(Integer.parseInt(s), 0, 1);
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("SYEAR") || sFormat.equals("YEAR") || sFormat.equals("SYYYY") || sFormat.equals("YYYY") || sFormat.equals("YYY") || sFormat.equals("YY") || sFormat.equals("Y")) {
            dNew = new Date(dNew.getYear(), 0, 1);
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("MONTH") || sFormat.equals("MON") || sFormat.equals("MM")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), 1);
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("DDD") || sFormat.equals("DD") || sFormat.equals("J")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("HH") || sFormat.equals("HH12") || sFormat.equals("HH24")) {
            // Keeps the date and hour. Minutes and seconds are zeroed, and the rebuilt Date
            // already has zero milliseconds.
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(d.getHours());
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("MI")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(d.getHours());
            dNew.setMinutes(d.getMinutes());
            dNew.setSeconds(0);
        } else if (sFormat.equals("SS") || sFormat.equals("SSSSS")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(d.getHours());
            dNew.setMinutes(d.getMinutes());
            dNew.setSeconds(d.getSeconds());
        } else if (sFormat.equals("WW") || sFormat.equals("W") || sFormat.equals("D")) {
            // For week formats only milliseconds are dropped.
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(d.getHours());
            dNew.setMinutes(d.getMinutes());
            dNew.setSeconds(d.getSeconds());
        }
        return dNew;
    }

    /**
     * Rounds the date to the unit named by an Oracle-style format model
     * (DAY, Q, CC, YEAR, MONTH, DD, HH, MI, SS, WW, ...).
     * Returns the date unchanged when the date or the format is null.
     */
    public static Date round(Date d, String sFormat) {
        if (d == null || sFormat == null) {
            return d;
        }
        Date dNew = new Date(d.getTime());

        if (sFormat.equals("DAY") || sFormat.equals("DY") || sFormat.equals("D")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        }
        else if (sFormat.equals("Q")) {

            // q is the first month of the quarter. The third month, or the second after the 15th,
            // moves to the next quarter. Example: May 20 (month 4) gives q 3, then 6, so July 1.
            // December gives month 12, which Date rolls into January of the next year.
            int q = dNew.getMonth() / 3 * 3;
            if (dNew.getMonth() - q == 2 || (dNew.getMonth() - q == 1 && dNew.getDate() > 15)) {
                q += 3;
            }
            dNew = new Date(dNew.getYear(), q, 1);

            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("CC") || sFormat.equals("SCC") || sFormat.equals("D")) {
            String s = String.valueOf(dNew.getYear());
            s = s.subSequence(0, s.length() - 2) + "00";
            dNew = new Date(Integer.parseInt(s), 0, 1);
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("SYEAR") || sFormat.equals("YEAR") || sFormat.equals("SYYYY") || sFormat.equals("YYYY") || sFormat.equals("YYY") || sFormat.equals("YY") || sFormat.equals("Y")) {
            // July or later rounds up to January 1 of the next year.
            dNew = new Date(dNew.getYear() + (dNew.getMonth() > 5 ? 1 : 0), 0, 1);
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("MONTH") || sFormat.equals("MON") || sFormat.equals("MM")) {
            // After the 15th it rounds up to the first of the next month; month 12 rolls into the
            // next year.
            dNew = new Date(dNew.getYear(), dNew.getMonth() + (dNew.getDate() > 15 ? 1 : 0), 1);
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("DDD") || sFormat.equals("DD") || sFormat.equals("J")) {
            // Day, hour, minute and second formats are cut exactly as in trunc, without rounding.
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(0);
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("HH") || sFormat.equals("HH12") || sFormat.equals("HH24")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(d.getHours());
            dNew.setMinutes(0);
            dNew.setSeconds(0);
        } else if (sFormat.equals("MI")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(d.getHours());
            dNew.setMinutes(d.getMinutes());
            dNew.setSeconds(0);
        } else if (sFormat.equals("SS") || sFormat.equals("SSSSS")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(d.getHours());
            dNew.setMinutes(d.getMinutes());
            dNew.setSeconds(d.getSeconds());
        } else if (sFormat.equals("WW") || sFormat.equals("W") || sFormat.equals("D")) {
            dNew = new Date(dNew.getYear(), dNew.getMonth(), dNew.getDate());
            dNew.setHours(d.getHours());
            dNew.setMinutes(d.getMinutes());
            dNew.setSeconds(d.getSeconds());
        }
        return dNew;
    }

    /**
     * NaN stands for a null double, matching setNull below.
     */
    public static boolean isNull(double x) {
        return Double.isNaN(x);
    }

    public static boolean isNull(Date x) {
        return x == null;
    }

    public static boolean isNull(String x) {
        return x == null;
    }

    /**
     * The argument is ignored; each setNull returns the null marker for its type.
     */
    public static double setNull(double x) {
        return Double.NaN;
    }

    public static Date setNull(Date x) {
        return null;
    }

    public static String setNull(String x) {
        return null;
    }

    //Math Functions

    public static double trunc(double x, int y) {
        // Cuts toward zero at y decimal places, or at the 10^-y place when y is negative. Scaled
        // values beyond the int range clamp to its limits. Examples: 3.14159 with y 2 gives 314 /
        // 100 = 3.14; 1234.5 with y -2 gives 12 * 100 = 1200.
        if (y == 0 || x == 0) {
            return (int) x;
        }
        if (y > 0) {
            return (int) (x * Math.pow(10, y)) / Math.pow(10, y);
        }
        return (int) ((x) / Math.pow(10, -y)) * Math.pow(10, -y);
    }

    public static double trunc(double x) {
        return trunc(x, 0);
    }

    public static double trunc(Double x) {
        return trunc(x.doubleValue(), 0);
    }

    public static double ceil(double x, int y) {
        // A value already whole at y places is only truncated. Otherwise a positive value gets one
        // unit of 10^-y added, while a negative one is only truncated, which moves it up. Example:
        // with y 2, 2.341 gives 2.34 + 0.01 and -2.341 gives -2.34.
        if (x * Math.pow(10, y) == (int) (x * Math.pow(10, y))) {
            return trunc(x, y);
        }
        return x > 0 ? trunc(x, y) + Math.pow(10, -y) : trunc(x, y);
    }

    public static double ceil(double x) {
        return ceil(x, 0);
    }

    public static double round(double x, int y) {
        // Rounds half away from zero: a scaled fractional part of .5 or more adds one unit in the
        // sign's direction. Example: 2.5 with y 0 gives 3, and -2.5 gives -3.
        if (Math.abs(x * Math.pow(10, y) - (int) (x * Math.pow(10, y))) < .5) {
            return trunc(x, y);
        }
        return trunc(x, y) + Math.signum(x) * Math.pow(10, -y);
    }

    public static double round(double x) {
        return round(x, 0);
    }

    public static MathObject toMathObject(double d) {
        return new MathObject(d);
    }

    public static MathObject toMathObject(int d) {
        return new MathObject(d);
    }

    public static MathObject toMathObject(Double d) {
        // A null Double gives null instead of a wrapped value.
        if (d != null) {
            return new MathObject(d.doubleValue());
        } else {
            return null;
        }
    }

    public static MathObject toMathObjectl(Object mathObject) {
        // A non-MathObject argument makes the cast throw, which is caught and gives null.
        try {
            return (MathObject) mathObject;
        } catch (Exception ee) {
            return null;
        }
    }

    public static double toDouble(double x) {
        return x;
    }

    public static double toDouble(int x) {
        return x;
    }

    public static double toDouble(Double x) {
        return x.doubleValue();
    }

    public static double toDouble(Object x) {
        Double value;
        // Anything that is not a Double gives -1.
        try {
            value = (Double) x;
        } catch (Exception ee) {
            return -1d;
        }
        return value.doubleValue();
    }

    public static Date lastDay(Date d) {
        // Setting day 31 makes Date roll a shorter month into day 1 to 3 of the next month. The
        // switch then steps back a month and sets that month's real last day. Example: April 10
        // rolls to May 1, then back to April 30; February 10 of a non-leap year rolls to March 3,
        // giving February 28. The time of day is kept.
        Date dNew = (Date) d.clone();
        dNew.setDate(31);
        switch (dNew.getDate()) {
        case 1:
            dNew.setMonth(dNew.getMonth()-1);
            dNew.setDate(30);
            break;
        case 2:
            dNew.setMonth(dNew.getMonth()-1);
            dNew.setDate(29);
            break;
        case 3:
            dNew.setMonth(dNew.getMonth()-1);
            dNew.setDate(28);
        }
        return dNew;
    }
    
}
