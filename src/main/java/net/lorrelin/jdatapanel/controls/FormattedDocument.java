/*
 * Plain text document that inserts the literal separator characters of a format string ahead of
 * typed text and, in numeric mode, drops non-digit input. insertString reads formatString and
 * formatType, and the int constants select the mode. createMask turns the format string into a
 * mask of underscores with the separators kept. initDictionary fills two lookup tables of
 * formatting and special characters.
 */
package net.lorrelin.jdatapanel.controls;

import java.text.DateFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import net.lorrelin.util.NameValueCollection;

public class FormattedDocument extends PlainDocument
{
  public final static int formatTypeNone = 0;
  public final static int formatTypeDate = 1;
  public final static int formatTypeDateTime = 2;
  public final static int formatTypeNumeric = 3;

  public final static String MASKCHARS = "/\\()-.+";
  protected DateFormat dt;

  protected int formatType;
  protected String formatString;
  protected NameValueCollection specialChars;
  protected NameValueCollection formatingChars;

  protected int caretPosition;
  protected StringBuffer outputString;
  protected String maskString;

  /**
   * Example: "dd/mm/yyyy" gives "__/__/____"; any character from MASKCHARS is copied and every
   * other one becomes an underscore.
   */
  protected String createMask()
  {
    StringBuffer mask = new StringBuffer();

    for( int i=0; i<formatString.length(); i++ ) {
      char c = formatString.charAt( i );

      if( MASKCHARS.indexOf( String.valueOf(c) ) > -1 )
        mask.append( c );
      else
        mask.append( "_" );
    }

    return mask.toString();
  }

  protected void initDictionary()
  {
    specialChars = new NameValueCollection();
    formatingChars = new NameValueCollection();

    formatingChars.put( "n" , "number" );
    formatingChars.put( "#" , "number" );
    formatingChars.put( "d" , "number" );
    formatingChars.put( "y" , "number" );
    formatingChars.put( "m" , "number" );
    formatingChars.put( "h" , "number" );
    formatingChars.put( "s" , "number" );
    formatingChars.put( "*" , "string" );

    specialChars.put( "/" , "/" );
    specialChars.put( "." , "." );
    specialChars.put( ":" , ":" );
    specialChars.put( "(" , "(" );
    specialChars.put( ")" , ")" );
    specialChars.put( " " , " " );
  }

  public String getFormatString()
  {
    return formatString;
  }

  public void setFormatString(String value)
  {
    formatString = value;
  }

  public void setFormatType(int formatType)
  {
    this.formatType = formatType;
  }

  public int getFormatType()
  {
    return formatType;
  }

  /**
   * Returns the text unchanged in every mode except numeric, where text containing any non-digit
   * yields an empty string: "12" passes and "1a" gives "". Unknown types also return the text
   * unchanged.
   */
  protected String insert( String c )
  {
    switch( formatType ) {
      case formatTypeNone:
        return c;

      case formatTypeDate:
        return c;

      case formatTypeDateTime:
        return c;

      case formatTypeNumeric:
        if ( isNumeric(c) )
          return c;
        else
          return "";
    }

    return c;
  }

  /**
   * Tests whether every character of value is one of "1234567890": "23" and "13" are true.
   */
  public boolean isNumeric(String value)
  {
    // An empty value leaves ret true, because the loop never runs.
    boolean ret = true;
    String numbers = "1234567890";

    for (int i = 0; i < value.length(); i++)
    {
      if (numbers.indexOf(value.charAt(i))<0)
        ret = false;
    }
    return ret;
  }

  public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
  {
    outputString = new StringBuffer();
    int it = offset;
    // Past the end of formatString the char 0 is used, which is not in the separator set, so the
    // loop stops there.
    char c = ( it < formatString.length() ) ? formatString.charAt( it ) : 0;
    // Example: with formatString "dd/mm", typing "5" at offset 2 builds "/5", so the separator is
    // inserted before the digit.
    while ( "/\\()-.".indexOf( String.valueOf(c)) > -1 )
    {
      outputString.append( c );
      it ++;
      c = ( it < formatString.length() ) ? formatString.charAt( it ) : 0;
    }

    // Rejected text leaves only the collected separators; if there are none, the empty string
    // inserts nothing.
    if ( insert(str).length() > 0 )
      outputString.append( str );

    super.insertString( offset , outputString.toString() , a);
  }

  private final void resetState()
  {
    formatType = 0;
    formatString = "";

    caretPosition = 0;
  }

  public FormattedDocument()
  {
    super();

    resetState();
  }

  public FormattedDocument( String formatString )
  {
    super();

    resetState();

    this.formatString = formatString;

    // outputString is created here and again by insertString for each insertion.
    outputString = new StringBuffer();
    try {
       // Calls the superclass directly, so the initial "//" skips the separator and numeric
       // handling; any exception is ignored.
       super.insertString( 0 , "//" , null );
      } catch (Exception e) {}
  }
}
