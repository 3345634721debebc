package net.lorrelin.util.format;

import net.lorrelin.interfaces.IFormat;

/*
 * represent "double" format to be used by link factory and parse
 */
public class DoubleLinkFormat implements IFormat {
  protected  LinkItem link;

  public static DoubleLinkFormat getInst(LinkItem link, String pattern) {
    if (link == null) {
      return null;
    }

    DoubleLinkFormat format = new DoubleLinkFormat();
    format.link = link;
    // The link is configured in place, so a link shared by two formats keeps the last pattern.
    link.setText(pattern);
    return format;
  }

  public Object parse(String text) {
    return parse(text,null);
  }

  /*
   * parse sentence for specific format pattern
   * 
   * @param text - sentence to be parse
   * @param result - ignored, the link parses into a new value
   * @return object representation of string
   */
  public Object parse(String text, Object result) {
    Number ret = null;
    if ((text == null)||(text.length() == 0)) {
      return null;
    }
    // use special parsing engine
    try {
      // A result that is not a Number makes this cast throw, so parse returns null without calling
      // the link.
      ret = (Number)result;
      // Any failure, including a non-Number from the link, leaves null.
      ret = (Number)link.parse("double", null, text);
    } catch (Exception ex) {
    }
    return ret;
  }

  /**
   * represent object as string value 
   * accoring format pattern
   * 
   * @param value - value to be formated
   * @return string representation according pattern of link
   */
  public String format(Object value) {
    if (value == null) {
      return "";
    }

    StringBuffer result = new StringBuffer();
    // Type checking is left to the link.
    link.format("double",value, result);
    return result.toString();
  }

  public boolean validate(String text) {
    return true;
  }

  public int[] getSeparatorIndices() {
    return null;
  }

  protected DoubleLinkFormat() {
  }

}
