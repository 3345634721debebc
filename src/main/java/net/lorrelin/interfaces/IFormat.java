/*
 * Parses text to values, formats values, validates text and reports separator indices.
 */
package net.lorrelin.interfaces;

public interface IFormat {
	Object parse(String text);
	Object parse(String text, Object result);
	String format(Object value);
	boolean validate(String text);
	int[] getSeparatorIndices();
}
