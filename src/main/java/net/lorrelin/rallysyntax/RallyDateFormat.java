/*
 * Translates Rally date pictures into SimpleDateFormat-style patterns and keeps a lazily built
 * DateFormatting formatter for this syntax node. translate reads the picture left to right and
 * calls startsWith, which both tests for a token and removes it, so the order of the if-chain
 * decides which token wins. getFormatter builds the formatter on its first call from the
 * DateFormatPicture attribute, and generateJava reports that formatter's pattern next to the
 * current date formatted with it.
 */
package net.lorrelin.rallysyntax;

import java.util.Date;

import net.lorrelin.util.format.DateFormatting;

/**  <P>
  *  Converts Rally date format pictures into java.text.SimpleDateFormat patterns
  *
  */
public class RallyDateFormat extends RallySyntaxRecognizer
{
  /**
   * Used when the picture is blank after trimming; it contains no uppercase Rally tokens, so
   * translate copies it through unchanged.
   */
  public static final String DEFAULTRALLYFORMAT = "dd-MMM-yyyy";
  protected DateFormatting formatting;
  
  public RallyDateFormat(String aName)
    {super(aName); type = TypeDateFormat;}
  public RallyDateFormat() {super(); type = TypeDateFormat;}
  
  
  public static String translate(String pattern)
  //Translates Rally date format picture syntax into java.text.SimpleDateFormat pattern
  {
    // A null pattern throws NullPointerException at trim; blank input falls back to the default.
    if (pattern.trim().length() < 1) pattern = DEFAULTRALLYFORMAT;
    StringBuffer javaPattern = new StringBuffer();
    // Working copy that is consumed from the front, so the loop ends once every token or character
    // has been removed.
    StringBuffer rallyPattern = new StringBuffer(pattern);
    while (rallyPattern.length() > 0)
    {
      // Longer tokens are tested before their prefixes, e.g. "HH24" before "HH" and "YYYY" before
      // "YY"; tracing "DD-Mon-YYYY" gives "dd", "-", "MMM", "-", "yyyy", which is "dd-MMM-yyyy".
      if (startsWith(rallyPattern,"Month")) javaPattern.append("MMMM");
      else if (startsWith(rallyPattern,"MONTH")) javaPattern.append("MMMM");
      else if (startsWith(rallyPattern,"month")) javaPattern.append("MMMM");
      else if (startsWith(rallyPattern,"SS.99")) javaPattern.append("s.S");
      else if (startsWith(rallyPattern,"HH12")) javaPattern.append("hh");
      else if (startsWith(rallyPattern,"HH24")) javaPattern.append("HH");
      else if (startsWith(rallyPattern,"YYYY")) javaPattern.append("yyyy");
      else if (startsWith(rallyPattern,"Mon")) javaPattern.append("MMM");
      else if (startsWith(rallyPattern,"MON")) javaPattern.append("MMM");
      else if (startsWith(rallyPattern,"Day")) javaPattern.append("EEEE");
      else if (startsWith(rallyPattern,"DAY")) javaPattern.append("EEEE");
      else if (startsWith(rallyPattern,"DDD")) javaPattern.append("DDD");
      else if (startsWith(rallyPattern,"YY")) javaPattern.append("yy");
      else if (startsWith(rallyPattern,"MM")) javaPattern.append("MM");
      else if (startsWith(rallyPattern,"MMM")) javaPattern.append("MMM");
      else if (startsWith(rallyPattern,"WW")) javaPattern.append("w");
      else if (startsWith(rallyPattern,"Dy")) javaPattern.append("EE");
      else if (startsWith(rallyPattern,"dy")) javaPattern.append("EE");
      else if (startsWith(rallyPattern,"DY")) javaPattern.append("EE");
      else if (startsWith(rallyPattern,"DD")) javaPattern.append("dd");
      else if (startsWith(rallyPattern,"HH")) javaPattern.append("h");
      else if (startsWith(rallyPattern,"AM")) javaPattern.append("a");
      else if (startsWith(rallyPattern,"MI")) javaPattern.append("mm");
      
      else if (startsWith(rallyPattern,"SS")) javaPattern.append("s");
      else if (startsWith(rallyPattern,"fm")) javaPattern.append("");
      else if (startsWith(rallyPattern,"D")) javaPattern.append("E");
      else if (startsWith(rallyPattern,"W")) javaPattern.append("W");

      else
      {
        // A character that starts no known token, such as a separator or a lowercase letter, is
        // copied as-is and removed so the loop advances.
        javaPattern.append(rallyPattern.charAt(0));
        rallyPattern.delete(0,1);
      }
    }
    return javaPattern.toString();
  }
  
  /**
   * Returns false for a null candidate or pattern, and false when the candidate is shorter than
   * the pattern; an empty pattern returns true and removes nothing.
   */
  public static boolean startsWith(StringBuffer candidate, String pattern)
  //Checks if matches pattern
  //If matches, then deletes pattern from candidate
  {
    if (candidate == null) return false; 
    if (pattern == null) return false;
    int candidateLength = candidate.length();
    int patternLength = pattern.length();
    if (patternLength == 0) return true;
    if (candidateLength < patternLength) return false;
    
    //check lead characters
    boolean isMatch = true;
    for (int idx0 = 0; idx0 < patternLength; idx0++)
    {
      if (candidate.charAt(idx0) != pattern.charAt(idx0))
      {
        isMatch = false;
        break;
      }
    }
    // Characters are removed only on a full match, so after a failed test the next branch sees the
    // same text.
    if (isMatch) candidate.delete(0, patternLength);
    return isMatch;
  }
  
  /**
   * Uses no instance state; it only applies the translated pattern to the formatter passed in, and
   * throws on a null rallyPattern.
   */
  public void setRallyPattern(DateFormatting format, String rallyPattern)
  //Translates Rally date format picture syntax into java.text.SimpleDateFormat pattern
  //and reconstructs the date formatter
  {
    if (rallyPattern.trim().length() < 1) rallyPattern = DEFAULTRALLYFORMAT;
    format.applyPattern(RallyDateFormat.translate(rallyPattern));
  }
  
  
  protected void buildFormatter()
  //Builds the date formatter from the DateFormatPicture attribute
  {
    // A missing or empty DateFormatPicture leaves the new formatter with whatever pattern
    // DateFormatting starts with.
    formatting = new DateFormatting();
    String dateFormat = getStringAttribute("DateFormatPicture");
    if (dateFormat != null && dateFormat.length() > 0) setRallyPattern(formatting,dateFormat);
  }
  
  public DateFormatting getFormatter()
  {
    // Built once; later changes to DateFormatPicture are not picked up while formatting stays set.
    if (formatting == null) buildFormatter();
    return formatting;
  }
  
  public String generateJava()
  {
    // Java evaluates left to right, so getFormatter() has already set formatting before the field
    // is read directly.
    return getFormatter().toPattern() + " | " + formatting.format(new Date());
  }
  
}
