/*
 * A borderless JButton that listens to its own mouse events: on entry it shows a hand cursor and
 * blue text, and on exit it restores the default cursor and the saved text color.
 */
package net.lorrelin.jdatapanel.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

public class FlatButton extends JButton implements MouseListener {

	public static final long serialVersionUID = 513281527141L;

	/**
	 * Foreground saved on mouse entry and restored on exit; null until the mouse first enters.
	 */
	public Color defaultColor;

	public FlatButton() {
		super();
		initButton();
	}

	public FlatButton(Action action) {
		super(action);
		initButton();
	}

	public FlatButton(Icon icon) {
		super(icon);
		initButton();
	}

	/**
	 * Called by each constructor; removes the border and registers the button as its own mouse
	 * listener.
	 */
	public void initButton() {
		setBorder(BorderFactory.createEmptyBorder());
		addMouseListener(this);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
		defaultColor = getForeground();
		setForeground(Color.blue);
	}

	public void mouseExited(MouseEvent e) {
		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
		setForeground(defaultColor);
	}
}
