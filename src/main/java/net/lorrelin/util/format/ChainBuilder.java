package net.lorrelin.util.format;

import java.util.ArrayList;

import net.lorrelin.interfaces.IFormat;
import net.lorrelin.util.StringService;

/*
 * Parse text to be one text from linked objects.
 * 
 *    links factory from format text
 *
 */
public class ChainBuilder {
  /*
   * build links chain
   * 
   * @param format - format pattern; every character that does not start a link
   * (M ' d y Y H h K a m s E) is collected into a separator link
   * @return - array of links linked to specify different part of value to parse    
   */
  public ArrayList buildChain(String format) {
    ArrayList chain = new ArrayList();
    // Trimming keeps leading and trailing spaces out of separators. A null format throws here.
    String strFormat = format.trim();
    String separator  = "";

    while (strFormat.length() > 0) {
      LinkItem item = linksBuilder(strFormat);

      // A run of characters that start no link collects into one separator link. It is added just
      // before the next link, or after the loop if the format ends with it.
      if (item == null) {
        separator += strFormat.substring(0,1);
        strFormat = strFormat.substring(1);
        continue;
      }
      if(separator.length() > 0){
        Link_Separator separatorLink = new Link_Separator();
        separatorLink.setText(separator);
        chain.add(separatorLink);
        separator  = "";
      }
      
      if (item.getType() == LinkItem.LinkTypes.endKey) {
        int ltIndex = StringService.indexOf(strFormat, item.getEndKeys());
        // After the increment, a positive value means an end key was found at ltIndex - 1, and the
        // link text runs through it inclusive. Otherwise only the first character is taken.
        ltIndex++;
        if (ltIndex > 0) {
          item.setText(strFormat.substring(0,ltIndex));
          strFormat= strFormat.substring(ltIndex);
        } else {
          item.setText(strFormat.substring(0,1));
          strFormat= strFormat.substring(1);
        }
      } else if (item.getType() == LinkItem.LinkTypes.whileSame) {
        // Consumes the whole run of the first character. For example, "yyyy-MM" yields "yyyy" and
        // leaves "-MM".
        String key = "";
        char onChar = strFormat.charAt(0);
        while ((strFormat.length() > 0)&&
               (strFormat.charAt(0) == onChar)) {
          key += onChar;
          strFormat= strFormat.substring(1);
        }
        item.setText(key);
      }
      chain.add(item);
    }
    if(separator.length() > 0){
      Link_Separator separatorLink = new Link_Separator();
      separatorLink.setText(separator);
      chain.add(separatorLink);
      separator  = "";
    }
    return chain;
  }

  /*
   * According to char begin string should configure itself
   * conditions save in object
   * 
   * @param text - string whose first char selects the link type
   * (M ' d y Y H h K a m s E)
   * @return - configured link, or null if the first char starts no link
   */
  protected LinkItem linksBuilder(String text) {
    LinkItem linkItem = null;
    if (text.startsWith("M")) {
      linkItem = new Link_M();
    } else if (text.startsWith("'")) {
      linkItem = new Link_Text();
    } else if (text.startsWith("d")) {
      linkItem = new Link_d();
    } else if (text.startsWith("y")) {
      linkItem = new Link_y();
    } else if (text.startsWith("Y")) {
      // Both cases map to one link class here, as H and h do below. The case survives only in the
      // link text.
      linkItem = new Link_y();
    } else if (text.startsWith("H")) {
      linkItem = new Link_H();
    } else if (text.startsWith("h")) {
      linkItem = new Link_H();
    } else if (text.startsWith("K")) {
      linkItem = new Link_K();
    } else if (text.startsWith("a")) {
      linkItem = new Link_a();
    } else if (text.startsWith("m")) {
      linkItem = new Link_mm();
    } else if (text.startsWith("s")) {
      linkItem = new Link_s();
    } else if (text.startsWith("E")) {
      linkItem = new Link_E();
    }
    
    return linkItem;
  }

  public static void main(String[] args) {    
    FormattingFactory.get().getFormatLink("dd-MMM-yyyy", "Date");
    IFormat  dblFormatLink = FormattingFactory.get().getFormatLink("\u00A40.00", "double");
    
    Double dbl = new Double(1.23456E70); 
    System.out.println(dbl);
    System.out.println(dblFormatLink.format(dbl));
    System.out.println(dblFormatLink.parse("1.2344E43"));
    
  }
}
