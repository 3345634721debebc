package net.lorrelin.util.format;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.lorrelin.interfaces.IFormat;

/*
 * here is all logic to parse and format date
 * by Link factory
 * 
 */
public class DateLinkFormat  
  implements IFormat {
  protected  ArrayList links;

  /**
   * Null links give a null formatter. The list is kept by reference, so later changes by the
   * caller reach this formatter.
   */
  public static DateLinkFormat getInst(ArrayList links) {
    if (links == null) {
      return null;
    }
    DateLinkFormat format = new DateLinkFormat();
    format.links = links;
    return format;
  }

  /*
   * Simple parse sentence include separeter.
   * 
   * @param text - part of sentence without separator
   * @param links - array of link configere 
   * @param result - date object the parsed parts are written into
   */
  public void sParse(String text, ArrayList links, Object result) {
    if ((text == null)||(text.length() == 0)) {
      return;
    }
    if ((links == null)||(links.size() == 0)) {
      return;
    }
    int linkCount = links.size();
    String strFormat = text;
    LinkItem item;
    int length;
    int i = 0;

  // A single link receives the whole text.
  if (linkCount == 1) {
    item = (LinkItem)links.get(0);
    if (item == null) {
      return;
    }
    try {
      item.parse("Date", result, strFormat);
    } catch (Exception ex1) {
    }
    return;
  }
  for (int linkIndex = 0; 
       (linkIndex < linkCount)&&
       (strFormat.length() != 0) ;
       linkIndex++) {
    item = (LinkItem)links.get(linkIndex);
    if (item == null) {
      continue;
    }
    length = item.getLength();
    if (length>strFormat.length()) {
      try {
          item.parse("Date", result, strFormat);
      } catch (Exception ex1) {
      }
      linkIndex--;
      strFormat = strFormat.substring(1);
      return ;
    }
    // On success, the link's length characters are consumed and the next link is tried. A failure
    // drops length characters and moves to the next link. The loop ends when links or text run out.
    try {
      item.parse("Date", result, strFormat.substring(0,length));
      strFormat = strFormat.substring(length);
      

    } catch (Exception ex) {
      // format is invaild 
      strFormat = strFormat.substring(length);
    }
  }
  }
  /*
   * parse sentence text data to result object
   * 
   * @param text - text to be parse 
   * @return - result data 
   */
  public Object parse(String text) {
    return parse(text, null);
  }

  /*
   * parse sentence text to object that can be refined
   * 
   * @param text - text to be parse 
   * @param result - base date whose copy receives the parsed fields
   * @return - parsed data 
   */
  public Object parse(String text, Object result) {
    if ((text == null)||(text.length() == 0)) {
      return null;
    }
    // Parsing into a copy leaves the caller's Date unchanged. Without a base date, fields the text
    // does not set come from the current time.
    if ((result != null)&&(result instanceof Date)) {
      result= new Date(((Date)result).getTime());
    } else {
      result= new Date();
    }
    int linkCount = links.size();
    String strFormat = text;
    LinkItem item;

    // separate text according to separator string item
    // and parse each part separate from others
    // it represent separator between each part as unit 
    ArrayList linksGroup ;
    linksGroup = new ArrayList();
    for (int linkIndex = 0; linkIndex <linkCount;linkIndex++) {
      item = (LinkItem)links.get(linkIndex);
      if (item == null) {
        continue;
      }
      // Non-separator links gather into a group until the next separator.
      if (!isSeparator(item)) {

        linksGroup.add(item);
        
        continue;
      }
      String separator = item.getText();
      if ((separator == null)||(separator.length() == 0)) {
        continue;
      }
      // Text before the separator goes to the gathered links, and scanning continues after it. A
      // separator not found in the text is skipped and its group keeps growing, so the next piece
      // is parsed by links from both sides.
      int pos = strFormat.indexOf(separator);
      if (pos < 0) {
        continue;
      }

      String subText = strFormat.substring(0,pos);
      strFormat = strFormat.substring(pos+separator.length());

      if (subText != null){
        sParse(subText, linksGroup, result);
      }  
      linksGroup = new ArrayList();
    }
    // edge  
    if (linksGroup != null) {
      // Text after the last separator found goes to the remaining links.
      sParse(strFormat, linksGroup, result);
    } 

    return result;
  }
  
  /*
   * represent object as string value 
   * accoring format pattern
   * 
   * @param value - data as Date
   * @return string representation accoring pattern 
   */
  public String format(Object value) {
    if (value == null) {
      return "";
    }
    if (!(value instanceof Date)) {
      System.out.println("DateLinkFormat.format ( "+ value.getClass().getName() + " ) - illegal data type to be formatted");
      return "";
    }
    StringBuffer formatBuff = new StringBuffer();
    Date item = (Date)value;
    if (item == null) {
      return "";
    }
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(item);
    int linkCount = links.size();
    LinkItem linkItem;
    for (int linkIndex = 0;linkIndex <linkCount; linkIndex++) {
      linkItem = (LinkItem)links.get(linkIndex);
      if (linkItem != null) {
        // Each link appends its own part in chain order. The calendar uses the default time zone.
        linkItem.format("Date", calendar, formatBuff);
      }
    }
    return formatBuff.toString();
  }

  public boolean validate(String text) {
    return true;
  }

  public int[] getSeparatorIndices() {
    return null;
  }
  public ArrayList getSeparator() {
    int linkCount = links.size();
    LinkItem linkItem;
    ArrayList list = new ArrayList();
    for (int linkIndex = 0;linkIndex <linkCount; linkIndex++) {
      linkItem = (LinkItem)links.get(linkIndex);
      if (linkItem == null) {
        continue;
      }
      if (isSeparator(linkItem)) {
        list.add(linkItem);
      }
    }
    return list;
  }

  public boolean isSeparator(LinkItem item) {
    if (item == null) {
      return false;
    }
    // getKey must not return null.
    if (item.getKey().equals("Separator")) {
        return true;
    } 
    return false;
  }


  /**
   * Instances come from getInst.
   */
  protected DateLinkFormat() {}
}
