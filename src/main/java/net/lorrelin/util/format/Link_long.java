package net.lorrelin.util.format;

/**
 * Formats a long through a mask text. Each digit in the mask takes one digit of the value, and
 * other mask characters are copied between the digits.
 */
public class Link_long extends LinkItem {
public Link_long() {
	super("long");
	setType(LinkTypes.whileSame);
}
/**
 * A null text is stored as an empty mask.
 */
protected void setText(String newText) {
	if (newText == null) {
		newText = "";
	}
	super.setText(newText);
}
/**
 * Writes the value into the buffer, filling the digits of the mask text.
 * @param key java.lang.String
 * @param value java.lang.Object
 * @param buffer java.lang.StringBuffer
 */
public void format(String key, Object value, StringBuffer buffer) {
	if (value == null)
		return;
	StringBuffer theLongBuf = new StringBuffer();
	int theStart = buffer.length();
	long theLong = 0L;
	long theRemain = 0L;
	try {
		theLong = ((Number) value).longValue();
	} catch (Exception e) {
		e.printStackTrace();
		return;
	}
	// digits in reverse order
	theRemain = Math.abs(theLong);
	// Zero yields no digits here, so the mask supplies them all.
	while (theRemain > 0) {
		long theTemp = theRemain / 10;
		char theChar = (char) ('0' + theRemain - 10 * theTemp);
		theRemain = theTemp;
		theLongBuf.append(theChar);
	}
	int theLongBufIdx = theLongBuf.length();
	int theTextBufIdx = text.length();
	int theTextIdx = 0;
	String theText = clearText(text);
	int theLen = theText.length();
	// pad with the leading digits of the mask
	if (theLen > theLongBufIdx) {
		// Mask digits beyond the value's length are appended in reverse so they read as leading
		// digits. Mask "00-00" with value 12 gives "0012".
		int theIdx = theLen - theLongBufIdx - 1;
		while (theIdx >= 0) {
			char theChar = theText.charAt(theIdx--);
			theLongBuf.append(theChar);
		}
		theLongBufIdx = theLongBuf.length();
	}
	theLongBufIdx--;
	while (theLongBufIdx >= 0) {
		// Literals before each mask digit are copied. A '#' stops the scan without being consumed,
		// so later digits follow it with no more literals. Text after the last mask digit is
		// dropped, so "00-00" with 12 gives "00-12".
		while (theTextIdx < theTextBufIdx) {
			char theChar = text.charAt(theTextIdx);
			if (theChar == '#') {
				break;
			}
			theTextIdx++;
			if (isDigit(theChar)) {
				break;
			}
			buffer.append(theChar);
		}
		buffer.append(theLongBuf.charAt(theLongBufIdx--));
	}
	if (theLong < 0) {
		// The sign goes to where this call began appending.
		buffer.insert(theStart, '-');
	}
}
/**
 * @param key java.lang.String
 * @param value java.lang.Object
 * @param newText java.lang.String
 * @return java.lang.Object
 * @exception java.lang.Exception
 */
public Object parse(String key, Object value, String newText) throws Exception {
	// All non-digits are dropped except a leading '-'. Text with no digits returns value
	// unchanged.
	try {
		return new Long(clearText(newText));
	} catch (Exception e) {
		return value;
	}
}
public String clearText(String input) {
	int s = input.length();
	int i0 = 0;
	StringBuffer theOuput = new StringBuffer();
	if (s > 0 && input.charAt(0) == '-') {
		theOuput.append('-');
		i0 = 1;
	}
	for (int i = i0; i < s; i++) {
		if (isDigit(input.charAt(i))) {
			theOuput.append(input.charAt(i));
		}
	}
	return theOuput.toString();
}
public boolean isDigit(char ch) {
	boolean theResult = false;
	if ('0' <= ch && ch <= '9') {
		theResult = true;
	}
	return theResult;
}
}
