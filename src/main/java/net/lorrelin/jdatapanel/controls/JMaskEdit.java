package net.lorrelin.jdatapanel.controls;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.Caret;

import net.lorrelin.util.NameValueCollection;

/**
 * Text field driven by formatString. Characters found in MASKCHARS are fixed separators, and every
 * other position is an editable slot shown as emptyMaskChar. Once a format string is set, this
 * class's own key listener consumes every typed key, so text changes only by overwriting single
 * slots.
 */
public class JMaskEdit
    extends JTextField
    implements KeyListener {

  public static final int formatTypeNone = 0;
  public static final int formatTypeDate = 1;
  public static final int formatTypeDateTime = 2;
  public static final int formatTypeNumeric = 3;

  public static final String MASKCHARS = "/\\()-.+:";
  public static final String NUMBERFORMATCHARS = "dmhHy#s";
  public static final String STRINGFORMATCHARS = "M*%";
  public static final String DATEFORMATCHARS = "z";

  protected Caret caret;

  /**
   *
   * Control of format strings
   */
  protected java.text.DateFormat dt;
  protected int formatType;
  protected String formatString;
  protected NameValueCollection formatingChars;
  protected int caretPosition;
  protected StringBuffer outputString;
  protected String maskString;
  protected char emptyMaskChar;
  protected boolean init;
  protected boolean useEmptyChar;
  protected ArrayList formatFields;
  protected Format inFormat;
  protected boolean checkFormatOnFieldChange;

  /**
   * Sets the caret only if the position lies inside the current text
   * @param pos int
   */
  public void setCaretPosition(int pos) {

    // Only positions strictly inside the text are accepted; a position equal to the text length is
    // ignored and the caret stays where it was.
    if (pos >= 0 && pos < this.getText().length()) {
      super.setCaretPosition(pos);
    }

  }

  /**
   *
   * @param tx String
   * @return boolean
   */
  public boolean isFormatValid(String tx) {

    return true;
  }

  /**
   *
   * @param tx String
   */
  protected void setTextWithoutFormating(String tx) {
    super.setText(tx);
  }

  /**
   *
   * @param format String
   * @return String
   */
  protected String translateFormat(String format) {

    return format;
  }

  /**
   * Creates a format mask from the format string
   * based on maskchars
   */
  protected String createMask() {

    StringBuffer out = new StringBuffer();
    char ch;
    String SCh;

    // The mask has one character per format character, so index i means the same place in both.
    // Example with '_': "dd/mm/yyyy" gives "__/__/____".
    for (int i = 0; i < formatString.length(); i++) {
      ch = formatString.charAt(i);
      SCh = String.valueOf(ch);

      // test for mask characters
      if (MASKCHARS.indexOf(SCh) > -1) {
        out.append(ch);
      }
      else {
        out.append(emptyMaskChar);
      }
    }
    return out.toString();
  }

  /**
   *
   * @param start int
   * @return int
   */
  public int getNextMaskPosition(int start) {
    // Returns the index of the nearest separator at or after start, or -1 if there is none.
    // Example with mask "__/__/____" and start 3: the result is 5.
    int pos = -1;
    String st;

    for (int i = 0; i < MASKCHARS.length(); i++) {
      st = String.valueOf(MASKCHARS.charAt(i));
      int found = maskString.indexOf(st, start);
      // keep the nearest mask character
      if (found > -1 && (pos < 0 || found < pos)) {
        pos = found;
      }
    }

    return pos;
  }

  /**
   * Init the Dictionary of formating characters
   */
  protected void initDictionary() {
    formatingChars = new NameValueCollection();

    // initialize the numbers hashtable
    String name = "number";
    formatingChars.put("n", name);
    formatingChars.put("#", name);
    formatingChars.put("d", name);
    formatingChars.put("y", name);
    formatingChars.put("m", name);
    formatingChars.put("h", name);
    formatingChars.put("s", name);

    name = "string";
    formatingChars.put("*", name);
  }

  public String getEditMask() {
    return formatString;
  }

  public void setEditMask(String editMask) {
    // createMask reads formatString, so it must run after the translation; the displayed text is
    // not rebuilt here.
    formatString = translateFormat(editMask);
    maskString = createMask();
  }

  public String getFormatString() {
    return formatString;
  }

  public void setFormatString(String formatString) {
    this.formatString = translateFormat(formatString);
    maskString = createMask();
  }

  public int getFormatType() {
    return formatType;
  }

  public void setFormatType(int formatType) {
    this.formatType = formatType;
  }

  /**
   * Checks for correct input depending on the format string
   * @param st String
   * @param pos int
   * @return String
   */
  protected String insert(String st, int pos) {
    String ch, text, newst;

    // test for numbers
    ch = String.valueOf(formatString.charAt(pos));

    // insert char again into cursor position
    text = this.getText();

    StringBuffer s1 = new StringBuffer(text);
    // Only a position inside the current text is replaced, so isFormatValid sees the text with
    // the new character.
    if (pos < s1.length()) {
      s1.replace(pos, pos + 1, st);
    }
    newst = s1.toString();

    // With checkFormatOnFieldChange set, validation happens only on the last slot of a field; on
    // failure the caret is moved and the key is rejected.
    if (checkFormatOnFieldChange) {
      if (isAtFieldEnd(pos) && ! (isFormatValid(newst))) {
        moveToStartOfField(pos);
        return "";
      }
    }
    else {
      if (! (isFormatValid(newst))) {
        return "";
      }
    }

    // numeric formats
    if (NUMBERFORMATCHARS.indexOf(ch) > -1) {
      if (isNumeric(st)) {
        return st;
      }
      else {
        return "";
      }
    }

    return st;
  }

  /**
   * Return true if string holds a numeric value
   * @param st String
   * @return boolean
   */
  protected boolean isNumeric(String st) {

    boolean num = false;

    // test for numbers
    if ( ("1234567890.").indexOf(st) >= 0) {
      num = true;
    }

    return num;
  }

  /**
   *
   * @param st String
   */
  public void setText(String st) {
    if (formatString.length() < 1) {
      super.setText(st);
      return;
    }

    char ch;

    int len = st.length();
    // Input is positional: character i goes to mask index i, so separators must sit at their own
    // positions and st must not be longer than the mask.
    for (int i = 0; i < len; i++) {
      ch = st.charAt(i);
      this.insertChar(ch, i);
    }

    return;
  }

  /**
   *
   * @return char
   */
  protected char getEmptyMaskChar() {
    return emptyMaskChar;
  }

  /**
   *
   * @param emptyMaskChar char
   */
  protected void setEmptyMaskChar(char emptyMaskChar) {
    // The mask is compared against this character but not rebuilt here, so set it before
    // setFormatString or setEditMask.
    this.emptyMaskChar = emptyMaskChar;
    useEmptyChar = true;
  }

  /**
   *
   * @param ch char
   * @param pos int
   */
  public void insertChar(char ch, int pos) {
    if (formatString.length() < 1) {
      return;
    }

    String ins;

    // test for mask character at position pos
    int i = pos;

    // A separator position is never overwritten; only the caret moves past it.
    if (maskString.charAt(i) != emptyMaskChar) {
      // set cursor position beyond mask pos
      setCaretPosition(i + 1);
      return;
    }
    else {
      // try to insert character at or beyond cursor position
      ins = insert(String.valueOf(ch), i);
      if (ins.length() > 0) {
        // Overwrite the one slot instead of inserting, so the text length stays equal to the mask
        // length.
        this.select(i, i + 1);
        this.replaceSelection(ins);

        // Stop on the last index, since the loop below reads i + 1.
        if (i > formatString.length() - 2) {
          return;
        }

        // find end of actual field
        while (maskString.charAt(i + 1) != emptyMaskChar) {
          i++;

          if (i > formatString.length() - 2) {
            return;
          }
          setCaretPosition(i + 1);
        }
        return;
      }
    }

    return;
  }

  /**
   *
   * @param pos int
   */
  public void moveToStartOfField(int pos) {
    if (pos < 1) {
      this.setCaretPosition(0);
      return;
    }

    while (maskString.charAt(pos - 1) == emptyMaskChar) {
      pos--;
      if (pos < 1) {
        this.setCaretPosition(0);
        return;
      }
      this.setCaretPosition(pos);
    }
  }

  /**
   *
   * @param pos int
   * @return boolean
   */
  public boolean isAtFieldEnd(int pos) {
    // True on the last index or before a separator. With "__/__" this holds for 1 and 4.
    if (pos > formatString.length() - 2) {
      return true;
    }

    boolean endOfField = false;

    if (maskString.charAt(pos + 1) != emptyMaskChar) {
      endOfField = true;
    }

    return endOfField;
  }

  /**
   *
   * @param pMaskCharPos int
   */
  public void moveToNextField(int pMaskCharPos) {
    if (pMaskCharPos > formatString.length() - 2) {
      return;
    }

    while (maskString.charAt(pMaskCharPos + 1) != emptyMaskChar) {
      pMaskCharPos++;
      if (pMaskCharPos > formatString.length() - 2) {
        return;
      }

      this.setCaretPosition(pMaskCharPos + 1);
    }
  }

  /**
   * @return boolean
   */
  public boolean getIsNull() {
    // This control never reports a null value.
    return false;
  }

  /**
   *
   * @param e KeyEvent
   */
  public void keyTyped(KeyEvent e) {
    if (formatString.length() < 1) {
      return;
    }

    String ins;
    String text;

    int caretPos = this.getCaretPosition();

    // Keys at or past the mask end are swallowed, so the text never grows beyond the mask.
    if (caretPos >= this.maskString.length()) {
      e.consume();
      return;
    }

    text = this.getText();

    // test for mask character at position pos
    if (maskString.charAt(caretPos) != emptyMaskChar) {
      e.consume();

      // insert the correct mask character
      if (text.length() <= caretPos) {
        // When the text is shorter than the caret, the separator from the mask is appended instead
        // of the typed key.
        text = text + maskString.charAt(caretPos);
        setTextWithoutFormating(text);
      }

      // set cursor position beyond mask pos
      this.setCaretPosition(caretPos + 1);
      return;
    }
    else {
      // insert char again into cursor position
      ins = insert(String.valueOf(e.getKeyChar()), caretPos);
      // Consumed in every branch, so the default JTextField insertion never happens.
      e.consume();

      if (ins.length() > 0) {
        this.select(caretPos, caretPos + 1);
        this.replaceSelection(ins);

        if (caretPos > formatString.length() - 2) {
          return;
        }

        // find end of actual field
        while (maskString.charAt(caretPos + 1) != emptyMaskChar) {
          caretPos++;
          if (caretPos > formatString.length() - 2) {
            return;
          }
          this.setCaretPosition(caretPos + 1);
        }
        return;
      }
    }

    return;
  }

  /**
   *
   * @param e KeyEvent
   */
  public void keyPressed(KeyEvent e) {
  }

  /**
   *
   * @param e KeyEvent
   */
  public void keyReleased(KeyEvent e) {
  }

  /**
   * Initialize values
   */
  private final void initFields() {
    formatType = formatTypeNone;
    // An empty format string makes setText, insertChar and keyTyped fall back to plain behaviour;
    // no mask exists yet.
    formatString = "";
    caretPosition = 0;
    init = true;
    useEmptyChar = false;
    checkFormatOnFieldChange = false;
  }

  public JMaskEdit() {
    super();
    initFields();

    emptyMaskChar = '_';
    this.addKeyListener(this);
  }

  /**
   *
   * @param spec String
   * @param pFormatType int
   */
  public JMaskEdit(String spec, int pFormatType) {
    super();
    initFields();

    formatType = pFormatType;
    formatString = spec;
    outputString = new StringBuffer();
    emptyMaskChar = '_';
    maskString = createMask();

    // The text starts as the mask itself, so text and mask have equal length for the slot
    // overwrites.
    super.setText(maskString);
    this.addKeyListener(this);
    this.setBorder(BorderFactory.createLineBorder(Color.black, 1));
  }

}
