/*
 * Matches a text report line by line against a tree of pattern keys loaded from XML and stores the
 * extracted values in recognizers. The root key's parse() scans for the header line containing its
 * own key text and calls addRecognizer. It then hands every later line to its child keys in
 * rotating order. Each child's parse(String) finds its key text, pulls the value out with
 * getKeyWordValue, stores it on its recognizer under the key's name, and recurses into its own
 * children until a line matches none of them. Object keys create child recognizers, and plain keys
 * reach the nearest enclosing object's recognizer through setRecognizer. setReader must be applied
 * to the root before parsing, because every key reads lines through that shared reader.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.util.Debug;
import net.lorrelin.util.Log;
import net.lorrelin.util.StringService;
import net.lorrelin.util.swing.TreeViewSource;
import net.lorrelin.util.xml.XMLNode;

public class RallySyntaxKey extends TreeViewSource {

  public static String YES = "yes";
  public static String NO = "no";

  public static final String TEXT = "text";
  public static final String END = "end";
  public static final String ENDLEVEL = "endlevel";
  public static final String ENDLEVELMAX = "endlevelmax";
  public static final String IGNORE = "ignore";
  public static final String DEFAULT = "default";
  public static final String STARTSWITHNUMBER = "startswithnumber";
  public static final String OBJECT = "object";
  public static final String INLINE = "inline";
  public static final String KEYATSTART = "keyatstart";
  public static final String VALUE = "value";
  public static final String LTRIM = "ltrim";
  public static final String RTRIM = "rtrim";
  public static final String LINEFEED = "linefeed";
  public static final String CHECKNEXTLINE = "checknextline";
  public static final String ONCE = "once";

  /**
   * The order matters: getPropName maps an index below propCount to this array and higher indexes
   * to the inherited property list, so getPropertiesCount counts both.
   */
  public static String[] propNames = {"object", "text", "end", "once", "linefeed",
    "endlevel", "endlevelmax",
    "inline", "ignore", "default",
    "keyatstart", "startswithnumber", "value",
    "ltrim", "rtrim", "checknextline"
  };
  public static final int propCount = propNames.length;

  /**
   * parseInline reuses ReturnCodeNextKey as its "not found" result, which matches the -1 that
   * keyTextPosition returns.
   */
  public static final int ReturnCodeNextKey = -1;
  public static final int ReturnCodeNextLine = 0;
  public static final int ReturnCodeGoParent = 1;

/**
Variables
*/
  protected boolean enabled;
  protected RallySyntaxParser parser;
  protected RallySyntaxReader reader;
  /**
   * Object keys get their own recognizer in addRecognizer; non-object descendants receive the
   * nearest object's recognizer through setRecognizer.
   */
  protected RallySyntaxRecognizer recognizer;
  protected boolean startsWithNumber;
  protected boolean isObject;
  protected boolean getValue;
  protected boolean inline;
  protected boolean lTrim;
  protected boolean rTrim;
  protected boolean lineFeed;
  protected boolean keyAtStart;
  protected boolean checkNextLine;
  /**
   * With useOnce set, the first parse or parseInline call clears inUse so the key is skipped
   * afterwards; a matching parent resets inUse on all its children, so "once" means once per
   * parent match.
   */
  protected boolean useOnce;
  protected boolean inUse;
  /**
   * When endLevelMax is above 0, getKeyWordValue reads further lines into the value until one
   * contains a key of an ancestor between endLevelMin and endLevelMax levels up.
   */
  protected int endLevelMin;
  protected int endLevelMax;

  protected String keyText;
  protected String endText;
  protected String ignore;
  protected String defaultValue;

  public void init() {
    super.init();
    enabled = true;
    inUse = true;
    startsWithNumber = false;
    isObject = false;
    getValue = true;
    inline = false;
    lTrim = true;
    rTrim = true;
    lineFeed = true;
    keyAtStart = false;
    checkNextLine = true;
    useOnce = false;
    endLevelMin = 0;
    endLevelMax = 0;

    keyText = "";
    endText = "";
    ignore = "";
    defaultValue = "";
  }

  /**
   * Creates children as RallySyntaxKey with this node as parent; the casts of subObjects and
   * getParent() throughout this class depend on every node being of this type.
   */
  public XMLNode child(String objName) {
    return new RallySyntaxKey(this, objName);
  }
  
  public void debug(String text){
    Debug.println("tracer", text);
  }

/**
  Interface of Properties
*/
  public String getProperty(String name) {
    if (name.equals(TEXT))
      return keyText;
    if (name.equals(END))
      return endText;
    if (name.equals(ENDLEVEL))
      return String.valueOf(endLevelMin);
    if(name.equals(ENDLEVELMAX))
      return String.valueOf(endLevelMax);
    if (name.equals(IGNORE))
      return ignore;
    if (name.equals(DEFAULT))
      return defaultValue;
    if (name.equals(STARTSWITHNUMBER))
      return startsWithNumber?YES:NO;
    if (name.equals(OBJECT))
      return isObject?YES:NO;
    if (name.equals(INLINE))
      return inline?YES:NO;
    if (name.equals(KEYATSTART))
      return keyAtStart?YES:NO;
    if (name.equals(VALUE))
      return getValue?YES:NO;
    if (name.equals(LTRIM))
      return lTrim?YES:NO;
    if (name.equals(RTRIM))
      return rTrim?YES:NO;
    if (name.equals(LINEFEED))
      return lineFeed?YES:NO;
    if (name.equals(CHECKNEXTLINE))
      return checkNextLine?YES:NO;
    if (name.equals(ONCE))
      return useOnce?YES:NO;
    else
      return super.getProperty(name);
  }

  /**
   * Boolean flags default differently: value, rtrim, linefeed and checknextline are true for
   * anything but "no", while the other flags are true only for "yes". The two level settings throw
   * NumberFormatException on non-numeric text.
   */
  public boolean setProperty(String name, String content) {
    if (name.equals(TEXT))
      keyText = content;
    else if (name.equals(END))
      endText = content;
    else if (name.equals(ENDLEVEL)){
      // Keeps endLevelMax >= endLevelMin, e.g. endlevel=3 with a max of 0 gives 3..3, and a later
      // endlevelmax=1 is raised back to 3.
      endLevelMin = Integer.parseInt(content);
      if(endLevelMax < endLevelMin)
        endLevelMax = endLevelMin;
    }
    else if (name.equals(ENDLEVELMAX)){
      endLevelMax = Integer.parseInt(content);
      if(endLevelMax < endLevelMin)
        endLevelMax = endLevelMin;
    }
    else if (name.equals(IGNORE))
      ignore = content;
    else if (name.equals(DEFAULT))
      defaultValue = content;
    else if (name.equals(STARTSWITHNUMBER))
      startsWithNumber = YES.equals(content);
    else if (name.equals(OBJECT))
      isObject = YES.equals(content);
    else if (name.equals(INLINE))
      inline = YES.equals(content);
    else if (name.equals(KEYATSTART))
      keyAtStart = YES.equals(content);
    else if (name.equals(VALUE))
      getValue = !NO.equals(content);
    else if (name.equals(LTRIM))
      lTrim = YES.equals(content);
    else if (name.equals(RTRIM))
      rTrim = !NO.equals(content);
    else if (name.equals(LINEFEED))
      lineFeed = !NO.equals(content);
    else if (name.equals(CHECKNEXTLINE))
      checkNextLine = !NO.equals(content);
    else if (name.equals(ONCE))
      useOnce = YES.equals(content);
    else
      return super.setProperty(name, content);

    return true;
  }

  public int getPropertiesCount() {
    return (propCount + this.properties.size());
  }

  public String getPropName(int index) {
    if (index >= propCount)
      return super.getPropName(index - propCount);
    else if (index >= 0)
      return propNames[index];
    else
      return "";
  }

  public String getPropValue(int index) {
    return getProperty(getPropName(index));
  }

/*
  Get Text of a RallySyntax pattern key
*/
  public String getText() {
    return this.keyText;
  }

  public void setParser(RallySyntaxParser rs) {
    this.parser = rs;
    for (int i = 0; i < this.size(); i++)
      ((RallySyntaxKey)subObjects.get(i)).setParser(rs);
  }
  
  /**
   * Both parse() and parse(String) read through this reader, so it must be set on the root before
   * parsing.
   */
  public void setReader(RallySyntaxReader rs) {
    this.reader = rs;
    for (int i = 0; i < this.size(); i++)
      ((RallySyntaxKey)subObjects.get(i)).setReader(rs);
  }
  
  
/*
  set Recognizer
*/
  public void setRecognizer(){
    // Object children are skipped because they create their own recognizer in addRecognizer when
    // they match.
    if(recognizer == null)
      return;
      
    ListIterator iter = this.subObjects.listIterator();
    while (iter.hasNext()) {
      RallySyntaxKey subObj=(RallySyntaxKey)iter.next();
      if(!subObj.isObject) {
        subObj.recognizer = recognizer;
        subObj.setRecognizer();
      }
    }
  }

/*
  add Recognizer
*/
  public void addRecognizer(){
    // A root keeps a recognizer it already has, but a non-root object key gets a fresh child of
    // its parent's recognizer on every match, so repeated blocks produce separate child
    // recognizers. Non-object keys create nothing here.
    if((recognizer!= null) && (this.getParent() == null))
      return;

    if(this.isObject) {
      if(this.getParent() != null){
        RallySyntaxKey rsk = (RallySyntaxKey)this.getParent();
        if(rsk.recognizer != null){
          recognizer =(RallySyntaxRecognizer)rsk.recognizer.child(name);
        }
      }else{
        recognizer = RallySyntaxRecognizer.factory(name);
      }
      setRecognizer();
    }
  }
  
/**
  Has Number at the start position?
*/
  public boolean hasNumberAtStart(String input) {
    if (input==null || input.length()==0)
      return false;
      
    char ch=input.charAt(0);
    if(ch>='0' && ch <= '9')
      return true;

    return false;
  }

/*
  Get position of KeyText with startsWithNumber test in input
  using indexOf() method
*/
  public int keyTextPosition(String input , int startPos) {
    // Returns the index just past the key text, or -1. Example with startsWithNumber and key text
    // "Total:": in "12 Total: 5" the first character is a digit, so the search skips to index 3
    // past the number and spaces, the text must start there, and 3 + 6 = 9 is returned.
    int pos = -1;
    
    if(input==null)
      return -1;

    if (startPos >= input.length())
      return -1;
    
    if (startsWithNumber && !Character.isDigit(input.charAt(0)))
      return -1;
      
    // Empty key text matches immediately at startPos, even on a blank line.
    if(this.keyText.length() == 0)
      return startPos;
    
    if(input.trim().length()==0)
      return -1;

    //Normalize start position
    if(startPos < 0)
      startPos = 0;
      
    // Skips a leading number and the spaces after it; if there is no space, or only spaces follow,
    // the search stays at 0.
    if(startsWithNumber && startPos == 0){
      pos = input.indexOf(32, startPos);
      if(pos >= 0){
        while((pos < input.length()) && (input.charAt(pos) == ' '))
          pos++;
        if(pos < input.length())
          startPos = pos;
      }
    }

    // keyAtStart and startsWithNumber demand the key text exactly at startPos; otherwise it may
    // occur anywhere from startPos on.
    if(keyAtStart || startsWithNumber)
      if(input.substring(startPos).startsWith(keyText))
        pos = startPos;
      else
        pos = -1;
    else
      pos = input.indexOf(keyText, startPos);
        
    if(pos >= startPos)
      pos = pos + keyText.length();
    
    return pos;
  }
  
  protected ArrayList getSuperLevelNodes(int minLevel, int maxLevel){
    ArrayList akeys = new ArrayList();
    RallySyntaxKey actkey = this;
    RallySyntaxKey superkey;
    RallySyntaxKey other;
    
    // Level i is the i-th ancestor, and levels below minLevel are climbed but not collected. For
    // example, min 2 and max 3 collects the children of the grandparent and great-grandparent,
    // stopping early at the root.
    for(int i=1; i<=maxLevel; i++){
      superkey = (RallySyntaxKey)actkey.getParent();
      
      if(superkey == null)
        break;
      actkey = superkey;
      
      if(i < minLevel)
        continue;
        
      ListIterator itrator = actkey.subObjects.listIterator();
      while(itrator.hasNext()){
        other = (RallySyntaxKey)itrator.next();
        // parse(String) sets a matched key's enabled to isObject, so a plain key that has already
        // matched stops counting as a stop marker until its parent matches again.
        if(other.enabled && !other.inline)
          if(!akeys.contains(other))
            akeys.add(other);
      }
    }

    return akeys;
  }
  
  protected boolean checkSuperLevelNodes(ArrayList akeys, String line){
    ListIterator itrator;
    RallySyntaxKey other;
    boolean okay;
    
    okay = false;
    itrator = akeys.listIterator();
    while(itrator.hasNext()){
      other = (RallySyntaxKey)itrator.next();
      // A key found anywhere in the line counts; enableReadNextLine(false) is then called on the
      // reader.
      if(other.keyTextPosition(line, 0) >= 0){
        okay = true;
        reader.enableReadNextLine(false);
        break;
      }
    }
    return okay;
  }
  
/*
  Get Data on Value position
  
  returns the position where the next search starts (0: go on with the next line)
*/
  public int getKeyWordValue(String input, int startPos) {
    int pos, pos2, len;
    String ret="";
    String newline;
    ArrayList akeys;
    
    // With value=no nothing is stored and scanning resumes at the same position; blank input
    // returns 0 without storing.
    if(!getValue)
      return startPos;

    if(input==null || input.trim().length()==0){
      return 0;
    }
    
    len = input.length();
    pos = startPos;    //StartPos of the found text-part
    pos2 = -1;

    //end at next end text
    if (endText.length()>0){
      if(endLevelMax == 0)
        while(pos < len && input.charAt(pos) == ' ')
          pos++;
      if(pos < len)
        pos2 = input.indexOf(endText, pos);
    }
    if(pos2 == -1)
      pos2 = len;
    
    // Example: input "Name: Foo; x", startPos 5, end text ";": pos moves to 6, ";" is found at 9,
    // the value is "Foo" and scanning resumes at 10. An empty range advances one character
    // instead.
    if(pos2 > pos){
      ret = input.substring(pos, pos2);
      if(lTrim)
        ret = StringService.trimStart(ret);
      if(rTrim)
        ret = StringService.trimEnd(ret);
        
      if (endText.length()>0)
        pos2+=endText.length();
    }
    else
      pos2 = pos+1;
      
    if (pos2>len)
      pos2=len;
    
    // check next line for super level patterns
    if(endLevelMax > 0){
      // If the current line already holds a stop key, the value is emptied; otherwise buffered
      // lines are appended, joined by CRLF or trimmed, until one holds a stop key. pos2 becomes 0
      // so the caller moves to the next line.
      akeys = getSuperLevelNodes(endLevelMin, endLevelMax);
      if(akeys != null && akeys.size() > 0){
        if(checkSuperLevelNodes(akeys, input))
          ret = "";
        else{
          while((newline = reader.readBufferLine()) != null)
            if(checkSuperLevelNodes(akeys, newline))
              break;
            else
              if(lineFeed)
                ret += "\r\n" + newline;
              else
                ret += newline.trim();
        }
      }
      pos2 = 0;
    }
    
    if (ignore.equals(ret))
      ret="";
    
    // Blank lines the reader counted before this value become leading line breaks; for a
    // multi-level value after exactly one blank line, the raw line plus CRLF is prefixed instead.
    int eCount = reader.getEmptyCount();
    if(eCount > 0){
      StringBuffer tmpBuff = new StringBuffer();
      if(eCount == 1 && this.endLevelMax > 0){
        tmpBuff.append(reader.getRawLine());
        tmpBuff.append("\r\n");
      }else{
        for (int i = 0; i < eCount; i++)
          tmpBuff.append("\r\n");
      }
      tmpBuff.append(ret);
      ret = tmpBuff.toString();
    }
      
    if(recognizer!=null) {
      // The default fills only a value that is still empty after that prefix; without a recognizer
      // the value is discarded.
      if(ret.length()==0 && defaultValue.length()>0)
        ret=defaultValue;
      recognizer.setProperty(this.name, ret);
    }
    
    return pos2;
  }

  public int parse() {
    String line;
    String text;
    int pos;
    StringBuffer tmpS;
    String pname;
    int objEnum;
    int ret = -1;
    
    // Ignore texts are not skipped while searching for the header line, only after it.
    reader.setSkipIgnoreTexts(false);
    while((line=reader.readLine()) != null){
      pos = keyTextPosition(line, 0);

      if(pos != -1) {
        this.addRecognizer();

        //Get value of the KeyText text
        pos = getKeyWordValue(line, pos);
        break;
      }
    }
    // No header line: not a report.
    if (recognizer == null)
      return ret;

    tmpS = new StringBuffer();
    pname = recognizer.getName();
    tmpS.append(pname);
    tmpS.append(", not parsed: <");
    
    objEnum = 0;
    reader.setSkipIgnoreTexts(true);
    ret = 0;
    while ((text=reader.getLine()) != null) {
      // Children are tried in rotation starting at the last one that consumed a line; e.g. with 3
      // children and objEnum 2, the order is 2, 0, 1.
      for (int i=0; i < subObjects.size(); i++) {
        int ix=i+objEnum;
        while (ix >= subObjects.size())
          ix -= subObjects.size();
        
        RallySyntaxKey key=(RallySyntaxKey)subObjects.get(ix);
        ret = key.parse(text);
        
        if(ret == ReturnCodeNextLine){
          objEnum = ix;
          break;
        }
      }

      // A line that no child consumed is logged with the reader's line count and its text, and
      // parsing goes on.
      if(ret != ReturnCodeNextLine){
        tmpS = new StringBuffer();
        tmpS.append(pname);
        tmpS.append(", not parsed: <");
        tmpS.append(reader.getLineCount());
        tmpS.append("><");
        tmpS.append(text);
        tmpS.append('>');
        Log.getInstance().logIt(tmpS.toString());
      }
    }
    return ReturnCodeNextLine;
  }
  
/*
  Parse single input String
  
  Returns:
    ReturnCodeNextKey (-1)   pattern not found, try the next key
    ReturnCodeNextLine (0)   go on with the next line
    ReturnCodeGoParent (1)   go back to the parent object
*/
  public int parse(String input) {
    String text;
    int pos;
    int objIx;
    int retc = -1;
    int ix;
    
    // A key with this name is a setting, not a pattern: key text "skipcount=N" sets the reader's
    // skip count to N, and the key never consumes a line.
    if(name.equals("Syntax Option")){
      if(keyText.startsWith("skipcount="))
        reader.setSkip(Integer.parseInt(keyText.substring(10)));
      return ReturnCodeNextKey;
    }
    
    if(!inUse)
      return ReturnCodeNextKey;

    // inUse is cleared before matching, so a once-only key is spent even when this line does not
    // match.
    if(useOnce)
      inUse = false;
      
    pos = this.keyTextPosition(input, 0); 
    if(pos == -1)
      return ReturnCodeNextKey;

    if(this.isObject && (this.startsWithNumber == true)){

    }

    //check next line
    if(this.checkNextLine)
      input = reader.checkNextLine();

    // A matched plain key disables itself as a stop marker for getSuperLevelNodes, while its
    // children are re-enabled and reset for a new pass.
    this.enabled = this.isObject;
    
    ListIterator iter = this.subObjects.listIterator();
    while (iter.hasNext()) {
      RallySyntaxKey subObj=(RallySyntaxKey)iter.next();
      subObj.enabled = true;
      subObj.inUse=true;
    }

    this.addRecognizer();
      
    //Get value of the KeyText text
    pos = getKeyWordValue(input, pos);

    // Above level 1 the value has already read up to an ancestor's key, so control goes straight
    // back to the parent.
    if(endLevelMax > 1)
      return ReturnCodeGoParent;
      
    //If it has no sub objects
    if(subObjects.size() == 0)
      return ReturnCodeNextLine;
      
    //Find inline sub objects as first
    pos = parseInlineSubobjects(input, pos);
    
    // parse all lines
    objIx = 0;
    while ((text=reader.getLine()) != null) {
      for (int i=0; i < subObjects.size(); i++) {
        ix = i + objIx;
        while (ix >= subObjects.size())
          ix -= subObjects.size();
        
        RallySyntaxKey key=(RallySyntaxKey)subObjects.get(ix);
        if(key.inline)
          continue;

        retc = key.parse(text);  //Now parse the child objects
        if(retc == ReturnCodeNextKey)
          continue;

        // A matched object child is tried first on the next line, since more of its lines may
        // follow; after a plain child, the next line starts with the following sibling.
        if(retc == ReturnCodeNextLine){
          if(key.isObject){
            objIx = ix;
            break;
          }
          objIx = ix + 1;
          break;
        }
        break;
      }
      
      //skip all following objects and continue with parent objects
      if(retc == ReturnCodeNextKey){
        // No child matched: this key calls enableReadNextLine(false), re-enables itself and
        // reports NextLine, so its caller stops trying siblings.
        retc = ReturnCodeNextLine;
        this.reader.enableReadNextLine(false);
        this.enabled = true;
        return retc;
      }
      
      //return to parent object, must fit with enabled objects
      if(retc == ReturnCodeGoParent){
        // A child's GoParent is absorbed here, so this key returns NextLine and the climb goes up
        // one level only.
        retc = ReturnCodeNextLine;
        this.enabled = true;
        return retc;
      }
    }
    
    // Reached when input runs out. The key matched, so the line counts as consumed.
    return ReturnCodeNextLine;
  }
  
/*
  Parse single input String
  
  Returns -1 if it do nothing
*/
  public int parseInline(String input, int startPos){
    int pos;
    
    //Don't parse not inline keys
    if(!inline)
      return ReturnCodeNextKey;

    if(!inUse)
      return ReturnCodeNextKey;

    if(useOnce)
      inUse = false;
      
    //check First trim End!
    input = StringService.trimEnd(input);

    // The search starts where the previous inline value ended, after trailing spaces are removed.
    pos = this.keyTextPosition(input, startPos); 
    if(pos == ReturnCodeNextKey)
      return ReturnCodeNextKey;

    this.enabled = this.isObject;
    
    ListIterator iter = this.subObjects.listIterator();
    while (iter.hasNext()) {
      RallySyntaxKey subObj=(RallySyntaxKey)iter.next();
      subObj.enabled = true;
      subObj.inUse=true;
    }

    this.addRecognizer();
      
    //Get value of the KeyText text
    pos = getKeyWordValue(input, pos);
    
    if(subObjects.size() > 0)
      parseInlineSubobjects(input, pos);

    return pos;
  }

  public int parseInlineSubobjects(String input, int pos){
    int objIx;
    int ix;
    RallySyntaxKey key;
    boolean nextTry;
    int pos1 = -1;
    int ret = -1;
  
    objIx = 0;
    // Passes repeat while a match leaves text after it, and each inline child starts from the
    // position the last match reached. The method returns the last such position, or -1 if no
    // inline child matched.
    do{ //parse all sub object until all objects has been checked!
      nextTry = false;

      for(int i=0; i < subObjects.size(); i++){
        ix = i + objIx;
        while (ix >= subObjects.size())
          ix -= subObjects.size();
        
        key=(RallySyntaxKey)subObjects.get(ix);
        if(!key.inline)
          continue;
          
        //Parse the next inline child object
        pos1 = key.parseInline(input, pos);
        
        if(pos1 > 0){
          pos = pos1;
          ret = pos;
          objIx = ix;
          if(pos < input.length())
            nextTry = true;  //parse until no objects was found
        }
      }
    }while(nextTry);
    
    return ret;
  }

  public String getSyntaxXML(){
    StringBuffer buf = new StringBuffer();
    
    // Only the root emits XML, which its recognizer builds; any other key returns an empty string.
    if((recognizer!= null) && (this.getParent() == null))
      recognizer.getXML(buf);
    
    return buf.toString();
  }

/*
  Initiate
*/
  public RallySyntaxKey() {
    super("key");
  }

  public RallySyntaxKey(RallySyntaxKey parent) {
    super(parent, "key");
  }

  /**
   * init() runs before the parent is set, and objName is assigned last.
   */
  public RallySyntaxKey(RallySyntaxKey parent,String objName){
    super();
    init();
    setParent(parent);
    this.objName = objName;
  } 

}
