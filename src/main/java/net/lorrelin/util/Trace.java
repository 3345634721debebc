/*
 * Prints debug messages, plain or timestamped, to standard output through one lazily created
 * shared instance. The static put and set methods all go through getInstance, and nothing is
 * printed until setOn has switched the mode on. The object overloads add the sender's class name
 * in front and a second object's class name after. They then pass the text to the single-string
 * putMessage, which reuses one buffer and one Date under the instance lock.
 */
package net.lorrelin.util;

import java.util.ArrayList;
import java.util.Date;

public final class Trace {

    private static Trace instance = null;

    private boolean mode;
    private ArrayList codes = new ArrayList();
    private java.util.Date now;
    /**
     * Reused for every message; putMessage clears it first, which is why that method is
     * synchronized.
     */
    private StringBuffer sb;
    private boolean showTime;
    private final static long thousand = 1000L;
    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public final static synchronized Trace getInstance() {
        if (instance == null) {
            instance = new Trace();
        }
        return instance;
    }

    public final static void put(String msg) {
        getInstance().putMessage(msg);
    }

    public final static void put(Object o, String msg) {
        getInstance().putMessage(o, msg);
    }

    public final static void put(Object o, String msg, Object o1) {
        getInstance().putMessage(o, msg, o1);
    }

    public final static void setOn() {
        getInstance().setMode(true);
    }

    public final static void setOff() {
        getInstance().setMode(false);
    }

    public final static void setShowTime(boolean value) {
        getInstance().showTime = value;
    }

    public final boolean getMode() {
        return this.mode;
    }

    public final synchronized void setMode(boolean mode) {
        this.mode = mode;
    }

    /**
     * With showTime on it prints e.g. "( Trace: 9:5:7:42 ) msg", with no zero padding and in local
     * time.
     */
    public final synchronized void putMessage(String msg) {
        if (mode) {
            sb.delete(0, sb.length());
            if (showTime) {
                long millis = System.currentTimeMillis();
                now.setTime(millis);
                sb.append("( Trace: ");
                sb.append(now.getHours());
                sb.append(':');
                sb.append(now.getMinutes());
                sb.append(':');
                sb.append(now.getSeconds());
                sb.append(':');
                // Integer division leaves the millisecond part of the second, e.g. 1234567 ms
                // gives 567.
                sb.append(millis-millis/thousand*thousand);
                sb.append(" ) ");
            }
            sb.append(msg);
            System.out.println(sb);
        }
    }

    /**
     * Returns the part after the last dot, the full name when there is no dot, or empty for null,
     * which then adds no prefix.
     */
    public final String getClassName(Object o) {
        if (o == null) {
            return "";
        }

        String res = o.getClass().getName();
        int start = res.lastIndexOf('.');
        if (start > 0 && start < res.length() - 1) {
            res = res.substring(start + 1);
        }
        return res;
    }

    public final void putMessage(Object o, String msg) {
        if (mode) {
            String className = getClassName(o);
            if (className.length() > 0) {
                msg = new StringBuffer(className).append(" - ").append(msg).toString();
            }
            putMessage(msg);
        }
    }

    /**
     * Builds "Sender - msg - Other" from the two class names, leaving out either part whose object
     * is null.
     */
    public final void putMessage(Object o, String msg, Object o1) {
        if (mode) {
            String className = getClassName(o);
            if (className.length() > 0) {
                msg = new StringBuffer(className).append(" - ").append(msg).toString();
            }
            className = getClassName(o1);
            if (className.length() > 0) {
                msg = new StringBuffer(msg).append(" - ").append(className).toString();
            }

            putMessage(msg);
        }
    }

    private Trace() {
        mode = false;
        now = new java.util.Date();
        sb = new StringBuffer();
        showTime = false;
    }

}
