/*
 * Adapts a LinkItem to IFormat for long values. getInst binds the item and gives it the mask text;
 * format and parse then delegate to it under the key "long".
 */
package net.lorrelin.util.format;

import net.lorrelin.interfaces.IFormat;

public class LongLinkFormat implements IFormat {
	protected LinkItem		link;
public static LongLinkFormat getInst(LinkItem a, String arg) {
	if (a == null) return null;
	LongLinkFormat theFormat = new LongLinkFormat();
	theFormat.link = a;
	a.setText(arg);
	return theFormat;
}
public Object parse(String s) {
	return parse(s, null);
}
public Object parse(String s, Object oldVal) {
	Number theLong = null;
	if (s == null || s.length() == 0)
		return theLong;
	try {
		// If link.parse throws, the result stays as oldVal. If oldVal is not a Number, the result
		// is null instead.
		theLong = (Number) oldVal;
		theLong = (Number) link.parse("long", null, s);
	} catch (Exception e) {
	}
	return theLong;
}
public String format(Object o) {
	if (o == null)
		return "";
	StringBuffer theBuf = new StringBuffer();
	link.format("long", o, theBuf);
	return theBuf.toString();
}
public boolean validate(String s) {
	return true;
}
protected LongLinkFormat() {

}
	public int[] getSeparatorIndices() {
		return null;
	}
}
