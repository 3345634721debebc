/*
 * Wraps indexOf and substring so that null or out-of-range arguments never throw. The double
 * overloads cast their arguments to int and then delegate to the int versions.
 */
package net.lorrelin.rallyengine;

import net.lorrelin.util.StringService;

public class RallyStringService {

	public static int indexOf(String source, String searched) {
        return indexOf(source, searched, 0);
	}
    /**
     * The cast truncates toward zero, so 2.9 is treated as 2.
     */
    public static int indexOf(String source, String searched, double startInd) {
        return indexOf(source, searched, (int)startInd);
    }
    /**
     * Returns the length of source when nothing is found, instead of -1, and returns 0 when either
     * string is null.
     */
    public static int indexOf(String source, String searched, int startInd) {
        int rc = 0;
        if((source != null) && (searched != null)) {
            rc = StringService.indexOf(source, searched, startInd);
            if(rc < 0)
                rc = source.length();
        }
        return rc;
    }
    /**
     * The end is clamped to the string length, so subString("abc", 1, 5) gives "bc". A bad start
     * or a length under 1 gives "", and null returns null.
     */
    public static String subString(String source, int start, int length) {
        if(source == null)
            return source;
        int size = source.length();
        if((size == 0) ||
           (start < 0) ||
           (size <= start) ||
           (length < 1)
          ){
            return "";
        }
        int endInd = start + length;
        if(size < endInd)
            endInd = size;
        return source.substring(start, endInd);
    }
    /**
     * A start past the last index, or a negative start, gives "" rather than throwing.
     */
    public static String subString(String source, int start) {
        if(source == null)
            return source;
        if((start < 0) || (start > source.length() - 1))
            return "";
        return source.substring(start);
    }
    public static String subString(String source, double start, double length) {
        return subString(source, (int)start, (int)length);
    }
    public static String subString(String source, double start) {
        return subString(source, (int)start);
    }
    
}
