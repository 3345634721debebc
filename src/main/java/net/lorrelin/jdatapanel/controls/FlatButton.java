/*
 * Borderless button that listens to its own mouse events. On entry it shows a hand cursor and blue
 * text, remembering the previous foreground. On exit it restores the default cursor and that
 * remembered colour. Every constructor calls initButton after super.
 */
package net.lorrelin.jdatapanel.controls;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

public class FlatButton extends JButton implements MouseListener
{
  public Color defaultColor;
  public void initButton()
  {
    setBorder(BorderFactory.createEmptyBorder());
    addMouseListener(this);
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    // Read before the blue is applied, so that mouseExited can put this colour back.
    defaultColor = getForeground();

    setForeground(Color.blue);

  }

  public void mouseExited(MouseEvent e)
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    setForeground(defaultColor);
  }



  public FlatButton()
  {
    super();
    initButton();

  }

  public FlatButton(Action a)
  {
    super(a);

    initButton();

  }

  public FlatButton(Icon icon)
  {
    super(icon);

    initButton();

  }

}
