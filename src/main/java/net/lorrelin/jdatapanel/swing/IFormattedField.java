/*
 * Reports whether a field's format is valid, either against a given format type or as it stands.
 */
package net.lorrelin.jdatapanel.swing;

public interface IFormattedField {
    public boolean isFormatValid(String formatType);
    public boolean isFormatValid();
}
