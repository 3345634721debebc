/*
 * Adds four window arrangement actions: Layered, Cascade and horizontal or vertical tiling. Each
 * has a character mnemonic and an Alt key stroke on the same letter. Either constructor hands its
 * executor, a window or an internal sheet, to the parent set before build adds the actions.
 */
package net.lorrelin.mdi;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * <b>MDIFrameWindowActions</b>
 * <br>
 * The window arrangement actions: layered, cascade and horizontal or
 * vertical tiling.
 */
public class MDIFrameWindowActions extends MDIWindowActions {
	
	protected void build() {

		add("Layered"    , ""  ,'L', KeyStroke.getKeyStroke(KeyEvent.VK_L, Event.ALT_MASK));
		add("Cascade" , ""  ,'C', KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.ALT_MASK));
		add("Tile Horizontal" , ""  ,'H', KeyStroke.getKeyStroke(KeyEvent.VK_H, Event.ALT_MASK));
		add("Tile Vertical" , ""  ,'V', KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.ALT_MASK));
        
	}
	
	public MDIFrameWindowActions(MDIWindow frame) {
		super(frame);
		 build();
	}
	
	public MDIFrameWindowActions(MDIInternalSheet executor) {
		super(executor);
		build();
	}
	
}
