package net.lorrelin.util.format;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_Text is a link that contains normal text.  The text is
 *              enclosed in ' (prime) characters, which are removed when the
 *              text is set.  Parsing returns the specified string unchanged.
 **************************************************************************************************************************************************/
public class Link_Text extends LinkItem {

  protected void setText(String aText) {
    // Drops the first and last characters, so "'at'" is stored as "at". The text must be at least
    // 2 characters long or substring throws.
    super.setText(aText.substring(1, aText.length() - 1));
  }

  public void format(String javaType, Object obj, StringBuffer buf) {
    buf.append(this.getText());
  }

  /**
   *
   * @param javaType String
   * @param result Object
   * @param strValue String
   */
  public Object parse(String javaType, Object result, String strValue) throws
      Exception {
    // The matched text is returned unchanged and is not written into the date.
    return strValue;
  }

  /**
   * Link_Text is the default constructor and calls
   * the parent LinkItem.LinkItem(String key) and pass "'".
   */
  public Link_Text() {
    super("'");
    this.setType(
        LinkItem.LinkTypes.endKey);
    // The text link ends at the next prime character.
    String[] endKeys = {
        "'"};
    this.setEndKeys(endKeys);
  }
}
