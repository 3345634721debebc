/*
 * Parses and formats values, optionally by a format name and also an explicit format; each parse
 * overload has a matching format overload.
 */
package net.lorrelin.interfaces;

public interface IFormatter {
	Object parse(String source);
	Object parse(String source, String formatName);
	Object parse(String source, String formatName, String format);
	String format(Object source);
	String format(Object source, String formatName);
	String format(Object source, String formatName, String format);
}
