/*
 * Builds the application frame's default action set, which the frame creates with itself as the
 * executor and hands to both its menu bar and its tool bar. The constructor gives the executor to
 * the parent set first and then calls build, which adds each action in menu order with an icon
 * path and a Ctrl or Alt key stroke. Separators split the actions into groups: the document
 * actions, Print, Close and Exit.
 */
package net.lorrelin.mdi;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import net.lorrelin.interfaces.IExecutable;

/**
 * <b>MDIFrameActions</b>
 * <br>
 * The default document and application actions of the application frame:
 * open, view, save, save as, print, close and exit.
 */
public class MDIFrameActions extends MDIWindowActions {
	
	/**
	 * Each icon file name is joined to this resource folder, so Open loads
	 * net/lorrelin/images/DiskOpen.gif.
	 */
	protected static final String BASE = "net/lorrelin/images/";
	protected static final String OPEN = "DiskOpen.gif";
	protected static final String VIEW = "View.gif";
	
	protected static final String SAVE = "DiskSave.gif";
	protected static final String SAVEAS = "DiskSave.gif";
	protected static final String PRINT = "Print.gif";
	protected static final String CLOSE = "Close.gif";
	protected static final String EXIT = "Exit.gif";

	
	protected void build() {
        add("Open"  , BASE + OPEN  , 0, KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK ));
		add("View"  , BASE + VIEW  , 0, KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK ));
		
		add("Save"  , BASE + SAVE , 0, KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK ));
    	add("Save As" , BASE + SAVEAS   , 0, KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK ));
        
        this.addSeparator();
		add("Print"  , BASE + PRINT   , 0, KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK ));
		this.addSeparator();
		// Close and Exit share the F4 key and differ only in modifier: Ctrl+F4 closes and Alt+F4
		// exits.
		add("Close"  , BASE + CLOSE      , 0, KeyStroke.getKeyStroke(KeyEvent.VK_F4, Event.CTRL_MASK ),"Close");
		this.addSeparator();
		
        add("Exit"  , BASE + EXIT    , 0, KeyStroke.getKeyStroke(KeyEvent.VK_F4, Event.ALT_MASK),"Exit Application");
		this.addSeparator();
	}
	
	public MDIFrameActions(IExecutable o) {
		super(o);
		build();
	}
	
}
