/*
 * Turns a form text block's TextValue property into panel objects. preProcessText normalizes and
 * rejoins the text, which is then split into positioned words and laid out as a
 * JDataPanelTextGroup with one JDataPanelText per word. getPanelObjectArray also treats
 * rule-shaped words as horizontal lines and 'I' or '|' characters below their end columns as
 * vertical lines, and emits JDataPanelLine objects for them. It removes or blanks the consumed
 * characters in the shared word list before building the text group. A running count is threaded
 * through the line builders so each line made in one call gets a distinct name. preProcessText
 * writes FormTextWidth and FormTextHeight back as properties, and both callers run it before the
 * base sizes are read.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.jdatapanel.JDataPanelLine;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelText;
import net.lorrelin.jdatapanel.JDataPanelTextGroup;
import net.lorrelin.util.Log;
import net.lorrelin.util.StringService;
import net.lorrelin.util.TextWord;

public class RallyFormText extends RallyFormObject {

  protected String textType;
  protected boolean headText;

  protected void initialize() {
    super.initialize();
  }

  /**
   * Reads FormTextX and also stores it in the inherited x field; the three getters below do the
   * same for y, w and h.
   */
  protected int getBaseX() {
    x = getPropertyInt("FormTextX" );
    return x;
  }

  protected int getBaseY() {
    y = getPropertyInt("FormTextY" );
    return y;
  }

  protected int getBaseWidth() {
    w = getPropertyInt("FormTextWidth" );
    return w;
  }

  protected int getBaseHeight() {
    h = getPropertyInt("FormTextHeight" );
    return h;
  }

  protected String getDisplayBelowGroup() {
    return ( getProperty("FormTextAreaDisplayBelowGroup").trim() );
  }

  protected void setDisplayBelowGroup(String groupName) {
    setProperty("FormTextAreaDisplayBelowGroup",groupName);
  }

  protected String getDisplayRightToGroup() {
    return ( getProperty("FormTextAreaDisplayToRightGroup").trim() );
  }

  protected void setDisplayRightToGroup(String groupName) {
    setProperty("FormTextAreaDisplayToRightGroup",groupName);
  }

  /**
   * Returns the text with one newline-terminated line per output row, or null when TextValue is
   * null. As a side effect it records the longest row and the row count as the new width and
   * height.
   */
  protected String preProcessText(RallyForm form) {
    boolean anyText = false;
    int w,width;
    String rawText,text,lineText,nextLineText;
    StringBuffer stringBuffer;
    String[] tokens;
    char lastMiddleChar;
    char nextLineFirstChar;

    rawText = getProperty("TextValue");
    if (rawText == null)
      return rawText;
    // Carriage returns are dropped so CRLF input splits the same way as LF input.
    text = StringService.replace(rawText,"\r","");
    stringBuffer = new StringBuffer();
    width = getPropertyInt("FormTextWidth");
    tokens = StringService.split(text,'\n');
    w = 0;
    int h = 0;
    for (int t=0;t<tokens.length;t++) {
      lineText = tokens[t];
      stringBuffer.append(lineText);
      if (lineText.trim().length() > 0)
    anyText = true;
      int i = lineText.length();
      if (w < i)
    w = i;
      // The final line still gets a newline but counts toward the height only if it is non-empty,
      // so an empty last line adds no row.
      if (t == tokens.length - 1) {
    stringBuffer.append('\n');
    if (lineText.length() > 0)
      h++;
    break;
      }
    else if (width > 81 && i == 80) {
        // join lines wrapped at column 80 back into a single line
        for (int x=t+1;x<tokens.length;x++) {
      // Following lines are appended to the current one and consumed by advancing t. This stops at
      // an empty line, after appending a shorter line, or at one of the stop cases below. Example:
      // field width 100, an 80-char line, then a 30-char line gives one 110-char row and w=110.
      nextLineText = tokens[x];
      int i1 = nextLineText.length();
      if (i1 == 0)
        break;
      if (i1 == 80) {
        lastMiddleChar = lineText.charAt(79);
        nextLineFirstChar = nextLineText.charAt(0);
            // A full-width pair whose boundary characters meet as box parts ('+', 'I', '=') is
            // kept as a drawing, not joined. Width drops to 80, so the width > 81 test fails for
            // every later line and no further joins happen.
            if ((lastMiddleChar == '+' && nextLineFirstChar == 'I')
          || (lastMiddleChar == 'I' && nextLineFirstChar == '+')
          || (lastMiddleChar == 'I' && nextLineFirstChar == '=')
          || (lastMiddleChar == '=' && nextLineFirstChar == 'I')
          || (lastMiddleChar == 'I' && nextLineFirstChar == 'I')) {
          width = 80;
              break;
            }
          }
      else if (TextWord.isLineWord(lineText,true) && !TextWord.isLineWord(nextLineText,true))
        break;
      stringBuffer.append(nextLineText);
      if (w < i+i1)
        w = i+i1;
      t++;
            // Only a full 80-char continuation can itself continue onto the next line.
            if (i1 != 80)
        break;
      i = i + i1;
        }
      }
      stringBuffer.append('\n');
      h++;
    }
      // Size is written back only when some line has non-blank content; w is in characters and h
      // in rows.
      if (anyText) {
    setProperty("FormTextWidth",String.valueOf(w));
    setProperty("FormTextHeight",String.valueOf(h));
      }
    return stringBuffer.toString();
  }

  public boolean isHeadText() {
    return headText;
  }

  /**
   * Any Hebrew in the text switches the whole group to right-to-left.
   */
  public JDataPanelObject getPanelObject(RallyForm form) {
    String text = preProcessText(form);
    return getPanelObject(TextWord.getWords(text),StringService.isAnyHebrew(text));
  }

  /**
   * Returns null for a null word list. Word columns, rows and lengths are converted through
   * getX/getY/getW/getH, and the group size starts from the base size and grows to cover each
   * word's right and bottom edge.
   */
  public JDataPanelObject getPanelObject(ArrayList words,boolean hebrew) {
    String unsupportedMessagePrefix = "RallyFormText: unsupported feature: ";
    JDataPanelTextGroup text = null;

    if (words != null) {
    int bx,by,bw,bh,x,y,w,h,x2,y2;
    bx = getBaseX();
    by = getBaseY();
    bw = getBaseWidth();
    bh = getBaseHeight();
    String name = getObjectName(getName());
    text = new JDataPanelTextGroup();
    text.setName(name);
    text.setX(getX(bx));
    text.setY(getY(by));
    int s = words.size();
    w = getW(bw);
    h = getH(bh);
    int i;
    for (i=0;i<s;i++) {
      TextWord textWord = (TextWord)words.get(i);
      JDataPanelText text1 = new JDataPanelText();
      x = getX(textWord.x);
      y = getY(textWord.y);
      int wordW = getW(textWord.text.length());
      int wordH = getH(1);
      // Child names are the group name, '__' and the word index, so they are unique within the
      // group.
      text1.setName( name + "__" + i );
      text1.setText(textWord.text);
      text1.setX(x);
      text1.setY(y);
      text1.setWidth(wordW);
      text1.setHeight(wordH);
      text.add(text1);
      x2 = x + wordW;
      if (x2 > w)
    w = x2;
      y2 = y + wordH;
      if (y2 > h)
    h = y2;
    }
    text.setWidth(w);
    text.setHeight(h);
    text.setForeColor(textForeColor);
    text.setBackColor(defaultBackColor);
    text.setBorder(0);
    text.setSize(11);
    text.setFontFamily("Courier New");
    text.setRightToLeft(RallyFormObject.rightToLeft);
    // Hebrew forces right-to-left and alignment 1 even when the shared rightToLeft flag is off.
    if (hebrew) {
      text.setRightToLeft(true);
      text.setAlignment(1);
    }
    text.setVisible(true);
    text.setAnchorTypeH(0);
    text.setAnchorTypeV(0);
    String anchorHebrew;
    anchorHebrew = getDisplayBelowGroup();
    // Anchoring below another group uses anchor type 3 when AnchorBelowStart is non-empty, else 2;
    // the right-of anchor that follows uses the same rule.
    if (anchorHebrew.length() > 0) {
      text.setAnchorObjectNameV(getObjectName(anchorHebrew));
      String start;
      start = getStringAttribute("AnchorBelowStart");
      if (start.length() > 0)
    text.setAnchorTypeV(3);
      else
    text.setAnchorTypeV(2);
    }
    anchorHebrew = getDisplayRightToGroup();
    if (anchorHebrew.length() > 0) {
      text.setAnchorObjectNameH(getObjectName(anchorHebrew));
      String start;
      start = getStringAttribute("AnchorRightToStart");
      if (start.length() > 0)
    text.setAnchorTypeH(3);
      else
    text.setAnchorTypeH(2);
    }
    text.setComment(getProperty("FormTextComment"));
    // Stays -1 when no page option child exists. Children are scanned in order, so the last
    // recognized option wins, and options logged as unsupported are still applied.
    text.setPageStart(-1);
    int size = size();
    for (i=0;i<size;i++) {
      RallySyntaxRecognizer r = (RallySyntaxRecognizer)get(i);
      if (! r.getObject().equals("FormTextPageOption"))
        continue;
      String option = r.getName();
      if (option.equals("Displayed on LAST")) {
        text.setPageStart(2);
        Log.getInstance().logUnique(unsupportedMessagePrefix +option);
      }
      else if (option.equals("Displayed on FIRST")) {
        text.setPageStart(1);
        Log.getInstance().logUnique(unsupportedMessagePrefix + option);
      }
      else if (option.equals("Page eject on MIDDLE")) {
        text.setPageStart(3);
      }
      else if (option.equals("Page eject on FIRST MIDDLE")) {
        text.setPageStart(4);
      }
      else if (option.equals("Page eject on ALL")) {
        text.setPageStart(0);
      }
      else
        Log.getInstance().logUnique(unsupportedMessagePrefix + option);
    }
    }
    return text;
  }

  protected int getLineX(int offset,int baseX) {
    return baseX + getX(offset);
  }

  protected int getLineY(int offset,int baseY) {
    // Adds half a row height so a line sits in the middle of its text row.
    return baseY + getY(offset) + getH(1)/2;
  }

  protected int getLineY(TextWord w,int baseY) {
    int y = getLineY(w.y,baseY);
    // Words containing '___' put their line a further half row lower.
    if (w.text.indexOf("___") >= 0)
      y = y + getH(1)/2;
    return y;
  }

  /**
   * Builds a line from (x1,y1) to (x2,y2); the name LINE_<object>_<count> is unique only because
   * callers increment count on each call.
   */
  protected JDataPanelLine createLine(int x1,int y1,int x2,int y2,int count) {
    JDataPanelLine line = new JDataPanelLine();
    line.setName(
      new StringBuffer()
        .append("LINE_")
        .append(getObjectName(getName()))
        .append('_')
        .append(count)
        .toString());
    line.setVisible(true);
    line.setForeColor(lineForeColor);
    line.setX(x1);
    line.setY(y1);
    line.setX1(x2);
    line.setY1(y2);
    return line;
  }

  /**
   * Draws the vertical line hanging from one end of a horizontal rule at column dataX, row dataY,
   * down through listItems, the words below holding a vertical character in that column. Nothing
   * is drawn if no item covers the column or the first covering item is more than one row below
   * the rule. Returns the updated count.
   */
  protected int getVerticalLines(ArrayList lines,ArrayList words
      ,ArrayList listItems,boolean master
      ,int baseX,int baseY
      ,int dataX,int dataY
      ,int count) {
    int i,y1;
    int s = listItems.size();
    if (s == 0)
      return count;
    y1 = -1;
    for (i=0;i<s;i++) {
      TextWord listWord = (TextWord)listItems.get(i);
      if (listWord.x <= dataX
      && dataX <= listWord.x + listWord.text.length()) {
    y1 = listWord.y;
    break;
      }
    }
    if (y1 == -1 || (y1 - 1 > dataY))
      return count;
    int x,y;
    // The right end (master) is shifted one column so the line sits on the far edge of the rule's
    // last character.
    if (master)
      x = getLineX(dataX+1,baseX);
    else
      x = getLineX(dataX,baseX);
    int sides = 0;
    int nextResult = dataY;
    int lastValid = s - 1;
    // A gap of more than one row between items can close a segment early and restart dataY further
    // down; the last item always closes the final segment one row past itself. Example: a rule at
    // row 2 with items at rows 3, 4 and 5 has no gaps, so one line runs from row 2 to row 6.
    for (i=0;i<s;i++) {
      TextWord listWord = (TextWord)listItems.get(i);
      if (i == lastValid) {
    lines.add(
      createLine(
        x                       , getLineY(dataY,baseY)
        , x         , getLineY(listWord.y+1,baseY)
        , count++));
    break;
      }
      else {
        if (listWord.y - nextResult > 1) {
          if (nextResult > dataY) {
        y = nextResult+1;
        lines.add(
          createLine(
            x                        , getLineY(dataY,baseY)
            , x         , getLineY(y+1,baseY)
            , count++));
        dataY = y;
        sides++;
      }
        }
        else {
            if (listWord.y > nextResult
          && sides == 0) {
          if (i < lastValid) {
            TextWord nextList = (TextWord)listItems.get(i+1);
            if (nextList.y - 1 > listWord.y) {
              lines.add(
                createLine(
                  x            , getLineY(dataY,baseY)
                  , x           , getLineY(listWord.y+1,baseY)
                  , count++));
              dataY = nextList.y - 1;
              sides++;
            }
          }
        }
        }
      }
      nextResult = listWord.y;
    }
    // blank out the vertical line character consumed by the line
    TextWord listWord;
    for (i=0;i<s;i++) {
        listWord = (TextWord)listItems.get(i);
      // A multi-character item loses the character at dataX: it is trimmed when first or last (x
      // advances for the first) and replaced by a space in the middle. A single-character item is
      // removed from words entirely.
      if (listWord.text.length() > 1) {
      int k = dataX - listWord.x;
      int k2 = listWord.text.length() - 1;
      if (k == 0) {
        listWord.text = listWord.text.substring(1);
        listWord.x++;
      }
      else if (k == k2)
        listWord.text = listWord.text.substring(0,k2);
      if (k > 0 && k < k2) {
        StringBuffer b = new StringBuffer();
        b.append(listWord.text.substring(0,k))
          .append(' ')
          .append(listWord.text.substring(k+1));
        listWord.text = b.toString();
      }
      }
      else {
        words.remove(listWord);
      }
    }
    return count;
  }

  /**
   * Returns the lower index of 'I' or '|' at or after start, or -1 when neither occurs.
   */
  protected int verticalIndex(String input,int start) {
    int x = input.indexOf("I",start);
    int x2 = input.indexOf("|",start);
    if (x < 0)
      return x2;
    if (x2 < 0)
      return x;
    return Math.min(x,x2);
  }

  /**
   * The result holds horizontal lines first, then vertical lines, and last the text group built
   * from the words left after line characters are consumed.
   */
  public ArrayList getPanelObjectArray(RallyForm form) {
    ArrayList result;
    int i,x,y,count;

    result = new ArrayList();
    String text = preProcessText(form);
    ArrayList lineWords = new ArrayList();
    ArrayList words = TextWord.getWords(text);
    boolean hebrew = StringService.isAnyHebrew(text);
    int s = words.size();
    for (i=0;i<s;i++) {
    TextWord listItem = (TextWord)words.get(i);
      if (TextWord.isLineWord(listItem.text))
        lineWords.add(listItem);
    }
    // With no words the result holds only the text group.
    if (s == 0) {
    result.add(getPanelObject(words,hebrew));
    return result;
    }
    count = 0;

    x = getX(getBaseX());
    y = getY(getBaseY());
    int lineWordCount = lineWords.size();
    TextWord lineItem;
    // Each rule word becomes a horizontal line across its full length at its row's middle and is
    // removed from words so it is not also rendered as text.
    for (i=0;i<lineWordCount;i++) {
      lineItem = (TextWord)lineWords.get(i);
      int l = lineItem.text.length();
      int x1 = getLineX(lineItem.x,x);
      int x2 = getLineX(lineItem.x + l,x);
      int y1 = getLineY(lineItem.y,y);
      result.add(
    createLine(x1,y1,x2,y1,count++));
      words.remove(lineItem);
    }

    for (i=0;i<lineWordCount;i++) {
      lineItem = (TextWord)lineWords.get(i);
      int start = lineItem.x;
      int end = start + lineItem.text.length();
      // end is the column of the rule's last character.
      end--;
      int lineY = lineItem.y;
      ArrayList left = new ArrayList();
      ArrayList right = new ArrayList();
      ListIterator iterator = words.listIterator();
      while (iterator.hasNext()) {
        TextWord t = (TextWord)iterator.next();
        // Only words below the rule are searched. A multi-character word is scanned for every
        // vertical character, so one word can land in both lists, while contains() keeps each list
        // free of duplicates.
        if (t.y > lineY) {
          int x1 = -1;
          boolean multiCheck = false;
          if (t.text.length() > 1)
            multiCheck = true;
          while (true) {
            x1 = verticalIndex(t.text,x1+1);
            if (x1 < 0)
              break;
            int x2 = t.x + x1;
            if (x2 == start) {
              if (! left.contains(t))
                left.add(t);
            }
            else if (x2 == end) {
              if (! right.contains(t))
                right.add(t);
            }
            if (! multiCheck)
              break;
          }
        }
      }
      // The left pass may blank or remove characters before the right pass and later rules scan
      // the words, so the pass order affects which lines are found.
      count = getVerticalLines(result,words,left,false,x,y,start,lineY,count);
      count = getVerticalLines(result,words,right,true,x,y,end,lineY,count);
    }
    result.add(getPanelObject(words,hebrew));
    return result;
  }

  public RallyFormText() {
    super();
    type = TypeFormText;
  }

  public RallyFormText(String name) {
    super(name);
    type = TypeFormText;
  }
}
