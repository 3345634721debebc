/*
 * Turns key presses into commands for a data panel, an MDI frame or an internal sheet; the
 * overload without a context returns nothing.
 */
package net.lorrelin.interfaces;

import java.awt.event.KeyEvent;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.mdi.MDIInternalSheet;

public interface IKeyboardManager {
	ICommand keyPressed(KeyEvent e, JDataPanel context);
	ICommand keyPressed(KeyEvent e, MDIFrame context);
	ICommand keyPressed(KeyEvent e, MDIInternalSheet context);
	void keyPressed(KeyEvent e);
}
