/*
 * Passes text through both ways: formatting gives an object's toString, or an empty string for
 * null, and every input validates.
 */
package net.lorrelin.util.format;

import net.lorrelin.interfaces.IFormat;

public class StringLinkFormat implements IFormat {
	protected LinkItem		link;
/**
 * Returns a new instance on each call, because the constructor is protected.
 */
public static StringLinkFormat getInst() {
	return new StringLinkFormat();
}
public Object parse(String s) {
	return s;
}
public Object parse(String s, Object oldVal) {
	return s;
}
/**
 * Parse returns the input as is, including null, and ignores oldVal.
 */
public String format(Object o) {
	if (o == null)
		return "";
	return o.toString();
}
public boolean validate(String s) {
	return true;
}
protected StringLinkFormat() {

}
	public int[] getSeparatorIndices() {
		return null;
	}
}
