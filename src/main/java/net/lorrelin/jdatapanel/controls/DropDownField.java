/*
 * Combines a JMaskEdit text part and a narrow button into one field and reports clicks to
 * registered IDropDownListener objects. doLayout is empty, so the BorderLayout never places the
 * children. Instead, every setSize, setVisible and componentResized call ends in resize, which
 * gives the button a fixed 15-pixel strip on the right. Colour and font setters apply to the text
 * part as well as to the component, and getText, setText and selectAll pass through to it.
 */
package net.lorrelin.jdatapanel.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <p>Description: The field drop down control.</p>
 *
 */

public class DropDownField extends JComponent
  implements MouseListener, ComponentListener, FocusListener {
  protected JPanel panel;
  protected JMaskEdit text;
  protected JButton dropButton;
  /**
   * Untyped list of IDropDownListener, null until the first addDropDownListener call; mouseClicked
   * returns early while it is still null.
   */
  protected ArrayList dropDownListeners;

  public void doLayout() {
  }

  public String getText() {
    return text.getText();
  }

  public void setText(String value) {
    text.setText(value);
  }

  public void setVisible(boolean value) {
    try {
      super.setVisible(value);
    } catch (Exception e) {}
    resize();
  }

  public void setBackground(Color value) {
    // Any exception from the text part, such as text still being null, is swallowed so that the
    // component's own colour is still set.
    try {
      text.setBackground(value);
    } catch (Exception e) {}
    super.setBackground(value);
  }

  public void setForeground(Color value) {
    try {
      text.setForeground(value);
    } catch (Exception e) {}
    super.setForeground(value);
  }

  public void setFont(Font value) {
    try {
      text.setFont(value);
    } catch (Exception e) {}
    super.setFont(value);
  }

  public void selectAll() {
    text.selectAll();
  }

  public void resize() {
    doLayout();
    int parentWidth = getWidth();
    int parentHeight = getHeight();
    int aux = parentWidth / 3;
    // Example: a 100 by 20 field gives the text 85 by 22 at x 0 and the button 15 by 22 at x 85,
    // so both parts are two pixels taller than the field.
    text.setSize(parentWidth - 15, parentHeight + 2);
    text.setLocation(0, 0);
    dropButton.setSize(15, parentHeight + 2);
    dropButton.setLocation(parentWidth - 15, 0);
  }

  public void setSize(int w, int h) {
    super.setSize(w, h);
    resize();
  }

  public void setSize(Dimension d) {
    super.setSize(d);
    resize();
  }

  public void addDropDownListener(IDropDownListener listener) {
    if (dropDownListeners == null) {
      dropDownListeners = new ArrayList();
    }
    dropDownListeners.add(listener);
  }

  public void mouseClicked(MouseEvent e) {
    if (dropDownListeners == null) {
      return;
    }

    // Each listener gets one call per click: dropped when the source is a JButton such as
    // dropButton, and closeDrop for any other source, such as the text part in the no-argument
    // constructor.
    for (int i = 0; i < dropDownListeners.size(); i++) {
      IDropDownListener listener = (IDropDownListener) dropDownListeners.get(
        i);
      if (e.getComponent() instanceof JButton) {
        listener.dropped();
      }
      else {
        listener.closeDrop();
      }
    }
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void componentResized(ComponentEvent e) {
    resize();
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  public void componentHidden(ComponentEvent e) {
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
  }

  public DropDownField() {
    super();
    setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    text = new JMaskEdit();
    text.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    text.setLocation(0, 0);
    text.addMouseListener(this);
    dropButton = new JButton("...");
    dropButton.addMouseListener(this);
    dropButton.setLocation(0, 0);
    this.setLayout(new BorderLayout());
    this.addComponentListener(this);
    // text and dropButton must already exist here, because this setSize override calls resize,
    // which sizes both of them.
    this.setSize(100, 20);
    this.add(text, BorderLayout.WEST);
    this.add(dropButton, BorderLayout.EAST);
    // With traversal keys disabled, Tab and Shift-Tab reach this component as key events instead
    // of moving focus.
    setFocusCycleRoot(true);
    setFocusTraversalKeysEnabled(false);
  }

  /**
   * Neither argument is read here. Unlike the no-argument constructor, it sets no initial size,
   * leaves the button without a label, registers no mouse listener on the text, and paints the
   * background green.
   */
  public DropDownField(String s, int resPrincipal) {
    super();
    setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    text = new JMaskEdit();
    text.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    text.setLocation(0, 0);
    dropButton = new JButton();
    dropButton.addMouseListener(this);
    dropButton.setLocation(0, 0);
    this.setLayout(new BorderLayout());
    this.addComponentListener(this);
    this.add(text, BorderLayout.WEST);
    this.add(dropButton, BorderLayout.EAST);
    this.setBackground(Color.green);
  }
}
