/*
 * Splits text into words, each a run of non-space characters, and records each word's 1-based
 * column and line. getWords normalises the text with processSource and splits it into lines. Each
 * word passes through StringService.reverseHebrewString before isValidWord accepts it. isLineWord
 * separately tests whether a string is a separator built from '-', '_', '=' and '+'.
 */
package net.lorrelin.util;

import java.util.ArrayList;

public class TextWord {
    /**
     * 1-based column of the word's first character within its line.
     */
    public int x;
    /**
     * 1-based line number, which still counts blank lines that yield no words.
     */
    public int y;
    public String text;
    public TextWord() {

    }

    public TextWord(int x, int y, String text) {
        super();
        this.x = x;
        this.y = y;
        this.text = text;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append('<');
        sb.append(x);
        sb.append(", ");
        sb.append(y);
        sb.append("><");
        sb.append(text);
        sb.append('>');
        return sb.toString();
    }

    /**
     * Dropping carriage returns lets CRLF input split like LF; double quotes become single quotes.
     */
    protected static String processSource(String s) {
        StringBuffer sb = new StringBuffer(s);
        StringService.replace(sb, "\r", "");
        StringService.replace(sb, "\"", "'");
        return sb.toString();
    }

    /**
     * Strings shorter than two characters are never line words. When a string is longer than three
     * characters and both its first and last are 'I', those two are left out of the check. With
     * atHeadTail and a checked end past 8, only the leading characters up to index 3 and the last
     * four are checked, e.g. "----text----" passes.
     */
    public static boolean isLineWord(String sTest, boolean atHeadTail) {
        int strLen = sTest.length();
        if (strLen <= 1) {
            return false;
        }
        char c1 = sTest.charAt(0);
        char c2 = sTest.charAt(strLen - 1);
        int ndxStart = 0;
        int ndxEnd = strLen;
        if (strLen > 3 && c1 == 'I' && c2 == 'I') {
            ndxStart = 1;
            ndxEnd--;
        }

        if (atHeadTail && ndxEnd > 8) {
            for (int i = ndxStart; i < 4; i++) {
                c1 = sTest.charAt(i);
                if (c1 != '-' && c1 != '_' && c1 != '=' && c1 != '+') {
                    return false;
                }
            }
            for (int i = ndxEnd - 4; i < ndxEnd; i++) {
                c1 = sTest.charAt(i);
                if (c1 != '-' && c1 != '_' && c1 != '=' && c1 != '+') {
                    return false;
                }
            }
            return true;
        }
        for (int i = ndxStart; i < ndxEnd; i++) {
            c1 = sTest.charAt(i);
            if (c1 != '-' && c1 != '_' && c1 != '=' && c1 != '+') {
                return false;
            }
        }
        return true;
    }

    public static boolean isLineWord(String sTest) {
        return isLineWord(sTest, false);
    }

    /**
     * Accepts any non-null, non-empty string, single characters included.
     */
    protected static boolean isValidWord(String s) {
        if (s == null) {
            return false;
        }
        int len = s.length();
        if (len == 0) {
            return false;
        }
        if (len <= 1) {
            return true;
        }

        return true;
    }

    public static ArrayList getWords(String text) {
        ArrayList ret = new ArrayList();
        text = processSource(text);
        String[] lines = StringService.split(text, '\n');
        for (int i = 0; i < lines.length; i++) {
            String s = lines[i];
            if (s.trim().length() == 0 ){
                continue;
            }
            int ndxStart = 0;
            int len = s.length();
            for (int n = 0; n < len; n++) {
                if (s.charAt(n) != ' ') {
                    int len2 = n + 1;
                    // Leaves len2 on the word's last character: one back from the first space, or
                    // the line's last index when no space follows.
                    while (len2 < len) {
                        if (s.charAt(len2) == ' ') {
                            --len2;
                            break;
                        }
                        len2++;
                    }
                    if (len2 >= len) {
                        len2 = len - 1;
                    }
                    if (len2 >= n) {
                        String swr = StringService.reverseHebrewString(s.substring(n, len2 + 1));
                        if (isValidWord(swr)) {
                            TextWord wrd = new TextWord();
                            wrd.x = n + 1;
                            wrd.y = i + 1;
                            wrd.text = swr;
                            ret.add(wrd);
                        }
                    }
                    // Moves past the word, so the next step lands on the space after it.
                    n = len2;
                }
            }
        }
        return ret;
    }
}
