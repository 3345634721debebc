/*
 * Adds Cascade and Layer actions, each with a character mnemonic and an Alt key stroke, and flags
 * both so they stay off the tool bar; a separator follows them. The constructor sets the executor
 * before build runs.
 */
package net.lorrelin.mdi;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import net.lorrelin.interfaces.IExecutable;

/**
 * <b>MDIFrameManipulationActions</b>
 * <br>
 * Cascade and layer actions, hidden from the tool bar.
 */
public class MDIFrameManipulationActions extends MDIWindowActions {
	
	protected void build() {
		add("Cascade" , ""  ,'C', KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.ALT_MASK)).toolBarVisible = false;
		add("Layer"   , ""  ,'L', KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.ALT_MASK)).toolBarVisible = false;
		this.addSeparator();
		 
	}
	
	public MDIFrameManipulationActions(IExecutable o) {
		super(o);
		build();
	}
	
}
