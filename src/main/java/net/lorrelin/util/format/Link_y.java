package net.lorrelin.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Link_y extends LinkItem {
public Link_y() {
	super("y");
	setType(LinkTypes.whileSame);
}
/**
 * @param key java.lang.String
 * @param value java.lang.Object
 * @param buffer java.lang.StringBuffer
 */
public void format(String key, Object value, StringBuffer buffer) {
	if (key.equals("Date")) {
		if (value == null) return;
		GregorianCalendar theDate = null;
		try {
			theDate = (GregorianCalendar) value;
		} catch (Exception e) {
			return;
		}
		int theY = theDate.get(Calendar.YEAR);
		int theLen = getText().length();
		// Longer masks pad zeros before the full year, so "yyyyyy" with 2024 gives "002024".
		// Shorter masks keep the last digits of a four-digit year, so "yy" gives "24".
		if (theLen > 4) {
			for (int i = 4; i < theLen; i++) {
				buffer.append('0');
			}
			buffer.append(theY);
		} else {
			buffer.append(String.valueOf(theY).substring(4 - theLen));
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
		// Changes the passed Date in place. A null date or non-numeric text throws.
		Date theDate = (Date) value;
		if (theDate == null) throw new Exception();
		int theY = 2000;
		try {
			theY = Integer.parseInt(newText);
		} catch (NumberFormatException nfe) {
			throw new Exception();
		}
		// two-digit years are taken as 19xx
		if (theY < 100)
			theDate.setYear(theY);
		else
			theDate.setYear(theY - 1900);
		return theDate;
	}
	return null; 
}
}
