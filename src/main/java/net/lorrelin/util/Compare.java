/*
 * Boolean comparison helpers (equals, gt, ge, lt, le) overloaded across primitives, boxed numbers,
 * MathObject, strings, dates and plain objects. Numeric overloads that take a String parse it
 * first and answer false when parsing throws. The date overloads use different granularities:
 * equals matches on calendar day alone, gt uses the exact instant, and ge accepts either a later
 * instant or the same day. The Object-typed gt and ge read getClassRank for both arguments and
 * dispatch to a typed overload, while lt and le for strings, dates and objects swap their
 * arguments and call gt or ge.
 */
package net.lorrelin.util;

import java.util.Date;

/**
 * <p>Regular compare to return booleans
 * </p>
 */

public class Compare {

    /**
     * Maps a value to a dispatch code by the suffix of its class name: 1 Double, 2 String, 3
     * Integer, 4 Date, and 0 for null or any other class. Because only the suffix is tested,
     * java.sql.Date also ranks 4, while java.sql.Timestamp and Long rank 0.
     */
    protected static int getClassRank(Object left) {
        if (left == null)
            return 0;
        String name = left.getClass().getName();
        int rank = 0;
        if (name.endsWith(".Double"))
            rank = 1;
        else if (name.endsWith(".String"))
            rank = 2;
        else if (name.endsWith(".Integer"))
            rank = 3;
        else if (name.endsWith(".Date"))
            rank = 4;
        return rank;
    }

    /**
     * Uses primitive ==, so NaN never equals anything, itself included, while 0.0 and -0.0 count
     * as equal.
     */
    public static boolean equals(double left, double right) {
        boolean r = false;
        if (left == right) r = true;
        return r;
    }

    public static boolean equals(Double left, double right) {
        boolean r = false;
        if (left.doubleValue() == right) r = true;
        return r;
    }

    public static boolean equals(double left, Double right) {
        boolean r = false;
        if (left == right.doubleValue()) r = true;
        return r;
    }

    /**
     * The int is widened to double before ==, so equals(3, 3.0) is true and equals(3, 3.5) is
     * false.
     */
    public static boolean equals(int left, double right) {
        boolean r = false;
        if (left == right) r = true;
        return r;
    }

    public static boolean equals(MathObject left, double right) {
        boolean r = false;
        if (left.doubleValue() == right) r = true;
        return r;
    }

    public static boolean equals(double left, MathObject right) {
        boolean r = false;
        if (left == right.doubleValue()) r = true;
        return r;
    }

    /**
     * The int overloads for MathObject compare its intValue result rather than doubleValue, so
     * they follow whatever that conversion returns and can disagree with the double overloads.
     */
    public static boolean equals(MathObject left, int right) {
        boolean r = false;
        if (left.intValue() == right) r = true;
        return r;
    }

    public static boolean equals(int left, MathObject right) {
        boolean r = false;
        if (left == right.intValue()) r = true;
        return r;
    }

    public static boolean equals(double left, int right) {
        boolean r = false;
        if (left == right) r = true;
        return r;
    }

    public static boolean equals(int left, int right) {
        boolean r = false;
        if (left == right) r = true;
        return r;
    }

    /**
     * Integer.parseInt rejects surrounding spaces, decimals and null, and any exception makes the
     * result false; equals(5, "5") is true, while equals(5, " 5") and equals(5, "5.0") are false.
     */
    public static boolean equals(int left, String right) {
        try {
            boolean r = false;
            if (left == Integer.parseInt(right))
                r = true;
            return r;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Double.parseDouble tolerates leading and trailing whitespace, so equals(2.5, " 2.5 ") is
     * true; null or unparsable text is caught and yields false.
     */
    public static boolean equals(double left, String right) {
        try {
            boolean r = false;
            if (left == Double.parseDouble(right))
                r = true;
            return r;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Either side being null gives false, so two nulls are not equal; otherwise the results of
     * StringService.trimEnd on each side are compared exactly with String.equals.
     */
    public static boolean equals(String left, String right) {
        if (left == null || right == null)
            return false;
        String l = StringService.trimEnd(left);
        String r = StringService.trimEnd(right);
        return l.equals(r);
    }

    /**
     * Matches on day of month, month and year from the deprecated Date getters, which work in the
     * default time zone; time of day is ignored, so 08:00 and 23:59 on the same day are equal.
     */
    public static boolean equals(java.util.Date left, java.util.Date right) {
        if (left == null || right == null) return false;
        boolean r = false;
        if (left.getDate() == right.getDate() &&
                left.getMonth() == right.getMonth() &&
                left.getYear() == right.getYear())
            r = true;
        return r;
    }

    /**
     * Timestamp inherits the same getters, so its time of day and nanoseconds play no part; the
     * next overload is the mirror of this one.
     */
    public static boolean equals(java.util.Date left, java.sql.Timestamp right) {
        if (left == null || right == null) return false;
        boolean r = false;
        if (left.getDate() == right.getDate() &&
                left.getMonth() == right.getMonth() &&
                left.getYear() == right.getYear())
            r = true;
        return r;
    }


    public static boolean equals(java.sql.Timestamp left, java.util.Date right) {
        if (left == null || right == null) return false;
        boolean r = false;
        if (left.getDate() == right.getDate() &&
                left.getMonth() == right.getMonth() &&
                left.getYear() == right.getYear())
            r = true;
        return r;
    }

    /**
     * Relies on left.equals, so Integer 1 against Double 1.0 gives false because Integer.equals
     * only accepts another Integer.
     */
    public static boolean equals(Object left, Object right) {
        if (left == null || right == null)
            return false;
        return left.equals(right);
    }

    /**
     * NaN is rejected first because Double.equals would otherwise report NaN equal to NaN.
     */
    public static boolean equals(double left, Object right) {
        if (right == null) return false;
        if (Double.isNaN(left)) return false;
        String name = right.getClass().getName();
        // Only an exact java.lang.Double matches; an Integer or String holding the same number
        // gives false. Double.equals compares bit patterns, so 0.0 against a boxed -0.0 is false
        // here even though the primitive overload calls them equal.
        if (name.equals("java.lang.Double")) {
            Double l = new Double(left);
            return l.equals(right);
        }
        return false;
    }

    /**
     * Mirror of the previous overload, with the Object on the left and the same NaN and
     * exact-class rules.
     */
    public static boolean equals(Object left, double right) {
        if (left == null) return false;
        if (Double.isNaN(right)) return false;
        String name = left.getClass().getName();
        if (name.equals("java.lang.Double")) {
            Double r = new Double(right);
            return r.equals(left);
        }
        return false;
    }

    /**
     * compare for "greater than"
     */

    public static boolean gt(MathObject left, double right) {
        // Each MathObject overload reads doubleValue or intValue from the object and applies the
        // primitive operator; the object argument is dereferenced without a null check.
        boolean r = false;
        if (left.doubleValue() > right) r = true;
        return r;
    }

    public static boolean gt(double left, MathObject right) {
        boolean r = false;
        if (left > right.doubleValue()) r = true;
        return r;
    }

    public static boolean gt(MathObject left, int right) {
        boolean r = false;
        if (left.intValue() > right) r = true;
        return r;
    }

    public static boolean gt(int left, MathObject right) {
        boolean r = false;
        if (left > right.intValue()) r = true;
        return r;
    }

    public static boolean gt(double left, double right) {
        boolean r = false;
        if (left > right) r = true;
        return r;
    }

    /**
     * The boxed operands are auto-unboxed for >, so a null Double throws NullPointerException
     * rather than returning false.
     */
    public static boolean gt(Double left, Double right) {
        boolean r = false;
        if (left > right) r = true;
        return r;
    }

    public static boolean gt(Double left, double right) {
        boolean r = false;
        if (left > right) r = true;
        return r;
    }

    public static boolean gt(double left, Double right) {
        boolean r = false;
        if (left > right) r = true;
        return r;
    }

    /**
     * Mixed int and double operands are compared after widening the int, e.g. gt(3, 2.5) is true.
     */
    public static boolean gt(int left, double right) {
        boolean r = false;
        if (left > right) r = true;
        return r;
    }

    /**
     * The object is first turned into an int by MathService.getInt and then compared with >; the
     * same pattern serves ge, lt and le for Object and int.
     */
    public static boolean gt(java.lang.Object left, int right) {
        int l = MathService.getInt(left);
        boolean r = false;
        if (l > right) r = true;
        return r;
    }

    public static boolean gt(double left, int right) {
        boolean r = false;
        if (left > right) r = true;
        return r;
    }

    public static boolean gt(int left, int right) {
        boolean r = false;
        if (left > right) r = true;
        return r;
    }

    /**
     * Parse failures are swallowed silently here and in the other gt String overloads, giving
     * false; the ge String overloads instead print the stack trace before returning false.
     */
    public static boolean gt(int left, String right) {
        try {
            boolean r = false;
            if (left > Integer.parseInt(right))
                r = true;
            return r;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean gt(String left, int right) {
        try {
            boolean r = false;
            if (Integer.parseInt(left) > right)
                r = true;
            return r;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean gt(double left, String right) {
        try {
            boolean r = false;
            if (left > Double.parseDouble(right))
                r = true;
            return r;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean gt(String left, double right) {
        try {
            boolean r = false;
            if (Double.parseDouble(left) > right)
                r = true;
            return r;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Orders by length first and compares characters only when lengths match, so "10" > "9"
     * (length 2 against 1) and "abc" > "b"; unsigned digit strings without leading zeros therefore
     * sort numerically. Both arguments must be non-null.
     */
    public static boolean gt(String left, String right) {
        int a = left.length();
        int b = right.length();
        if (a > b)
            return true;
        else if (a < b)
            return false;
        else {
            // With equal lengths, the first differing char decides by its UTF-16 code unit value,
            // e.g. "ab" > "aa" because 'b' exceeds 'a'.
            for (int i = 0; i < a; i++) {
                char c = left.charAt(i);
                char d = right.charAt(i);
                if (c > d)
                    return true;
                else if (c < d)
                    return false;
            }
            // Identical strings are not greater, so the result is false.
            return false;
        }
    }

    /**
     * Uses Date.after on exact milliseconds, unlike equals for dates, so two times on the same day
     * can be both equal and greater.
     */
    public static boolean gt(java.util.Date left, java.util.Date right) {
        if (left == null || right == null) return false;
        return left.after(right);
    }

    public static boolean gt(Object left, Object right) {
        if (left == null || right == null)
            return false;
        int leftRank = getClassRank(left);
        int rightRank = getClassRank(right);
        // Packs both ranks into one code, with left in the units digit and right in the tens:
        // Integer on the left (3) and Double on the right (1) give 3 + 10 = 13, which dispatches
        // to gt(int, double).
        int rank = leftRank + 10 * rightRank;
        switch (rank) {
            // Only the listed codes compare; a String left with a Double right is 2 + 10 = 12 and
            // falls to default, so the pairing is not symmetric.
            case 11:
                return gt(((Double) left).doubleValue(), ((Double) right).doubleValue());
            case 13:
                return gt(((Integer) left).intValue(), ((Double) right).doubleValue());
            // Code 21 is Double left, String right; the string is parsed as a double and a parse
            // failure gives false.
            case 21:
                return gt(((Double) left).doubleValue(), (String) right);
            case 22:
                return gt((String) left, (String) right);
            case 23:
                return gt(((Integer) left).intValue(), (String) right);
            // Date against String, either way round (24 and 42), returns false, as does any
            // pairing involving rank 0.
            case 24:
                return false;
            case 31:
                return gt(((Double) left).doubleValue(), ((Integer) right).intValue());
            case 33:
                return gt(((Integer) left).intValue(), ((Integer) right).intValue());
            case 42:
                return false;
            // java.sql.Date also ranks 4 and is a java.util.Date, so the cast holds for both.
            case 44:
                return gt((java.util.Date) left, (java.util.Date) right);
            default:
                return false;
        }
    }

    public static boolean ge(MathObject left, double right) {
        boolean r = false;
        if (left.doubleValue() >= right) r = true;
        return r;
    }

    public static boolean ge(double left, MathObject right) {
        boolean r = false;
        if (left >= right.doubleValue()) r = true;
        return r;
    }

    public static boolean ge(MathObject left, int right) {
        boolean r = false;
        if (left.intValue() >= right) r = true;
        return r;
    }

    public static boolean ge(int left, MathObject right) {
        boolean r = false;
        if (left >= right.intValue()) r = true;
        return r;
    }

    public static boolean ge(double left, double right) {
        boolean r = false;
        if (left >= right) r = true;
        return r;
    }

    public static boolean ge(Double left, Double right) {
        boolean r = false;
        if (left >= right) r = true;
        return r;
    }

    public static boolean ge(Double left, double right) {
        boolean r = false;
        if (left >= right) r = true;
        return r;
    }

    public static boolean ge(double left, Double right) {
        boolean r = false;
        if (left >= right) r = true;
        return r;
    }

    public static boolean ge(int left, double right) {
        boolean r = false;
        if (left >= right) r = true;
        return r;
    }

    public static boolean ge(double left, int right) {
        boolean r = false;
        if (left >= right) r = true;
        return r;
    }

    public static boolean ge(int left, int right) {
        boolean r = false;
        if (left >= right) r = true;
        return r;
    }

    /**
     * Unlike the matching gt overload, a parse failure here prints a stack trace before the false
     * result; le(String, int) reaches this through argument swapping.
     */
    public static boolean ge(int left, String right) {
        try {
            boolean r = false;
            if (left >= Integer.parseInt(right))
                r = true;
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean ge(String left, int right) {
        try {
            boolean r = false;
            if (Integer.parseInt(left) >= right)
                r = true;
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean ge(Object left, int right) {
        int l = MathService.getInt(left);
        boolean r = false;
        if (l >= right) r = true;
        return r;
    }

    public static boolean ge(double left, String right) {
        try {
            boolean r = false;
            if (left >= Double.parseDouble(right))
                r = true;
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean ge(String left, double right) {
        try {
            boolean r = false;
            if (Double.parseDouble(left) >= right)
                r = true;
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same length-first ordering as gt for strings, but identical strings return true at the end.
     */
    public static boolean ge(String left, String right) {
        int a = left.length();
        int b = right.length();
        if (a > b)
            return true;
        else if (a < b)
            return false;
        else {
            for (int i = 0; i < a; i++) {
                char c = left.charAt(i);
                char d = right.charAt(i);
                if (c > d)
                    return true;
                else if (c < d)
                    return false;
            }
            return true;
        }
    }

    /**
     * True when left is a later instant or falls on the same calendar day: left 08:00 and right
     * 20:00 of one day give true though left is earlier, because the day fields match.
     */
    public static boolean ge(java.util.Date left, java.util.Date right) {
        if (left == null || right == null) return false;
        boolean r = false;
        if (left.after(right) ||
                (left.getDate() == right.getDate() &&
                left.getMonth() == right.getMonth() &&
                left.getYear() == right.getYear()))
            r = true;
        return r;
    }

    /**
     * Dispatches exactly like gt(Object, Object), with the same rank codes and the same false
     * results for unmatched pairs.
     */
    public static boolean ge(Object left, Object right) {
        if (left == null || right == null)
            return false;
        int leftRank = getClassRank(left);
        int rightRank = getClassRank(right);
        int rank = leftRank + 10 * rightRank;
        switch (rank) {
            case 11:
                return ge(((Double) left).doubleValue(), ((Double) right).doubleValue());
            case 13:
                return ge(((Integer) left).intValue(), ((Double) right).doubleValue());
            case 21:
                return ge(((Double) left).doubleValue(), (String) right);
            case 22:
                return ge((String) left, (String) right);
            case 23:
                return ge(((Integer) left).intValue(), (String) right);
            case 24:
                return false;
            case 31:
                return ge(((Double) left).doubleValue(), ((Integer) right).intValue());
            case 33:
                return ge(((Integer) left).intValue(), ((Integer) right).intValue());
            case 42:
                return false;
            case 44:
                return ge((java.util.Date) left, (java.util.Date) right);
            default:
                return false;
        }
    }

    public static boolean lt(MathObject left, double right) {
        boolean r = false;
        if (left.doubleValue() < right) r = true;
        return r;
    }

    public static boolean lt(double left, MathObject right) {
        boolean r = false;
        if (left < right.doubleValue()) r = true;
        return r;
    }

    public static boolean lt(MathObject left, int right) {
        boolean r = false;
        if (left.intValue() < right) r = true;
        return r;
    }

    public static boolean lt(int left, MathObject right) {
        boolean r = false;
        if (left < right.intValue()) r = true;
        return r;
    }

    public static boolean lt(java.lang.Object left, int right) {
        int l = MathService.getInt(left);
        boolean r = false;
        if (l < right) r = true;
        return r;
    }

    public static boolean lt(double left, double right) {
        boolean r = false;
        if (left < right) r = true;
        return r;
    }

    public static boolean lt(Double left, Double right) {
        boolean r = false;
        if (left < right) r = true;
        return r;
    }

    public static boolean lt(Double left, double right) {
        boolean r = false;
        if (left < right) r = true;
        return r;
    }

    public static boolean lt(double left, Double right) {
        boolean r = false;
        if (left < right) r = true;
        return r;
    }

    public static boolean lt(int left, double right) {
        boolean r = false;
        if (left < right) r = true;
        return r;
    }

    public static boolean lt(double left, int right) {
        boolean r = false;
        if (left < right) r = true;
        return r;
    }

    public static boolean lt(int left, int right) {
        boolean r = false;
        if (left < right) r = true;
        return r;
    }

    /**
     * lt for strings, dates and objects is gt with the arguments swapped; lt(int, String)
     * therefore runs gt(String, int), which parses the string argument.
     */
    public static boolean lt(int left, String right) {
        return gt(right, left);
    }

    public static boolean lt(String left, int right) {
        return gt(right, left);
    }

    public static boolean lt(double left, String right) {
        return gt(right, left);
    }

    public static boolean lt(String left, double right) {
        return gt(right, left);
    }

    public static boolean lt(String left, String right) {
        return gt(right, left);
    }

    public static boolean lt(java.util.Date left, java.util.Date right) {
        return gt(right, left);
    }

    /**
     * Swapping also swaps the rank digits: lt(Integer 2, Double 3.5) becomes gt(Double 3.5,
     * Integer 2), code 1 + 30 = 31, so gt(3.5, 2) returns true.
     */
    public static boolean lt(Object left, Object right) {
        return gt(right, left);
    }

    public static boolean le(double left, double right) {
        boolean r = false;
        if (left <= right) r = true;
        return r;
    }

    public static boolean le(Double left, Double right) {
        boolean r = false;
        if (left <= right) r = true;
        return r;
    }

    public static boolean le(Double left, double right) {
        boolean r = false;
        if (left <= right) r = true;
        return r;
    }

    public static boolean le(double left, Double right) {
        boolean r = false;
        if (left <= right) r = true;
        return r;
    }

    public static boolean le(int left, double right) {
        boolean r = false;
        if (left <= right) r = true;
        return r;
    }

    public static boolean le(java.lang.Object left, int right) {
        int l = MathService.getInt(left);
        boolean r = false;
        if (l <= right) r = true;
        return r;
    }

    /**
     * le for strings, dates and objects is ge with swapped arguments, so parse failures print a
     * stack trace via the ge String overloads.
     */
    public static boolean le(int left, String right) {
        return ge(right, left);
    }

    public static boolean le(String left, int right) {
        return ge(right, left);
    }

    public static boolean le(double left, String right) {
        return ge(right, left);
    }

    public static boolean le(String left, double right) {
        return ge(right, left);
    }

    public static boolean le(String left, String right) {
        return ge(right, left);
    }

    /**
     * Through ge, two dates on the same calendar day are le in both directions, whatever their
     * times.
     */
    public static boolean le(java.util.Date left, java.util.Date right) {
        return ge(right, left);
    }

    public static boolean le(Object left, Object right) {
        return ge(right, left);
    }

    public static boolean le(double left, int right) {
        boolean r = false;
        if (left <= right) r = true;
        return r;
    }

    public static boolean le(int left, int right) {
        boolean r = false;
        if (left <= right) r = true;
        return r;
    }

    public static boolean le(MathObject left, double right) {
        boolean r = false;
        if (left.doubleValue() <= right) r = true;
        return r;
    }

    public static boolean le(double left, MathObject right) {
        boolean r = false;
        if (left <= right.doubleValue()) r = true;
        return r;
    }

    /**
     * Compares the intValue of the MathObject, matching the int overloads of gt, ge and lt.
     */
    public static boolean le(MathObject left, int right) {
        boolean r = false;
        if (left.intValue() <= right) r = true;
        return r;
    }

    public static boolean le(int left, MathObject right) {
        boolean r = false;
        if (left <= right.intValue()) r = true;
        return r;
    }

}
