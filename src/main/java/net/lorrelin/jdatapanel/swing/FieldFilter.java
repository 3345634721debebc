/*
 * Abstract key listener holding a text field and its IFormattedField; insertChar does nothing
 * here.
 */
package net.lorrelin.jdatapanel.swing;

import java.awt.event.KeyListener;

import javax.swing.JTextField;

public abstract class FieldFilter implements KeyListener {
	protected IFormattedField formatField;
	protected JTextField field;

	public void insertChar(char ch, int offs) {
	}
}
