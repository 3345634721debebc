package net.lorrelin.util.format;

/**************************************************************************************************************************************************
 *
 * Description: LinkItem is a base class that defines the interface that all
 *              Link classes must implement.  All LinkItems contain a key;
 *              the key is the date pattern character that defines this link.
 *              linkType is the type of the link and is
 *              used to help in determining the next link.
 *              A Separator link contains separator text that is written
 *              unchanged and is not parsed.
 *              A text link begins and ends with ' (prime).
 **************************************************************************************************************************************************/
public class LinkItem {
  /**
   * Values stored in linkType: whileSame links take a run of their key character, endKey links run
   * until one of endKeys, and none is the starting value.
   */
  public static class LinkTypes {
    public static int none = 0;
    public static int whileSame = 1;
    public static int endKey = 2;
    public static int isNumber = 3;
  }

  /**
   * key is the date/time field character that defines
   * this link.
   */
  protected String key;
  protected String[] endKeys;
  protected int linkType;
  protected boolean isNumber;
  protected String text;
  protected boolean caseSensitive;
  protected void setType(int aType) {
    linkType = aType;
  }

  /**
   * getType returns the linked type.
   * @return int
   */
  public int getType() {
    return linkType;
  }

  /**
   * A null array is stored as {""} so endKeys itself is never null after this call.
   */
  protected void setEndKeys(String[] aEndKeys) {
    if (aEndKeys == null) {
      endKeys = new String[1];
      endKeys[0] = "";
    }
    else
      endKeys = aEndKeys;
  }

  /**
   * getKey returns the key of this link.
   * @return String
   */
  public String getKey() {
    return key;
  }

  /**
   * A null key is stored as "", so getKey() never returns null.
   */
  protected void setKey(String aKey) {
    if (aKey == null)
      key = "";
    else
      key = aKey;
  }

  /**
   * getEndKeys returns the end keys for this link.
   * @return String[]
   */
  public String[] getEndKeys() {
    return endKeys;
  }

  /**
   * isEndKey returns true if the specified key matches one of the end keys, ignoring case.
   * @param key String
   * @return boolean
   */
  public boolean isEndKey(String key) {
    // Entries are compared ignoring case, null entries are skipped, and a null key matches
    // nothing.
    if ( (endKeys == null) || (key == null)) {
      return false;
    }
    String theKey = "";
    for (int i = 0; i < endKeys.length; i++) {
      theKey = endKeys[i];
      if (theKey != null) {
        if (key.equalsIgnoreCase(theKey))
          return true;
      }
    }
    return false;
  }

  /**
   * getText
   * @return String
   */
  public String getText() {
    return text;
  }

  protected void setText(String aText) {
    text = aText;
  }

  /**
   * Get the text length.
   * @return int The text length.
   */
  public int getLength() {
    // Throws NullPointerException if setText(null) was called. initialize() otherwise leaves text
    // as "".
    return text.length();
  }

  /**
   * format formats the specified obj based on the javaType and
   * appends it to the string buffer.
   *
   * @param javaType String
   * @param obj Object
   * @param buf StringBuffer the buffer that contains the formatted obj
   */
  public void format(String javaType, Object obj, StringBuffer buf) {
  }

  /**
   * parse parses the strValue into the result based on the javaType.
   *
   * @return Object
   * @param javaType String
   * @param result Object
   * @param strValue String
   * @throws java.lang.Exception
   */
  public Object parse(String javaType, Object result, String strValue) throws
      Exception {
    // The base link reads nothing and returns null. Subclasses return the updated result object.
    return null;
  }

  /**
   *
   * @return boolean
   * @param theSQLType String
   * @param strValue String
   */
  public boolean validate(String theSQLType, String strValue) {
    return true;
  }

  private final void initialize() {
    key = "";
    endKeys = new String[1];
    endKeys[0] = "";
    linkType = LinkTypes.none;
    isNumber = false;
    text = "";
    caseSensitive = true;
  }

  /**
   * LinkItem the base constructor sets the key char to ""
   */
  public LinkItem() {
    // initialize() must run first so every field has a value before setKey and any subclass setup.
    initialize();
    this.setKey("");
  }

  /**
   * LinkItem the base constructor initializes all fields.
   * @param _key String
   */
  public LinkItem(String _key) {
    initialize();
    this.setKey(_key);
  }
}
