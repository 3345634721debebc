package net.lorrelin.rallysyntax;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;

import net.lorrelin.util.Debug;

/**
 * RallySyntaxReader is a class that reads rally syntax files.
 * The rally reader handles technical issues like page breaks, report
 * header lines and empty lines, while it knows nothing about the contents
 * of the file.
 */
public class RallySyntaxReader
{
	protected boolean opened;
	protected int lineCount;
	protected boolean readNextLine;
	protected String currentLine;
	protected String nextLine;
	protected String rawLine;		// the unprocessed readline
	protected ArrayList ignoreTexts;
	protected boolean skipIgnoreTexts;
	protected BufferedReader reader;
	protected int emptySkipCount;
	protected int emptyGotCount;
	protected boolean getEmptyLine;

   /**
    * Initializes the rally syntax reader for every read.
    *
    * @param breader the buffered reader to use for reading the lines
    */
   public void init(BufferedReader breader)
   {
     // A null reader returns before any field is touched, so a direct call keeps the earlier
     // reader and its state. Only opened is cleared.
     opened = false;
     if (breader == null) return;
     opened = true;
     reader = breader;
	   readNextLine = true;
	   currentLine = null;
     nextLine = null;
	   // The ignore list is rebuilt on every init. Each entry is matched as a prefix of the raw
	   // line, leading spaces included.
	   ignoreTexts = new ArrayList();
	   skipIgnoreTexts = true;
	   // these lines will be ignored
	   ignoreTexts.add("RALLY REPORT");
	   ignoreTexts.add("/GLOBAL_INFORMATION");
	   ignoreTexts.add("        Report of Application");
	   ignoreTexts.add("COPYRIGHT 1986");
     // handling empty lines
     emptySkipCount = 0;
     emptyGotCount = 0;
     getEmptyLine = false;
	   lineCount = 0;
   }
  
   /**
    * Initializes the rally syntax reader for every read.
    *
    * @param freader the file reader to read the source file
    */
   public void init(FileReader freader)
   {
     opened = false;
     reader = null;
     try {
       // The BufferedReader constructor throws NullPointerException for a null reader. The catch
       // below handles it and opened stays false.
       init(new BufferedReader(freader));
       opened = true;
     } catch (Exception e) {
       Debug.println("morgan", "RallySyntaxReader: " + e);
       if (reader != null) {
         try { reader.close(); } catch (Exception e2)
         {
           System.out.println("RallySyntaxReader: " + e);
         }
       }
     }
   }
  
   /**
    * Initializes the rally syntax reader for every read.
    *
    * @param sreader the string reader to read the source text
    */
   public void init(StringReader sreader)
   {
     opened = false;
     reader = null;
     try {
       init(new BufferedReader(sreader));
       opened = true;
     } catch (Exception e) {
       System.out.println("RallySyntaxReader: " + e);
       if (reader != null) {
         try { reader.close(); } catch (Exception e2)
         {
           System.out.println("RallySyntaxReader: " + e);
         }
       }
     }
   }
  
  /**
   * Retruns the number of lines that have been read from the stream
   * 
   * @return the line count
   */
  public int getLineCount() { return(lineCount); }
  
  /**
   * Retruns a value indicating if the file has been opened
   * 
   * @return true if the file has been opened, false otherwise
   */
  public boolean isOpened() { return(opened); }
  
  /**
   * Closes this stream
   * 
   * @return true if it successfully closed, false otherwise
   */
  public boolean close()
  {
    if (reader != null) {
      try { reader.close(); return(true); } catch (Exception e) {
        System.out.println("RallySyntaxReader: " + e);
        return (false);
      }
    }
    return (false);
  }
  
  /**
   * Marks this stream so that it skips ignore texts.
   * Files can contain lines like "RALLY REPORT" or "/GLOBAL_INFORMATION" which
   * we need to ignore
   * 
   * @param skip true if you we need to skip ignore texts
   */
  public void setSkipIgnoreTexts(boolean skip) { skipIgnoreTexts = skip; }
  
  /**
   * Sets the skip count for empty lines.
   * <p>
   * getLine counts down the empty lines it passes; once the count reaches
   * zero, further empty lines are counted and can be retrieved with
   * getEmptyCount.
   * 
   * @param lineCount the number of empty lines to skip before counting
   */
  public void setSkip(int lineCount) 
  {
    // setSkip(0) never turns counting on, because getLine only starts counting when a positive
    // count falls to zero.
    emptySkipCount = lineCount;
    emptyGotCount = 0;
    getEmptyLine = false;
  }
  
  /**
   * Retruns the number of empty lines that were counted after the skip
   * count set by setSkip ran out.
   * <p>
   * Calling it sets the count back to 0.
   * 
   * @return the number of empty lines
   */
  public int getEmptyCount() 
	{ 
		// Reading the count also switches counting off until setSkip is called again.
		int length = emptyGotCount;
		emptyGotCount = 0;
		getEmptyLine = false;
		return(length); 
	}
	  
  /**
   * When empty lines are swallowed the returned line is the first non empty,
	 * here we keep the last empty one
	 * 
	 * @return the skipped raw line that was empty
   */
  public String getRawLine() { return(rawLine); }
  
  /**
   * Turns readNextLine flag on or off
   * 
   * @param enabled true if you want to enable it, false otherwise
   */
  public void enableReadNextLine(boolean enabled) { readNextLine = enabled;}
  
  /**
   * Standard readline method with some extra features needed by the scanner
   *
   * @return the line that was read at <b>this</b> call (not the buffer)
   */
  public String readLine()
  {
	  String line = null;
	  // When no reader was set, every call returns null.
	  if (reader == null) return(line);	    
    try { 
    line = reader.readLine();
	    
	    if (line != null) {
	      lineCount++; 
	
	      // check for page breaks
	      if (line.startsWith("\f")) {
	        int countEmpties = 0;
	        
	        // skip the page header up to its 4th empty line
	        while (countEmpties < 4) {
	          line = reader.readLine();
            if (line == null) {
              break;
            }
            lineCount++;
            if (line.trim().length() == 0) countEmpties++;
	        }
          
          // This line is checked neither for another page break nor against the ignore texts.
          line = reader.readLine();
          if (line != null) lineCount++;
	      } else if (skipIgnoreTexts) {
	        // check ignore texts here
	        int count = ignoreTexts.size();
	        
	        for (int i = 0; i < count; i++) {
	          // Each ignored line leads to one more recursive call, so a run of ignored lines is
	          // skipped as a whole.
	          if (line.startsWith((String) ignoreTexts.get(i))) return(readLine());
	        }
	      }
	    }
	  }
    catch (Exception e) 
	 {	  	
   }
	// Exceptions are swallowed above. The method then returns whatever line held at that moment,
	// or null if the first read failed.
	return(line);
  }
  
  /**
   * Reads the next line from buffer or stream
   *
   * @return the next line
   */
  public String readBufferLine()
  {
	  String line;

	  // the current line is returned again when reading the next line is disabled
    if (!readNextLine) {    
      // While reading is disabled, one call returns currentLine again and turns reading back on.
      // This gives exactly one line of pushback.
      readNextLine = true;
	    return(currentLine);
	  }
	  line = null;
	  // A lookahead line left by checkNextLine is used before reading the stream.
	  if (nextLine != null) {
	    line = nextLine;
	    nextLine = null;
	  } else {
	    line = readLine();
	  }
	  currentLine = line;
	  return(line);
  }
  
  /**
   * Appends the following lines to the current line until an empty line,
   * a line starting with two spaces or a single space line is found
   *
   * @return the current line
   */
  public String checkNextLine()
  {
	  String line;

	  while (true) {
	    if (nextLine == null) nextLine = readLine();
	      line = nextLine;
	      // The loop stops at end of stream, at an empty line, or at a line that starts with a
	      // space and is either one character long or has a second space. For example, "ABC"
	      // followed by "DEF" and "  X" becomes "ABCDEF".
	      if (line == null || line.length() == 0 || (line.charAt(0) == ' ' && (line.length() <= 1 || line.charAt(1) == ' '))) break;
	      currentLine = currentLine + line;
	      // A line that stops the loop stays in nextLine, so the next readBufferLine returns it.
	      nextLine = null;
	    }
	  return(currentLine);
  }

  /**
   * Retruns the next meaningful (non-empty) line to the caller. 
   * An empty line is a line that consists of spaces only, or no spaces 
   * but no characters.
   * <p>
   * You can configure it to skip empty lines at the preset configuration
   * @return a non empty line or null if we reached the end of the stream
   */
  public String getLine()
  {
	  String line = null;

    while ((line = readBufferLine()) != null) {
      if (line.trim().length() > 0) {
        break;
      } else {
        // Only blank lines (spaces only after trim) reach here. rawLine keeps the last one seen.
        rawLine = line;
        // Once counting is on, the skip count is no longer touched.
        if (getEmptyLine) {
          emptyGotCount++;
          continue;
        }
  
        // The line that brings the count to zero is not counted itself. For example, after
        // setSkip(2), five blank lines give getEmptyCount() == 3.
        if (emptySkipCount > 0) {
          emptySkipCount--;
          if (emptySkipCount == 0) {
            getEmptyLine = true;
            emptyGotCount = 0;
          }
        }
      }
    }
		
	  return(line);
	}

  /**
   * Builds a rally syntax reader based on a string reader
   *
   * @param sreader a string reader to use it as the source
   */
  public RallySyntaxReader(StringReader sreader) { init(sreader); }

  /**
   * Builds a rally syntax reader based on a file reader
   *
   * @param freader a file reader to use it as the source
   */
  public RallySyntaxReader(FileReader freader) { init(freader); }

  /**
   * Builds a rally syntax reader based on a text file
   *
   * @param filename the filename of the rally script to read
   */
  public RallySyntaxReader(String filename)
  {
    try {
      init(new FileReader(filename));
    } catch (FileNotFoundException e) {
      // When the file is missing, opened stays false and readLine returns null.
      System.out.println("RallySyntaxReader constructor error: " + e);
    }
  }
}
