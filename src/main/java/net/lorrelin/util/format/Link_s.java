/*
 * Handles the seconds field of a date for the mask letter "s", and only when the key is "Date".
 * format appends the calendar's SECOND zero-padded to the mask text's length. parse writes an
 * integer parsed from the text into the given Date's seconds and returns that Date.
 */
package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Link_s extends LinkItem {
public Link_s() {
	super("s");
	setType(LinkTypes.whileSame);
}
/**
 * @param key java.lang.String
 * @param value java.lang.Object
 * @param buffer java.lang.StringBuffer
 */
public void format(String key, Object value, StringBuffer buffer) {
	if (key.equals("Date")) {
		if (value == null)
			return;
		GregorianCalendar theDate = null;
		try {
			theDate = (GregorianCalendar) value;
		} catch (Exception e) {
			return;
		}
		int theS = theDate.get(Calendar.SECOND);
		int theLen = getText().length();
		// With "ss", second 3 gives "03"; with "sss", 3 gives "003" and 59 gives "059". A single
		// "s" prints the bare number.
		if (theLen > 1) {
			if (theS < 10) {
				buffer.append('0');
			}
			for (int i = 2; i < theLen; i++) {
				buffer.append('0');
			}
			buffer.append(theS);
		} else {
			buffer.append(theS);
		}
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
	if (key.equals("Date")) {
		Date theDate = (Date) value;
		if (theDate == null) throw new Exception();
		int theS = 0;
		try {
			theS = Integer.parseInt(newText);
		} catch (NumberFormatException nfe) {
			// A null Date and text that is not an integer both surface as a plain Exception. Any
			// key other than "Date" returns null.
			throw new Exception();
		}
		theDate.setSeconds(theS);
		return theDate;
	}
	return null; 
}
}
