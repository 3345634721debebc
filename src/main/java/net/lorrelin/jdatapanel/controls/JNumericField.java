package net.lorrelin.jdatapanel.controls;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * This is a text field to enter numbers
 * format string is optional based on NumberFormat
 */
public class JNumericField
    extends JTextField
    implements FocusListener, IFormattedField, KeyListener {

  /**
   * Digits may be edited by the user
   */
  protected static final String DIGITS = "-0123456789.,";

  /**
   * true if the value is empty
   */
  protected boolean isNull;

  /**
   * Null string may replace a null value
   */
  protected String nullString;

  /**
   * Holds the format pattern string
   */
  protected String numberFormatString;
  /**
   * Stays null until setNumberFormat is called; insert then skips reformatting.
   */
  protected DecimalFormat format;

  /**
   *
   * @param tx String
   */
  public void setNullString(String tx) {
    nullString = tx;
  }

  /**
   *
   * @return String
   */
  public String getNullString() {
    return nullString;
  }

  /**
   * return true if the current value is null
   */
  public boolean getIsNull() {
    return isNull;
  }

  /**
   *
   * @param s String
   */
  public void setNumberFormat(String s) {
    if (format==null)
      format = new DecimalFormat();
    // applyPattern throws IllegalArgumentException for a bad pattern before numberFormatString is
    // updated.
    format.applyPattern(s);
    numberFormatString = s;
  }

  /**
   *
   * @return NumberFormat
   */
  public NumberFormat getNumberFormat() {
    return format;
  }

  /**
   * @param st String TextString
   * @return boolean True if string is numeric
   */
  public boolean isNumeric(String st) {
    // Checks characters only, not number syntax: "-1,234.5" and "1-2,," both pass, and the empty
    // string passes.
    int len = st.length();
    char ch = 0;

    for (int i = 0; i < len; i++) {
      ch = st.charAt(i);

      if (!isNumeric(ch)) {
        return false;
      }
    }
    return true;
  }

  /**
   * @param ch char Character to be checked
   * @return boolean True if the char is numeric
   */
  public boolean isNumeric(char ch) {
    boolean num = false;

    // test for numbers
    if ( (DIGITS).indexOf(String.valueOf(ch)) >= 0) {
      num = true;
    }
    return num;
  }

  /**
   *
   * @param tx String
   */
  public void setText(String tx) {

    if (tx == null) {
      isNull = true;
      super.setText(nullString);
      return;
    }

    // check string value
    this.isNull = !isFormatValid(tx);

    // test for numbers
    for (int i = 0; i < tx.length(); i++) {
      if (!isNumeric(tx.charAt(i))) {
        isNull = true;
        break;
      }
    }

    if (isNull) {
      // non-lethal, accept the users entries
      super.setText(nullString);
    }

    super.setText(tx);

  }

  /**
   * Check if string matches format mask
   * @param tx String
   * @return boolean
   * @see IFormattedField#isFormatValid(String)
   */
  public boolean isFormatValid(String tx) {
    // A blank pattern turns format checking off.
    if (this.numberFormatString.trim().length() < 1)
      return true;

    Number num;
    try {
      // parse reads a leading number and may ignore the rest, so only text with no number at its
      // start is rejected.
      num = format.parse(tx);
      format.format(num);
    }
    catch (ParseException p) {
      return false;
    }
    return true;
  }

  /*
   * @return boolean
   * @see IFormattedField#isFormatValid()
   */
  public boolean isFormatValid() {
    // not implemented
    return true;
  }

  /**
   * insert the whole string instead of just the first character
   * @param st String
   * @param caretPos int
   * @return String
   */
  protected String insert(String st, int caretPos) {
    String tx,
        newst;

    // insert char again into cursor position
    tx = super.getText();
    StringBuffer s1 = new StringBuffer(tx);
    // Overwrites the character at caretPos; at the end of the text st is appended.
    s1.replace(caretPos, caretPos + 1, st);
    newst = s1.toString();

    // Pad a bare decimal point: ".5" becomes "0.5" and "3." becomes "3.0" before the checks.
    if (newst.startsWith(".")) {
      newst = new StringBuffer("0" + newst).toString();
    }

    if (newst.endsWith(".")) {
      newst = new StringBuffer(newst + '0').toString();
    }

    // check if it is numeric
    if (!isNumeric(newst)) {
      return "";
    }

    // check format;
    if (!isFormatValid(newst)) {
      setCaretPosition(getCaretPosition());
      return "";
    }

    // reformat the value
    try {
      String tx2;
      if (format != null) {
        // The text is rewritten to the pattern and may change length; parse errors are swallowed,
        // leaving text and isNull as they were.
        tx2 = format.format(format.parse(newst));
      }
      else
        tx2 = newst;

      super.setText(tx2);
      isNull = false;
    }
    catch (Exception ex) {
    }
    // set cursor position
    try {
      // setCaretPosition throws when past the text end, which is ignored here.
      setCaretPosition(caretPos + 1);
    }
    catch (Exception exx) {
    }
    return st;
  }

  /**
   * Rewrites the text and restores the cursor position
   */
  public void delete() {
    int caretPos = getCaretPosition();

    // test string
    String text = getText();
    StringBuffer s1 = new StringBuffer(text);
    s1.replace(caretPos, caretPos, "");

    // replace string
    super.setText(s1.toString());
    // setText moves the caret, so the saved position is put back.
    setCaretPosition(caretPos);
  }

  /**
   *
   * @param e KeyEvent
   */
  public void keyTyped(KeyEvent e) {
    char ch = e.getKeyChar();

    // ignore all entered control characters
    if (Character.isISOControl(ch)) {
      return;
    }

    int code = e.getKeyCode();
    String text = super.getText();

    // Only one decimal point is allowed.
    if (ch == '.') {
      if (text.indexOf(ch) >= 0) {
        e.consume();
      }
    }
    else if ( (ch == '-') || (ch == '+')) {
      // put sign always at start of string
      if (text.indexOf('-') >= 0 || text.indexOf('+') >= 0
          || getCaretPosition() > 0) {
        e.consume();
      }
    }
    else if (!isNumeric(ch)) {
      // ',' is in DIGITS, so any number of commas can be typed.
      e.consume();
    }

    // an accepted character makes the value non-null
    if (!e.isConsumed()) {
      isNull = false;
    }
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

    int code = e.getKeyCode();

    switch (code) {
      case KeyEvent.VK_BACK_SPACE:
        // keyReleased runs after the default editing has already removed the character.
        delete();
        int caretPos = getCaretPosition();
        isFormatValid(getText());
        setCaretPosition(caretPos);

        return;

      default:
    }

  }

  /**
   *
   * @param e FocusEvent
   */
  public void focusGained(FocusEvent e) {
    // A null value shows nullString whenever focus is gained or lost.
    if (isNull)
      super.setText(nullString);
  }

  /**
   *
   * @param e FocusEvent
   */
  public void focusLost(FocusEvent e) {
    if (isNull)
      super.setText(nullString);
  }

  private final void initFields() {
    // The field starts null with a blank pattern, so isFormatValid accepts any text.
    isNull = true;
    nullString = "";
    numberFormatString = "";
  }

  /**
   * Standard constructor
   */
  public JNumericField() {
    super();
    initFields();

    this.addKeyListener(this);
    this.addFocusListener(this);
  }

  /**
   * Standard constructor
   */
  public JNumericField(String numberFormatString) {
    super();
    initFields();

    this.addKeyListener(this);
    this.addFocusListener(this);

    // A null pattern becomes blank: format checks stay off, but a DecimalFormat is still created.
    if (numberFormatString == null) {
      numberFormatString = "";
    }

    setNumberFormat(numberFormatString);
  }

}
