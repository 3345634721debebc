/*
 * Static helpers that search, compare, trim, split and replace text, reorder mixed Hebrew and
 * non-Hebrew text, and turn values into short strings. Overloads that take String, String[] or
 * double arguments convert or truncate them and delegate to core routines that work on
 * StringBuffer. indexOf(StringBuffer, String, int) drives the key searches and both replace
 * methods, and startsWith(String, StringBuffer) backs every prefix test. Many methods return null,
 * false, -1 or EMPTY for null input instead of throwing. The replace methods edit the caller's
 * buffer in place and return how many replacements they made.
 */
package net.lorrelin.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.lorrelin.interfaces.IFormat;
import net.lorrelin.util.format.FormattingFactory;

public class StringService {
	/**
	 * Returned by the trimming, substring and splitting methods when no text remains or a range is
	 * out of bounds, so non-null input gets a non-null result.
	 */
	public static final String EMPTY = "";

	public enum Language { ENGLISH, SPANISH }

	public static boolean isHebrew(char c) {
		// Inclusive range check on one UTF-16 code unit; isAnyHebrew and both reverse methods rely
		// on it.
		return ((c >= 0x05D0) && (c <= 0x05EA));
	}

	public static boolean isAnyHebrew(String s) {
		boolean result = false;
		// Stops at the first match; an empty string yields false.
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (isHebrew(c)) {
				result = true;
				break;
			}
		}

		return result;
	}

	public static String toUnicode(String s) {
		int delta = 0;
		Locale locale = Locale.getDefault();

		// The shift applies only when the country of the JVM default locale is IL, compared
		// case-insensitively; with any other locale the input is returned unchanged.
		if ("IL".equalsIgnoreCase(locale.getCountry()))
			delta = 0x4F0;

		if (delta == 0)
			return s;

		StringBuffer result = new StringBuffer(s);
		int len = s.length();
		for (int i = 0; i < len; i++) {
			char c = result.charAt(i);
			// Only units strictly between 0x80 and 0xFF move, so ASCII, 0x80 and 0xFF stay; e.g.
			// 0xE0 plus 0x4F0 gives 0x5D0, which isHebrew accepts.
			if ((c > 0x80) && (c < 0xFF))
				result.setCharAt(i, (char) (c + delta));
		}

		return result.toString();
	}

	/**
	 * Each character above 0x7F becomes an HTML numeric character reference.
	 */
	public static String toUnicodeHtml(String s) {
		// Null in, null out; e.g. 'é' (233) becomes "&#233;" while ASCII passes through.
		if (s == null)
			return s;

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0x7F)
				result.append("&#").append((int) c).append(';');
			else
				result.append(c);
		}

		return result.toString();
	}

	public static String reverse(String s) {
		// Null and empty input are returned as they are; StringBuffer.reverse keeps surrogate
		// pairs in order.
		if ((s == null) || (s.length() == 0))
			return s;

		return new StringBuffer(s).reverse().toString();
	}

	public static String trimStartChar(String s, char c) {
		if (s == null)
			return s;

		int len = s.length();
		if (len == 0)
			return s;
		// Returns the same instance, with nothing allocated, when the first character differs.
		if (s.charAt(0) != c)
			return s;

		int index = 0;
		// Counts the leading run of c; when the whole string is c, index reaches len and EMPTY is
		// returned.
		while ((index < len) && (s.charAt(index) == c))
			index++;

		if (len > index)
			return s.substring(index, len);

		return EMPTY;
	}

	public static String trimEndChar(String s, char c) {
		if (s == null)
			return s;

		int len = s.length();
		if (len == 0)
			return s;

		int index = len - 1;
		if (s.charAt(index) != c)
			return s;

		// Walks back over the trailing run; e.g. "ab  " with ' ' stops at 1, the increment makes
		// it 2 and "ab" is returned, while an all-space string stops at -1, becomes 0 and gives
		// EMPTY.
		while ((index >= 0) && (s.charAt(index) == c))
			index--;

		if ((++index) > 0)
			return s.substring(0, index);

		return EMPTY;
	}

	public static String trimStart(String s) {
		return trimStartChar(s, ' ');
	}

	public static String trimEnd(String s) {
		return trimEndChar(s, ' ');
	}

	/**
	 * Only runs when the text has a '.' somewhere, has no 'E' and ends in '0'. A trailing run of '0', ':' and
	 * ' ' is dropped, then one '.', e.g. "12.500" gives "12.5" and "3.00" gives "3". If nothing is
	 * left, "0" is returned, e.g. ".0" gives "0".
	 */
	public static String trimTrailingZeros(String s) {
		if (s == null)
			return s;

		int len = s.length();
		if (len == 0)
			return s;

		// quick check if it's a floating value
		if (s.indexOf('.') < 0)
			return s;

		// Only an uppercase 'E' is checked, which is what String.valueOf(double) writes, so
		// "1.0E10" is left alone.
		if (s.indexOf('E') >= 0)
			return s;

		int index = len - 1;
		// Text not ending in '0' is untouched, and since a '.' is required, whole numbers like
		// "100" keep their zeros.
		if (s.charAt(index) != '0')
			return s;

		char c;
		while (index >= 0) {
			c = s.charAt(index);
			if (c != '0' && c != ':' && c != ' ')
				break;

			index--;
		}

		// At most one '.' is removed, and only when it directly precedes the stripped run.
		if (index >= 0 && s.charAt(index) == '.')
			index--;

		index++;
		if (index == 0)
			return "0";

		return s.substring(0, index);
	}

	public static boolean endsWith(String s, String key) {
		return s.endsWith(key);
	}

	/**
	 * The other startsWith overloads all end here; null text or key gives false, an empty key
	 * gives true, and characters are compared exactly, case-sensitive.
	 */
	public static boolean startsWith(String s, StringBuffer key) {
		if (s == null) {
			return false;
		}

		if (key == null) {
			return false;
		}

		int len = s.length();
		int keyLen = key.length();

		if (keyLen == 0) {
			return true;
		}

		if (len < keyLen) {
			return false;
		}

		boolean result = true;
		for (int i = 0; i < keyLen; i++) {
			if (s.charAt(i) != key.charAt(i)) {
				result = false;
				break;
			}
		}

		return result;
	}

	public static boolean startsWith(String s, String key) {
		if (key == null) {
			return false;
		}

		return startsWith(s, new StringBuffer(key));
	}

	public static boolean startsWith(StringBuffer s, String key) {
		if (s == null) {
			return false;
		}

		if (key == null) {
			return false;
		}

		return startsWith(s.toString(), new StringBuffer(key));
	}

	public static boolean startsWith(StringBuffer s, StringBuffer key) {
		if (s == null) {
			return false;
		}

		return startsWith(s.toString(), key);
	}

	/**
	 * True when any non-null key is a prefix; null entries are skipped.
	 */
	public static boolean startsWith(String s, String[] keys) {
		if ((s == null) || (keys == null))
			return false;

		String key;
		for (int i = 0; i < keys.length; i++) {
			key = keys[i];
			if (key == null)
				continue;

			if (startsWith(s, key))
				return true;
		}

		return false;
	}

	public static boolean equals(String a, String b) {
		// Two nulls are not equal here, unlike compare, which returns 0 for them.
		if ((a == null) || (b == null))
			return false;

		return a.equals(b);
	}

	/**
	 * Orders by raw UTF-16 code units, not locale collation, and returns only -1, 0 or 1; null
	 * sorts before any string and a proper prefix before its longer string, e.g. "ab" before
	 * "abc".
	 */
	public static int compare(String a, String b) {
		if (a == null && b == null)
			return 0;

		if (a == null && b != null)
			return -1;

		if (a != null && b == null)
			return 1;

		int len = Math.min(a.length(), b.length());
		for (int i = 0; i < len; i++) {
			char c1 = a.charAt(i);
			char c2 = b.charAt(i);

			if (c1 < c2)
				return -1;

			if (c1 > c2)
				return 1;
		}

		return (a.length() < b.length()) ? -1 : ((a.length() > b.length()) ? 1 : 0);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		if ((a == null) || (b == null))
			return false;

		return a.equalsIgnoreCase(b);
	}

	/**
	 * Case-insensitive test against each non-null key in turn; the overloads that take four to six
	 * arguments repeat this with more keys.
	 */
	public static boolean matches(String s, String key1, String key2) {
		if (s == null)
			return false;

		if (key1 != null && s.equalsIgnoreCase(key1))
			return true;

		if (key2 != null && s.equalsIgnoreCase(key2))
			return true;

		return false;
	}

	public static boolean matches(String s, String key1, String key2, String key3) {
		if (s == null)
			return false;

		if (key1 != null && s.equalsIgnoreCase(key1))
			return true;

		if (key2 != null && s.equalsIgnoreCase(key2))
			return true;

		if (key3 != null && s.equalsIgnoreCase(key3))
			return true;

		return false;
	}

	public static boolean matches(String s, String key1, String key2, String key3, String key4) {
		if (s == null)
			return false;

		if (key1 != null && s.equalsIgnoreCase(key1))
			return true;

		if (key2 != null && s.equalsIgnoreCase(key2))
			return true;

		if (key3 != null && s.equalsIgnoreCase(key3))
			return true;

		if (key4 != null && s.equalsIgnoreCase(key4))
			return true;

		return false;
	}

	public static boolean matches(String s, String key1, String key2, String key3, String key4,
			String key5) {
		if (s == null)
			return false;

		if (key1 != null && s.equalsIgnoreCase(key1))
			return true;

		if (key2 != null && s.equalsIgnoreCase(key2))
			return true;

		if (key3 != null && s.equalsIgnoreCase(key3))
			return true;

		if (key4 != null && s.equalsIgnoreCase(key4))
			return true;

		if (key5 != null && s.equalsIgnoreCase(key5))
			return true;

		return false;
	}

	/**
	 * Array form of matches with the order swapped: keys first, then the text.
	 */
	public static boolean matches(String[] keys, String b) {
		if ((b == null) || (keys == null)) {
			return false;
		}

		String key;
		for (int i = 0; i < keys.length; i++) {
			key = keys[i];
			if (key == null) {
				continue;
			}

			if (equalsIgnoreCase(b, key)) {
				return true;
			}
		}

		return false;
	}

	public static int indexOf(StringBuffer s, char c, int startFrom) {
		int result = -1;
		int len = s.length();
		// A negative start is clamped to 0; a start at or past the end yields -1.
		if (startFrom < 0)
			startFrom = 0;

		for (int i = startFrom; i < len; i++) {
			if (s.charAt(i) == c) {
				result = i;
				break;
			}
		}

		return result;
	}

	public static int indexOf(String s, char c) {
		int result = -1;
		int len = s.length();

		for (int i = 0; i < len; i++) {
			if (s.charAt(i) == c) {
				result = i;
				break;
			}
		}

		return result;
	}

	public static int indexOf(String s, String key) {
		return indexOf(s, key, 0);
	}

	/**
	 * The double is truncated toward zero, e.g. 2.9 searches from 2.
	 */
	public static int indexOf(String s, String key, double startFrom) {
		return indexOf(s, key, (int) startFrom);
	}

	public static int indexOf(String s, String key, int startFrom) {
		int result = -1;
		if ((s == null) || (key == null))
			return result;

		return indexOf(new StringBuffer(s), key, startFrom);
	}

	public static int indexOf(String s, String[] keys, int startFrom) {
		int result = -1;
		if ((s == null) || (keys == null))
			return result;

		// The buffer is built once and shared by all key searches. Keys are tried in array order
		// and the first one found wins, not the earliest position: for "abc" with keys {"c","a"}
		// the result is 2.
		StringBuffer buf = new StringBuffer(s);
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == null)
				continue;

			result = indexOf(buf, keys[i], startFrom);
			if (result >= 0)
				break;
		}

		return result;
	}

	public static int indexOf(String s, String[] keys) {
		return indexOf(s, keys, 0);
	}

	public static int indexOf(StringBuffer s, String key, int startFrom) {
		if (s == null) {
			return -1;
		}

		int len = s.length();
		if (len == 0) {
			return -1;
		}

		if (key == null) {
			return -1;
		}

		int keyLen = key.length();

		// An empty key returns -1, whereas String.indexOf would return startFrom.
		if (keyLen == 0) {
			return -1;
		}

		if (startFrom < 0) {
			startFrom = 0;
		}

		if ((startFrom + keyLen) > len) {
			return -1;
		}

		int index = -1;
		int result = -1;
		char c = key.charAt(0);

		// Jumps to each occurrence of the key's first character and compares the rest; once a
		// candidate sits too close to the end, no later one can fit, so the loop ends with -1.
		while ((index = indexOf(s, c, startFrom)) >= 0) {
			if ((index + keyLen) > len) {
				result = -1;
				break;
			}

			result = index;

			for (int i = 1; i < keyLen; i++) {
				if (key.charAt(i) != s.charAt(i + index)) {
					result = -1;
					break;
				}
			}

			if (result >= 0) {
				break;
			}

			// Resumes one past the failed candidate so overlapping matches are still found, e.g.
			// "aab" in "aaab" is found at 1.
			startFrom = index + 1;
		}

		return result;
	}

	/**
	 * Returns the index just after the last '\n' before idx, or 0; e.g. for "ab\ncd" with idx 4
	 * the '\n' at 2 gives 3. An idx of 0 or less returns 0.
	 */
	public static int lineStart(StringBuffer s, int idx) {
		int current = 0;
		int index = 0;

		while (current < idx) {
			index = indexOf(s, '\n', current);
			if ((index >= 0) && (index < idx))
				current = index + 1;
			else
				break;
		}

		return current;
	}

	public static int lineEnd(StringBuffer s, int idx) {
		int len = s.length();
		int max = len - 1;

		// An idx past the end returns the last index, which is -1 for an empty buffer.
		if (idx > max)
			return max;

		// If any '\r' follows idx, its index is returned even when a '\n' comes first; the result
		// points at the break character, not past it, and with no break the last index is
		// returned.
		int result = indexOf(s, '\r', idx);
		if (result < 0)
			result = indexOf(s, '\n', idx);

		if (result < 0)
			result = max;

		return result;
	}

	public static String subString(String s, int start, int len) {
		if (s == null)
			return s;
		// An out-of-range request returns EMPTY instead of throwing, e.g. ("abc", 1, 5) gives
		// EMPTY, as does any len below 1.
		if ((s.length() == 0) || (s.length() < (start + len)) || (len < 1))
			return EMPTY;

		return s.substring(start, start + len);
	}

	public static String subString(String s, int start) {
		if (s == null)
			return s;
		// A start that is negative or at or past the end gives EMPTY.
		if ((start < 0) || (start > (s.length() - 1)))
			return EMPTY;

		return s.substring(start);
	}

	/**
	 * Both doubles are truncated toward zero before delegating.
	 */
	public static String subString(String s, double start, double len) {
		return subString(s, (int) start, (int) len);
	}

	public static String subString(String s, double start) {
		return subString(s, (int) start);
	}

	public static String reverseHebrewString(String s) {
		if (s == null)
			return s;

		int len = s.length();
		if (len == 0)
			return s;

		// isHeb starts true here and then tracks whether the run being collected is Hebrew.
		boolean isHeb = isAnyHebrew(s);
		if (!isHeb) {
			return s;
		}

		StringBuffer reverseResult = new StringBuffer();
		StringBuffer word = new StringBuffer();
		// Walks from the end, so Hebrew runs come out reversed as collected, while each non-Hebrew
		// run is reversed back to its own order; parentheses are mirrored as they pass.
		for (int i = len - 1; i >= 0; i--) {
			char temp = s.charAt(i);

			if (temp == '(')
				temp = ')';
			else if (temp == ')')
				temp = '(';

			if (isHeb) {
				// Digits, ':' and characters from '@' upward stay in the current run; anything
				// else, such as a space, flushes it. For Hebrew letters followed by " abc", the
				// Latin run is collected as "cba" and flushed as "abc", giving "abc " and then the
				// Hebrew letters reversed.
				if (temp >= '0' && (temp <= ':' || temp >= '@')) {
					if (!isHebrew(temp)) {
						isHeb = false;
						reverseResult.append(word);
						word.delete(0, word.length());
					}
				}
				else {
					reverseResult.append(word);
					word.delete(0, word.length());
				}
			}
			else {
				if (isHebrew(temp)) {
					isHeb = true;
					reverseResult.append(word.reverse());
					word.delete(0, word.length());
				}
				else {
					if (temp < '0' || (temp > ':' && temp < '@')) {
						reverseResult.append(word.reverse());
						word.delete(0, word.length());
					}
				}
			}

			word.append(temp);
		}

		// The last run is flushed in the order its kind requires.
		if (isHeb)
			reverseResult.append(word);
		else
			reverseResult.append(word.reverse());

		return reverseResult.toString();
	}

	public static String reverseRallyHebrewString(String s) {
		if (s == null)
			return s;

		int len = s.length();
		if (len == 0)
			return s;

		boolean isHeb = false;
		for (int i = 0; i < s.length(); i++) {
			char temp = s.charAt(i);
			if (isHebrew(temp)) {
				isHeb = true;
				break;
			}
		}

		if (!isHeb) {
			return s;
		}

		// Rebuilds the text left to right, keeping spaces and word order; each space-free token is
		// copied reversed when any character after its first is Hebrew, otherwise as is.
		boolean wordIsHeb = true;
		StringBuffer word = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char temp = s.charAt(i);
			if (temp != ' ') {

				boolean containsHeb = false;
				int wordLen = i + 1;
				// Scans to the token's last index, stepping back one when a space is hit; reaching
				// the end leaves wordLen at the length, which is clamped next.
				for (wordLen = i + 1; wordLen < s.length(); wordLen++) {
					if (s.charAt(wordLen) == ' ') {
						wordLen--;
						break;
					}
					if (!containsHeb && isHebrew(s.charAt(wordLen)))
						containsHeb = true;
				}

				if (wordLen >= s.length())
					wordLen = s.length() - 1;

				if (containsHeb) {
					for (int j = wordLen; j >= i; j--) {
						word.append(s.charAt(j));
					}
				} else {
					for (int j = i; j <= wordLen; j++) {
						word.append(s.charAt(j));
					}
				}

				// Moves past the token; the loop increment then lands on the following space.
				i = wordLen;
			}
			else
				word.append(' ');

		}

		return word.toString();
	}

	public static int replaceAll(StringBuffer s, String key, String replacement) {
		int result = 0;
		if ((s == null) || (key == null))
			return result;

		// Replacing a key with itself changes nothing, so 0 is returned at once.
		if (key.equals(replacement))
			return result;

		int keyLen = key.length();

		if (keyLen == 0)
			return result;

		if (replacement == null)
			replacement = EMPTY;

		int replacementLen = replacement.length();

		// searching resumes at the replaced position, so the replacement text is scanned again,
		// unless the replacement contains the key, in which case it resumes after the replacement
		boolean rescan = replacement.indexOf(key) < 0;
		int startFrom = 0;
		// With rescan on, replacements can cascade: key "ab" with "a" on "aabb" gives "aab", then
		// "aa", and the method returns 2.
		while ((startFrom = indexOf(s, key, startFrom)) >= 0) {
			s = s.replace(startFrom, startFrom + keyLen, replacement);
			if (!rescan)
				startFrom += replacementLen;
			result++;
		}

		return result;
	}

	public static String replaceAll(String s, String key, String replacement) {
		// The count returned by the buffer version is discarded.
		StringBuffer buf = new StringBuffer(s);
		replaceAll(buf, key, replacement);
		return buf.toString();
	}

	public static int replace(StringBuffer s, String key, String replacement) {
		int result = 0;
		if ((s == null) || (key == null))
			return result;

		if (key.equals(replacement))
			return result;

		int keyLen = key.length();

		if (keyLen == 0)
			return result;

		if (replacement == null)
			replacement = EMPTY;

		int replacementLen = replacement.length();

		int startFrom = 0;
		while ((startFrom = indexOf(s, key, startFrom)) >= 0) {
			s = s.replace(startFrom, startFrom + keyLen, replacement);
			// Resumes after the inserted text so it is never searched again: key "a" with "aa" on
			// "aa" gives "aaaa" and returns 2.
			startFrom += replacementLen;
			result++;
		}

		return result;
	}

	public static String replace(String s, String key, String replacement) {
		if (s == null)
			s = EMPTY;
		// Unlike the buffer version, a null replacement leaves the text unchanged instead of
		// deleting the key; null text becomes EMPTY.
		if ((key == null) || (replacement == null))
			return s;

		StringBuffer buf = new StringBuffer(s);
		replace(buf, key, replacement);

		return buf.toString();
	}

	public static String replaceAt(String s, String replacement, int position) {
		if (s == null)
			s = EMPTY;
		if (replacement == null)
			return s;

		int len = s.length();
		int replacementLen = replacement.length();
		// Overwrites as many characters as the replacement is long: ("abcdef", "XY", 2) gives
		// "abXYef". If it runs past the end the tail is empty, so ("abc", "XYZ", 2) gives "abXYZ".
		if (len <= position) {
			return s;
		}

		StringBuffer result = new StringBuffer();
		result.append(subString(s, 0, position));
		result.append(replacement);
		result.append(subString(s, position + replacementLen));

		return result.toString();
	}

	public static String processQuotes(String s) {
		if (s == null)
			return s;

		StringBuffer buf = new StringBuffer(s);
		// Each double quote gets a backslash before it; replace resumes past the inserted text, so
		// no quote is escaped twice.
		replace(buf, "\"", "\\\"");

		return buf.toString();
	}

	public static String processQuotesSQL(String s) {
		if (s == null)
			return s;

		StringBuffer buf = new StringBuffer(s);
		// Doubles each single quote, e.g. it's becomes it''s.
		replace(buf, "'", "''");

		return buf.toString();
	}

	public static ArrayList splitToList(String s, char delim) {
		ArrayList result = new ArrayList();
		if (s == null) {
			return result;
		}

		int len = s.length();
		if (len == 0) {
			return result;
		}

		int startFrom = 0;

		for (int i = 0; i < len; i++) {
			if (s.charAt(i) == delim) {
				result.add(s.substring(startFrom, i));
				startFrom = i + 1;
			}
		}

		// The tail after the last delimiter is added even when empty, so "a,b," yields ["a", "b",
		// ""]; empty or null input gives an empty list.
		result.add(s.substring(startFrom, len));

		return result;
	}

	public static String[] split(String s, char delim) {
		String[] result = null;
		if (s == null) {
			return result;
		}

		int len = s.length();
		if (len == 0) {
			return new String[] { EMPTY };
		}

		// One slot per delimiter plus one, e.g. "a,,b," needs four.
		int cnt = 0;
		for (int i = 0; i < len; i++) {
			if (s.charAt(i) == delim) {
				cnt++;
			}
		}
		cnt++;

		result = new String[cnt];
		int index = 0;
		int startFrom = 0;

		for (int i = 0; i < len; i++) {
			if (s.charAt(i) == delim) {
				result[index++] = s.substring(startFrom, i);
				startFrom = i + 1;
			}
		}

		if (startFrom < len) {
			result[index++] = s.substring(startFrom, len);
		}

		// A slot left null by a trailing delimiter becomes EMPTY, so "a,,b," gives "a", "", "b",
		// "". Empty input instead gives one EMPTY element, and null gives null.
		for (int i = 0; i < result.length; i++) {
			if (result[i] == null)
				result[i] = EMPTY;
		}

		return result;
	}

	public static String toStringValue(Date dt, String format) {
		String result = "";

		// Returns an empty string when the factory has no Date formatter for the pattern.
		IFormat fl = FormattingFactory.get().getFormatLink(format, "Date");
		if (fl != null) {
			result = fl.format(dt);
		}

		return result;
	}

	public static String toStringValue(Date s) {
		// This pattern yields digits without a '.', so trimTrailingZeros leaves the date as is.
		return trimTrailingZeros(toStringValue(s, "yyyyMMdd"));
	}

	public static String toStringValue(Object s) {
		if(s == null) {
			return EMPTY;
		}
		
		// Null gives EMPTY, not "null"; numeric text loses trailing fractional zeros, e.g. a
		// Double of 2.0 gives "2".
		return trimTrailingZeros(String.valueOf(s));
	}

	public static String toStringValue(double s) {
		// E.g. 2.0 gives "2", 0.5 stays "0.5" and 1.0E10 is unchanged.
		return trimTrailingZeros(String.valueOf(s));
	}
}
