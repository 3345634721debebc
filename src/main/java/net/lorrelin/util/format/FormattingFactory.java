package net.lorrelin.util.format;

import java.util.ArrayList;
import java.util.Date;

import net.lorrelin.interfaces.IFormat;
import net.lorrelin.util.NameValueCollection;

/**************************************************************************************************************************************************
 *Description: FormattingFactory creates and caches the specified IFormat formatting
 *             objects.  The formatting object requested is determined from the
 *             specified data type name and the format pattern.
 **************************************************************************************************************************************************/
public class FormattingFactory
{
/**
 * Shared instance, created lazily by get() and reused for the rest of the run.
 */
protected static FormattingFactory defaultFormattingFactory = null;
/**
 * Default patterns replace a null or empty pattern before the cache lookup, so a null and an empty
 * pattern share one cache entry.
 */
protected static String defaultDateFormat = "dd-M-yyyy";
protected static String defaultDoubleFormat ="#.#";
protected static String defaultLongFormat ="#";
protected ChainBuilder defaultChainBuilder = new ChainBuilder();
/**
 * datePatternList contains all previously used Date format patterns.
 * The datePatternList is use to improve performance and prevent
 * unnecessary parsing and rebuilding of the link chain.
 */
protected NameValueCollection datePatternList  =  new NameValueCollection();
/**
 * Caches keyed by the exact pattern string, so "#.#" and "0.0" are built and stored separately.
 * Entries are never removed.
 */
protected NameValueCollection doublePatternList  =  new NameValueCollection();
protected NameValueCollection longPatternList  =  new NameValueCollection();

  /**
   * get is a static function that returns the shared FormattingFactory,
   * creating it on first use.
   *
   * @return FormattingFactory
   */
public static FormattingFactory get(){
    // No locking here; the instance is created on the first call.
    if(defaultFormattingFactory==null) defaultFormattingFactory = new FormattingFactory();
    return defaultFormattingFactory;
  }

protected FormattingFactory(){

}

public  IFormat getDateFormatLink(String altDateFormatPattern) 
    {
    IFormat fmt = null;
    // The default is substituted before the lookup so that an empty pattern hits the cached
    // default formatter.
    if((altDateFormatPattern==null) || (altDateFormatPattern.length()==0)) altDateFormatPattern=this.defaultDateFormat;
    if(datePatternList.containsKey(altDateFormatPattern)){
          return (IFormat) datePatternList.get(altDateFormatPattern);
        };
      ArrayList aLink = defaultChainBuilder.buildChain(altDateFormatPattern);
      // A pattern made only of separator text has no date field to read or write, so the default
      // date pattern is used instead. That result is not cached under this pattern, so the chain
      // is rebuilt on every such call.
      if(allSeparators(aLink)) return getFormatLink(defaultDateFormat,"Date");
      fmt = DateLinkFormat.getInst(aLink);
      datePatternList.put(altDateFormatPattern,fmt);
      return fmt;
  }

public IFormat getDoubleFormatLink(String doubleFormat){
     IFormat fmt;
     if((doubleFormat==null)||(doubleFormat.length()==0)) doubleFormat = this.defaultDoubleFormat;
     if(doublePatternList.containsKey(doubleFormat)){
           return (IFormat) doublePatternList.get(doubleFormat);
         };
       fmt = DoubleLinkFormat.getInst(new Link_double(),doubleFormat);
       doublePatternList.put(doubleFormat,fmt);
       return fmt;
  }

  public IFormat getLongFormatLink(String longPattern){
       IFormat fmt;
       if((longPattern==null)||(longPattern.length()==0)) longPattern = this.defaultLongFormat;
       if(longPatternList.containsKey(longPattern)){
             return (IFormat) longPatternList.get(longPattern);
           };
         fmt = LongLinkFormat.getInst(new Link_long(),longPattern);
         longPatternList.put(longPattern,fmt);
         return fmt;
    }

  public IFormat getStringFormatLink(String formatPattern){
    return StringLinkFormat.getInst();
  }
/**
 * getFormatLink returns the correct IFormat formatting object for the defined
 * data type and pattern.
 *
 *
 * @param pattern the format pattern.
 * @param type the name of the data type
 * @return IFormat
 */
public  IFormat getFormatLink(String pattern,String type) 
{
	// Any type other than these four names, including null, is handled as String. The comparison
	// ignores case.
	if (!"Date".equalsIgnoreCase(type)
			&& !("Decimal").equalsIgnoreCase(type)
			&& !("double").equalsIgnoreCase(type)
			&& !"long".equalsIgnoreCase(type))
		type = "String";
	if ("Date".equalsIgnoreCase(type))
		return getDateFormatLink(pattern);
	else if ("String".equalsIgnoreCase(type))
		return getStringFormatLink(pattern);
	else if ("long".equalsIgnoreCase(type))
		return getLongFormatLink(pattern);
	else if ("double".equalsIgnoreCase(type) || "Decimal".equalsIgnoreCase(type)) {
		// A "double" pattern with no '.' is served by the long formatter. For example "#,##0" goes
		// to getLongFormatLink, while "#,##0.00" goes to getDoubleFormatLink.
		if ((pattern != null) && (pattern.length() > 0)
				&& (pattern.indexOf('.') < 0))
			return getLongFormatLink(pattern);
		return getDoubleFormatLink(pattern);
	}
	return null;
}
  

  /**
   * allSeparators will return true if all the non-null link items in the specified chain are Separator links.
   * @param aChain ArrayList
   * @return boolean
   */
  protected boolean allSeparators(ArrayList aChain){
    // Null entries are skipped. An empty chain therefore counts as all separators and returns
    // true.
    int chainSize= aChain.size();
    LinkItem li = null;

    for(int i=0;i<chainSize;i++){
      li = (LinkItem) aChain.get(i);
      if((li!=null)&&(!li.getKey().equals("Separator"))) return false;
    }
    return true;
  }

  static public Date parseDateString(String aDateString) 
	{
		return parseDateString(aDateString, null);
	}

  static public Date parseDateString(String aDateString,	String datePattern) 
  {
    // A null or empty pattern falls back to defaultDateFormat "dd-M-yyyy".
    if((datePattern == null) || (datePattern.length()==0))   datePattern = defaultDateFormat;
        return (Date) FormattingFactory.get().getFormatLink(datePattern,"Date").parse(aDateString);
  }

 static public Double parseNumberString(String aNumberString) 
 {
      return parseNumberString(aNumberString,null);
 }

	/**
	 * parseNumberString will parse a number string using the the specified
	 * decimal format pattern
	 * 
	 * @param aNumberString
	 *            The aNumberString contain a number that will be parsed
	 * @param decimalFormatPattern
	 *            the decimal format pattern see decimal format documentation.
	 *            If the pattern is not defined #.# will be used.
	 */
 static public Double parseNumberString(String aNumberString,String decimalFormatPattern) 
 {
           // The pattern is resolved as type "double", so a pattern without '.' is parsed by the
           // long formatter.
           if((decimalFormatPattern == null) || (decimalFormatPattern.length()==0) )  decimalFormatPattern = defaultDoubleFormat;
           Object valueObj = FormattingFactory.get().getFormatLink(decimalFormatPattern,"double").parse(aNumberString);
           return (Double) valueObj;
 }

  static public double parseStringToDouble(String aString){
     Double dbl = parseNumberString(aString);
     // A null parse result is reported as 0.0, so an unparsable string and "0" give the same
     // value.
     if(dbl==null) return 0.0;
     return dbl.doubleValue();
  }

  static public double parseStringToDouble(String aString,String decimalFormatPattern){
       Double dbl = parseNumberString(aString,decimalFormatPattern);
       if(dbl==null) return 0.0;
       return dbl.doubleValue();
    }
}
