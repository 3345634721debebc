/*
 * Date entry field built on JMaskEdit that converts between its text and a Date through an
 * IFormat, which FormattingFactory supplies for the mask. Each constructor resets state and then
 * calls init, which sets the mask and a default text shown for a null date. When that default is
 * not given, it is derived from the mask. setDate, setText and focusLost write text without the
 * inherited formatting, while getDate and isFormatValid parse the current text. isNull tracks
 * whether the field holds a null date.
 */
package net.lorrelin.jdatapanel.controls;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;

import net.lorrelin.interfaces.IFormat;
import net.lorrelin.util.Debug;
import net.lorrelin.util.format.FormattingFactory;

public class JDateField extends JMaskEdit implements FocusListener
{
  public final static String DEFAULTDATEMASK = "MM/dd/yyyy hh:mm:ss a";
  public final static String DEFAULTDATESTRING = "01/01/0000 00:00:00 AM";

  protected String        originalFormat;
  protected String        dateString;
  protected boolean       isNull;
  protected String        defaultDateString;
  protected Date          date;

  protected IFormat       formatLink;


  public void init(String mask, String defaultDate)
  {
    checkFormatOnFieldChange = true;
    this.addFocusListener(this);

    setFocusTraversalKeysEnabled(false);

    setFormatString( mask , defaultDate );

  }

  public Date parse( String value )
  {
    Date d = null;
    if ( formatLink != null )
      d = (Date) formatLink.parse( value );
    return d;
  }

  public String format( Date value )
  {
    String ret = "";
    if (value==null)
      return ret;

    if ( formatLink!=null )
      ret = formatLink.format(value);

    return ret;
  }

  public IFormat getFormatLink()
  {
    return formatLink;
  }

  public void setFormatLink(IFormat formatLink)
  {
    this.formatLink = formatLink;
  }

  public void setFormatString( String value )
  {
    this.setFormatString( value , this.getDefaultDateFromMask(value) );
  }

  public void setFormatString( String value , String df )
  {
    this.setEmptyMaskChar('_');
    this.formatString = value;
    Debug.println("morgan" , "JDateField.setFormatString ( "+value+", "+df+" )");
    this.defaultDateString = df;

    super.setFormatString( value );

    // Without this link, parse returns null and format returns an empty string.
    formatLink = FormattingFactory.get().getFormatLink( value, "Date" );
  }

  public Date getDate()
  {
    String result = getText();
    // The cached date is cleared first, so the result always comes from parsing the current text,
    // or is null when no format link exists.
    date = null;
    if ( date==null )
      date = parse( result );

    return date ;
  }

  public void setDate( Date value )
  {
    if ( value==null )
    {
      // A null date shows the default text instead of clearing the field.
      super.setTextWithoutFormating( defaultDateString );
      date = null;
      isNull = true;
      return;
    }

    date = value;
    super.setTextWithoutFormating( format(date) );

    isNull = false;
  }

  public void setText( String value )
  {
    if ( this.maskString == null )
    {
      super.setTextWithoutFormating( value );
      return;
    }

    if ( value.equals( this.maskString ) )
    {
      super.setText( this.maskString );
    } else
    {
      // If parse returns null, format yields an empty string, so the field is cleared.
      super.setTextWithoutFormating( format( parse(value) ) );
    }
  }

  public boolean isFormatValid( String value )
  {
    int i = 0;
    Date d = parse( value );
    // Only a non-null parse changes state: the date is cached and isNull is cleared. Otherwise
    // both stay as they were.
    if ( d!=null )
    {
      isNull = false;
      date = d;
      return true;
    }

    return false;
  }

  protected String translateFormat( String value )
  {
    StringBuffer sb = new StringBuffer( value );
    String searchString;
    String replaceString;
    int    idx;

    searchString = "a";
    replaceString = "zz";
    idx = sb.indexOf( searchString );
    if ( idx >= 0 )
    {
      // Only the first "a" becomes "zz", and only the first "H:m" becomes "h:m": for example,
      // "H:mm a" gives "h:mm zz".
      sb.replace( idx ,idx+1 , replaceString );
    }

    searchString = "H:m";
    replaceString = "h:m";
    idx = sb.indexOf( searchString );
    if ( idx >= 0 )
    {
      sb.replace( idx ,idx+3 , replaceString );
    }

    return sb.toString();
  }

  protected String getDefaultDateFromMask( String mask )
  {
    String value = mask;
    String searchString = "";
    String replaceString = "0";
    int idx;
    StringBuffer sb = null;

    searchString = "dmhHy#s";

    // Example for the default mask: this pass gives "MM/00/0000 00:00:00 a", the M pass gives
    // "00/00/0000 00:00:00 a", and the a pass ends with "00/00/0000 00:00:00 AM".
    for ( int w=0; w < searchString.length(); w++ )
      value = value.replace( searchString.charAt(w) , replaceString.charAt(0) );

    searchString = "MMM";
    replaceString = "Mon";

    idx = value.indexOf( searchString );

    // A month-name pattern keeps a word: "dd-MMM-yyyy" becomes "00-Mon-0000". Only the first MMM
    // is replaced, and any other M letters stay as they are.
    if ( idx >= 0 )
    {
      sb = new StringBuffer(value);
      sb.replace( idx ,idx+3 , replaceString );
    } else
    {
      searchString = "M";
      replaceString = "0";
      value = value.replace( searchString.charAt(0) , replaceString.charAt(0) );
      sb = new StringBuffer(value);
    }

    searchString = "a";
    replaceString = "AM";
    idx = sb.indexOf( searchString );
    if ( idx < 0 )
    {
      return sb.toString();
    } else
    {
      sb.replace( idx ,idx+1 , replaceString );
    }

    return sb.toString();
  }

  public boolean getIsNull()
  {
    return isNull;
  }

  public void focusGained(FocusEvent e)
  {
  }

  public void focusLost(FocusEvent e)
  {
    // When focus is lost on a null date, the field shows either the cached date's text, which also
    // clears isNull, or the default text.
    if ( isNull )
    {
      if ( this.date != null )
      {
        setDate( this.date );
      } else
      {
        setTextWithoutFormating( defaultDateString );
      }
    }
  }

  public JDateField(String formatString , String defaultDate)
  {
    super();

    // resetState runs after super(), so the fields start from known values before init reads and
    // sets them.
    resetState();

    this.init( formatString , defaultDate );

  }

  public JDateField( String formatString )
  {
    super();

    resetState();

    this.init( formatString , getDefaultDateFromMask(formatString) );
  }

  public JDateField()
  {
    super();

    resetState();

    this.init( DEFAULTDATEMASK , getDefaultDateFromMask(DEFAULTDATEMASK) );
  }

  private void resetState()
  {
    isNull = true;
    originalFormat = "";

    defaultDateString = "";
    date = null;
  }

}
