package net.lorrelin.util.xml;

import java.io.FileReader;

import net.lorrelin.util.FileService;

/**
 * Reads the XML that XMLNode writes, one token per nextToken call, for XMLNode.load. Codes: -1
 * error, 2 end of input, 3 element start "<name", 5 ">" or a "<?..?>" / "<!..>" part, 6 "/>" or
 * "</name>", 7 text with its closing tag, 9 attribute. In attribute values \" stands for a quote
 * and line breaks are kept; in text \< stands for "<".
 */
public class XMLReader {

  protected String source = "";
  protected int pos;
  protected boolean inTag;

  public XMLReader() {
  }

  /**
   * s is XML text when it starts with "<", otherwise the path of the file to read.
   */
  public XMLReader(String s) {
    setSource(s != null && !s.trim().startsWith("<") ? FileService.loadFile(s) : s);
  }

  public XMLReader(FileReader r) {
    setSource(FileService.loadFile(r));
  }

  public void setSource(String xml) {
    source = xml == null ? "" : xml;
    pos = 0;
    inTag = false;
  }

  public int nextToken(StringBuffer name, StringBuffer value) {
    name.setLength(0);
    value.setLength(0);
    int len = source.length();

    if (inTag) {
      while (pos < len && Character.isWhitespace(source.charAt(pos))) {
        pos++;
      }
      if (pos >= len) {
        return -1;
      }
      if (source.charAt(pos) == '>') {
        pos++;
        inTag = false;
        return 5;
      }
      if (source.startsWith("/>", pos)) {
        pos += 2;
        inTag = false;
        return 6;
      }
      int eq = source.indexOf('=', pos);
      int open = source.indexOf('"', eq + 1);
      if (eq < 0 || open < 0) {
        return -1;
      }
      name.append(source.substring(pos, eq).trim());
      for (pos = open + 1; pos < len && source.charAt(pos) != '"'; pos++) {
        if (source.charAt(pos) == '\\' && pos + 1 < len && source.charAt(pos + 1) == '"') {
          pos++;
        }
        value.append(source.charAt(pos));
      }
      if (pos >= len) {
        return -1;
      }
      pos++;
      return 9;
    }

    // Text up to the next "<" that is not written as "\<"; blank text between tags is skipped.
    for (; pos < len && source.charAt(pos) != '<'; pos++) {
      if (source.charAt(pos) == '\\' && pos + 1 < len && source.charAt(pos + 1) == '<') {
        pos++;
      }
      value.append(source.charAt(pos));
    }
    if (pos >= len) {
      value.setLength(0);
      return 2;
    }
    boolean text = value.toString().trim().length() > 0;
    if (!text) {
      value.setLength(0);
    }

    if (source.startsWith("</", pos)) {
      int end = source.indexOf('>', pos);
      if (end < 0) {
        return -1;
      }
      name.append(source.substring(pos + 2, end).trim());
      pos = end + 1;
      return text ? 7 : 6;
    }
    value.setLength(0);
    if (source.startsWith("<?", pos) || source.startsWith("<!", pos)) {
      String close = source.startsWith("<!--", pos) ? "-->" : source.startsWith("<?", pos) ? "?>" : ">";
      int end = source.indexOf(close, pos);
      if (end < 0) {
        return -1;
      }
      pos = end + close.length();
      return 5;
    }
    int start = ++pos;
    while (pos < len && !Character.isWhitespace(source.charAt(pos))
        && source.charAt(pos) != '>' && source.charAt(pos) != '/') {
      pos++;
    }
    name.append(source.substring(start, pos));
    inTag = true;
    return 3;
  }
}
