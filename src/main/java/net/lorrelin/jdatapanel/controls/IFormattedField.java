/*
 * Validation contract that checks a given string or the field's current content.
 */
package net.lorrelin.jdatapanel.controls;

public interface IFormattedField
{
  public boolean isFormatValid ( String value );
  public boolean isFormatValid ( );

}
