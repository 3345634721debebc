/*
 * A PlainDocument for masked input, where the format string decides which extra characters
 * insertString adds and the format type decides whether typed text is accepted. insertString reads
 * the format character at the insert offset, appends characters found by walking past separators
 * to the shared outputString buffer, then appends the typed text if insert accepts it. Only the
 * part this call appended is stored. outputString is never cleared, so each call uses its length
 * on entry as the start of its own text.
 */
package net.lorrelin.jdatapanel.swing;

import java.text.DateFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import net.lorrelin.util.NameValueCollection;

public class FormattedDocument extends PlainDocument {

    public static final long serialVersionUID = 513281527142L;

	public static final int formatTypeNone = 0;
	public static final int formatTypeDate = 1;
	public static final int formatTypeDateTime = 2;
	public static final int formatTypeNumeric = 3;

	/**
	 * createMask copies these characters and turns any other format character into an underscore,
	 * so "dd/mm/yyyy" gives "__/__/____".
	 */
	public static final String MASKCHARS = "/\\()-.+";

	protected DateFormat dt;
	protected int formatType = formatTypeNone;
	protected String formatString = "";
	protected NameValueCollection specialChars;
	protected NameValueCollection formatingChars;

	protected int caretPosition = 0;
	protected StringBuffer outputString;

	protected String maskString;

	public FormattedDocument() {
		outputString = new StringBuffer();
	}

	/**
	 * The super call bypasses the overridden insertString.
	 */
	public FormattedDocument(String formatString) {
		this.formatString = formatString;

		outputString = new StringBuffer();

		try {
			// The document always starts with two slashes, whatever the format string is.
			super.insertString(0, "//", null);
		} catch (Exception e) {
		}
	}

	protected String createMask() {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < formatString.length(); i++) {
			char ch = formatString.charAt(i);

			if (MASKCHARS.indexOf(String.valueOf(ch)) > -1) {
				sb.append(ch);
			} else {
				sb.append("_");
			}
		}

		return sb.toString();
	}

	/**
	 * Formatting letters are mapped to the kind of input they take, and separator characters are
	 * mapped to themselves.
	 */
	protected void initDictionary() {
		// caratteri speciali
		specialChars = new NameValueCollection();
		formatingChars = new NameValueCollection();

		// caratteri di formattazione
		formatingChars.put("n", "number");
		formatingChars.put("#", "number");
		formatingChars.put("d", "number");
		formatingChars.put("y", "number");
		formatingChars.put("m", "number");
		formatingChars.put("h", "number");
		formatingChars.put("s", "number");
		formatingChars.put("*", "string");

		// riempito secondo necessità
		specialChars.put("/", "/");
		specialChars.put(".", ".");
		specialChars.put(":", ":");
		specialChars.put("(", "(");
		specialChars.put(")", ")");
		specialChars.put(" ", " ");
	}

	public String getFormatString() {
		return formatString;
	}

	public void setFormatString(String formatString) {
		this.formatString = formatString;
	}

	public void setFormatType(int typ) {
		formatType = typ;
	}

	public int getFormatType() {
		return formatType;
	}

	/**
	 * For the numeric type, str is kept only if isNumeric holds and is otherwise replaced by an
	 * empty string; every other type, including date-time, keeps str unchanged.
	 */
	protected String insert(String str) {
		switch (formatType) {
		case formatTypeNone:
			return str;
		case formatTypeDate:
			return str;
		case formatTypeNumeric:
			if (isNumeric(str)) {
				return str;
			} else {
				return "";
			}
		default:
			return str;
		}
	}

	/**
	 * Tests whether every character of str is one of "1234567890". "12", "13" and "" are accepted.
	 */
	public boolean isNumeric(String str) {
		for (int i = 0; i < str.length(); i++) {
			if ("1234567890".indexOf(str.charAt(i)) < 0)
				return false;
		}
		return true;
	}

	/**
	 * At or past the end of formatString, the text is inserted without separators.
	 */
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		char ch;
		int start = outputString.length();

		// 0 marks that there is no format character, and the separator loop below does not match
		// it.
		ch = (offs < formatString.length()) ? formatString.charAt(offs) : 0;

		// Example with format "dd/mm": at offs 1, ch is 'd', not a separator, so nothing is added;
		// at offs 2, ch is '/', the loop moves to index 3, appends 'm' and stops because 'm' is
		// not a separator.
		for (int nextPosition = offs; "/\\()-.".indexOf(String.valueOf(ch)) > -1;) {
			nextPosition += 1;
			if (nextPosition >= formatString.length())
				break;
			ch = formatString.charAt(nextPosition);

			// aggiungo nella stringa di output
			outputString.append(ch);
		}

		// insert only decides whether the text is accepted; str itself is what gets appended.
		String out = insert(str);
		if (out.length() > 0)
			outputString.append(str);
		// Only the text appended by this call is inserted, at offs.
		super.insertString(offs, outputString.substring(start), a);
	}
}
