package net.lorrelin.mdi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.lorrelin.util.Log;
import net.lorrelin.util.ResourceUtil;

/**
 * The main application window that provides most of the framework for the
 * application.  The application frame is created once through
 * {@link #getAppFrame(String)} and reused afterwards.  It hosts the internal
 * sheets on a desktop pane and lists the open sheets in a menu.
 */
public class MDIFrame extends MDIWindow {
	
	/**
	 * Constant value <code>Original = 0</code>
	 */
	public static final int Original = 0;
	/**
	 * Constant value <code> Cascade = 1</code>
	 */
	public static final int Cascade  = 1;
	/**
	 * Constant value <code> Layered = 2</code>
	 */
	public static final int Layered  = 2;
	/**
	 * Constant value <code> Centered = 3</code>
	 */
	public static final int Centered  = 3;
	
	/**
	 * The desktop pane holding the internal sheets.
	 */
	protected JDesktopPane mdiPane;
	/**
	 * The desktop pane used as glass pane for modal internal sheets.
	 */
	protected JDesktopPane modalPane;
	
	/**
	 * The actions of the menu bar and tool bar.
	 */
	protected MDIFrameActions mdiActions;
	/**
	 * The footer bar holding the micro help.
	 */
	protected JPanel mdiHelpPanel;
	/**
	 * The west side panel bar.
	 */
	protected JPanel mdiLeftPanel;
	/**
	 * The east side panel bar.
	 */
	protected JPanel mdiRightPanel;
	/**
	 * The label in the micro help panel.
	 */
	protected JLabel mdiHelp;
	
	/**
	 * The internal sheets that are open, the active one last.
	 */
	protected ArrayList openedInternalSheets;
	
    /**
     * Default screen width, initially <code>800</code>.
     */
	public static int defaultScreenWidth = 800;
	/**
     * Default screen height, initially <code>600</code>.
     */
	public static int defaultScreenHeight = 600;
	
	/**
	 * The application frame.
	 */
	protected static MDIFrame appFrame = null;
	
    
    /**
     * Immediate access the application frame will always maintain the
     * current version of the base application frame.
     * 
     * @return MDIFrame The current base application frame
     * @see {@link #getAppFrame(String)}
     *
     */
	public static MDIFrame getAppFrame() {
		return appFrame;
	}
    
   /**
    * Returns the application frame, creating it on first use, with the
    * given title.
    * 
    * @return MDIFrame The current base application frame
    * @param title The Java frame's window title.
    * @see {@link #getAppFrame()}
    *
    */
	public static MDIFrame getAppFrame(String title) {
		// Only the first call creates the frame. Later calls just retitle it, so the frame is
		// shared for the life of the application.
		if (appFrame == null)
			appFrame = new MDIFrame(title);
		else appFrame.setTitle(title);
		
        return appFrame;
    }
	
	/**
	 * Returns the new active sheet: the last one left in the list, or null once the list is empty.
	 * A sheet that is not in the list is ignored.
	 */
	protected MDIInternalSheet unregisterSheet(MDIInternalSheet sheet) {
	     if (openedInternalSheets.contains(sheet)) openedInternalSheets.remove(sheet);
	     return getActiveInternalSheet();
	}
	
	protected void createComponents() {
		
		// The constructors run initDefaults, which nulls this list, before this method. Swapping
		// that order would leave the list null.
		openedInternalSheets = new ArrayList();
			exceptionMenuItems = new ArrayList();
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
			 mdiActions = new MDIFrameActions(this);
			 
			// The menu bar and tool bar are built from mdiActions, so the actions must exist
			// first.
			menuBar = new MDIWindowMenuBar("File", 70, mdiActions);
			this.setJMenuBar(menuBar);
			toolBar = new MDIWindowToolBar(mdiActions);
			toolBar.setFloatable(false);
			
			 mdiHelp = new JLabel();
		 	 mdiHelp.setPreferredSize(new Dimension(defaultScreenWidth,12));
			 mdiHelpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			 mdiHelpPanel.setPreferredSize(new Dimension(defaultScreenWidth,18));
			 mdiHelpPanel.add(mdiHelp);
			 
			 mdiPane = new JDesktopPane();
			 mdiPane.setBorder(BorderFactory.createLoweredBevelBorder());
			 mdiPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
			 // With the defaults this is 800 x 480, since 600 - 120 = 480.
			 mdiPane.setPreferredSize(new Dimension(defaultScreenWidth,defaultScreenHeight-120));
			 
		
			 modalPane = new JDesktopPane();
			 modalPane.setBorder(null);
			 modalPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
			 modalPane.setPreferredSize(new Dimension(defaultScreenWidth,defaultScreenHeight-120));
			 
			 mdiLeftPanel = new JPanel();
			 mdiRightPanel = new JPanel();
			
			//the glass pane carries the modal internal sheets.
		    this.setGlassPane(modalPane);
			 
		    JLayeredPane layeredPane = new JLayeredPane();
		    this.setContentPane(layeredPane);
		    
		    layeredPane.setLayout(new BorderLayout());
		    layeredPane.add(toolBar, BorderLayout.NORTH);
		    layeredPane.add(mdiPane, BorderLayout.CENTER);
		    layeredPane.add(mdiHelpPanel, BorderLayout.SOUTH);		    
		    layeredPane.add(mdiLeftPanel, BorderLayout.WEST);
		    layeredPane.add(mdiRightPanel, BorderLayout.EAST);
		    
		    // mdiHelp must exist before setMicroHelp runs below.
		    this.pack();
		    
		  //initialize to ready.
		    setMicroHelp("Ready");
		    
	}
	
	
	public JDesktopPane getDesktopPane() {
		  return mdiPane;	
	}
	
	protected MDIDockableFrame mdiLeftInfo;
	public MDIDockableFrame getLeftInfo() {
		  return mdiLeftInfo;	
	}
	public JPanel getLeftPanel() {
		  return mdiLeftPanel;
	}
	protected MDIDockableFrame mdiRightInfo;
	public MDIDockableFrame getRightInfo() {
		  return mdiRightInfo;	
	}
	public JPanel getRightPanel() {
		  return mdiRightPanel;
	}
	
	/**
	 * This method determines if the component is already held by the 
	 * desktop pane.
	 * 
	 * @return boolean
	 */
	public boolean containsComponent(JComponent component) {
		if (component == null) return false;
		
		// Only direct children of the desktop pane are checked, and they are compared by identity.
		for (int cn=0,cc=mdiPane.getComponentCount();cn<cc;cn++) {
			if (component == mdiPane.getComponent(cn)) return true;
		}
		return false;
	}
	
	/**
	 * Creating twice is a no-op, so a panel never gets a second listener. Removing hides the
	 * frame, takes it off the desktop and drops its listener. The next create then builds a fresh
	 * frame.
	 */
	public void setDockableFrames(boolean create) {
		 if (create) {
		 	if(mdiLeftInfo  == null) {
		 	  mdiLeftInfo  = new MDIDockableFrame("Left", this, 3);
		 	  mdiLeftPanel.addMouseListener(mdiLeftInfo);
		 	  
		 	}
	 	    
		 	if(mdiRightInfo  == null) {
		 	  mdiRightInfo  = new MDIDockableFrame("Right", this, 4);
		 	  mdiRightPanel.addMouseListener(mdiRightInfo);
		 	}
		 } else {
			 if (mdiLeftInfo != null) {
			 	 	mdiLeftInfo.setVisible(false);
		 	 	 	if (containsComponent(mdiLeftInfo)) {
		 	 	 		mdiPane.remove(mdiLeftInfo);
		 	 	 	}
				 	mdiLeftPanel.removeMouseListener(mdiLeftInfo);
				 	mdiLeftInfo = null;
			 }
			 if (mdiRightInfo != null) {
				 	mdiRightInfo.setVisible(false);
		 	 		if (containsComponent(mdiRightInfo)) {
		 	 			mdiPane.remove(mdiRightInfo);
		 	 		}
			 		mdiRightPanel.removeMouseListener(mdiRightInfo);
					mdiRightInfo = null;
			 }
		 }
	}
	
	
	/**
	 * Opens the frame with the default size and maximizes it.
	 */
	public void open() {
		  super.open();
		  // 600 - 27 gives 800 x 573. This is the size the frame takes when it is un-maximized.
		  this.setSize(defaultScreenWidth,defaultScreenHeight-27);
		  
	      this.setExtendedState(Frame.MAXIMIZED_BOTH);  //before display
	}
	
	public void exit() {
		 Log.getInstance().saveLog();
		 System.exit(0);
	}
	
	
	/**
	 * The microhelp bar displays supporting messages at the bottom of the frame.
	 * 
	 * @param help the message to display
	 */
	public void setMicroHelp(String help) {
		 // Toggling visibility forces the label to repaint with the new text.
		 mdiHelp.setText(help);
	   //refresh
		mdiHelp.setVisible(false);
		mdiHelp.setVisible(true);
		mdiHelp.setOpaque(true);	
	}
	
	/**
	 * The index of the menu that has the open internal sheets appended to it.
	 */
	protected int appendOpenSheetsMenuItem;
	public int getAppendOpenSheetsMenuItem() { return appendOpenSheetsMenuItem;}
	/**
	 * Sets the index of the menu that has the open internal sheets appended to it.
	 */
	public void setAppendOpenSheetsMenuItem(int i) {appendOpenSheetsMenuItem = i;}
	
	public void openSheet(MDISheet view) {
		  view.setParent(this);
		  view.open();
	}
	public void closeSheet(MDISheet view) {
		 if (view == null) return;
		 view.close();
		 view.dispose();
	}
	
	
	/**
	 * Moves the sheet to the end of the list without duplicating it. The last entry counts as the
	 * active sheet.
	 */
	protected void registerSheet(MDIInternalSheet sheet) {
		if (sheet == null) return;
		if (openedInternalSheets.contains(sheet)) openedInternalSheets.remove(sheet);
		openedInternalSheets.add(sheet);
	}
	
	
	
	public void moveToFront(MDIInternalSheet sheet) {
		if (sheet != null) {
			 sheet.moveToFront();
			 // A vetoed selection is ignored. The sheet stays in front but unselected.
			 try { sheet.setSelected(true); } catch(Exception e) {}
		}
	}
	
	/**
	 * Layered, and any value not handled here, fill the whole desktop pane from 0,0.
	 */
	public void reshapeSheet(Component sheet, int windowPosition) {
		int x = 0 , y = 0 , width = mdiPane.getWidth(), height = mdiPane.getHeight();
	   
		switch(windowPosition) {
		  case Original:
			    x      = sheet.getX();
		        y      = sheet.getY();
		        width  = sheet.getWidth(); 
		        height = sheet.getHeight();
		    break;
		  case Cascade:
			  
				// Cascade offsets step by 24 and wrap every 8 children. For example, 10 children
				// give pos 9 and m 1, so the offset is 24,24. A pane of 800 x 480 gives a 600 x
				// 360 sheet. The count includes every child of the pane, not only sheets.
				int pos = mdiPane.getComponents().length-1;
				int m = pos - (pos / 8) * 8;
				x      = 24 * (m);
		        y      = 24 * (m);
			    width  = 3 * width / 4; 
			    height = 3 * height / 4;
			    
			   break;
		  case Centered:
			   width  = sheet.getWidth();
		       height = sheet.getHeight();
			   // This goes negative when the sheet is larger than the pane.
			   x = (mdiPane.getWidth()-width)/2;
			   y= (mdiPane.getHeight()- height)/2;
			   break;
		}
		    
		sheet.reshape(x,y,width,height);
		sheet.setSize(width,height);
		sheet.setLocation(x,y);
	}
	
	/**
	 * The sheet is added to the pane before reshaping because Cascade counts the pane's children.
	 * The first sheet therefore lands at 0,0.
	 */
	public void openInternalSheet(MDIInternalSheet wsheet, int windowPosition) {
		   if (wsheet == null) return;
		   if (wsheet.getToBeClosed()) return;
		   
		   wsheet.setParent(this);
		   registerSheet(wsheet);
		  
		   wsheet.setWindowPosition(windowPosition);
		   wsheet.open();
		   
		   // A sheet opened again is already on the pane.
		   if (!containsComponent(wsheet)) mdiPane.add(wsheet);
		   reshapeSheet(wsheet,windowPosition);
		       
		   // Hiding and reshowing makes the sheet repaint at its new bounds.
		   wsheet.setVisible(false);
		   wsheet.setVisible(true);
		   moveToFront(wsheet);
		   wsheet.postOpen();
		   
	}
	
	/**
	 * The sheet is placed on the glass pane, which is made non-opaque so the frame shows through.
	 * postOpen is not called here.
	 */
	public void openModalInternalSheet(MDIInternalSheet wsheet, int windowPosition) {
		   if (wsheet == null) return;
		   if (wsheet.getToBeClosed()) return;
		   
		   wsheet.setParent(this);
		   registerSheet(wsheet);
		  
		   wsheet.setWindowPosition(windowPosition);
		   wsheet.open();
		   
		   modalPane.add(wsheet);
		   modalPane.setOpaque(false);
		   modalPane.setVisible(true);
		   reshapeSheet(wsheet,windowPosition);
		       
		   wsheet.setVisible(false);
		   wsheet.setVisible(true);
		   moveToFront(wsheet);
	}

	
	public void openInternalSheet(MDIInternalSheet wsheet) {
		   openInternalSheet(wsheet, Cascade);
	}
	
	/**
	 * Dialog sheets are not added to the open sheet list. Their bounds are computed as if on the
	 * desktop pane, then offset by the frame's and pane's origins.
	 */
	public void openInternalSheet(MDIJDialogSheet wsheet, int windowPosition)
	{
		   if (wsheet == null) return;
		   if (wsheet.getToBeClosed()) return;
		   
		   wsheet.setParent(this);
		   wsheet.open();
		   
		   reshapeSheet(wsheet,windowPosition);
	       wsheet.setLocation( this.getX() + mdiPane.getX() + wsheet.getX(),
	    		               this.getY() + mdiPane.getY() + wsheet.getY());
		   
		   wsheet.setWindowPosition(windowPosition);
		   wsheet.setVisible(true);
	}
	
	   
	public void closeInternalSheet(MDIInternalSheet wsheet) {
		 if (wsheet == null) return;

		 // The sheet is unregistered before closing so the next active sheet is one that remains.
		 // A null result is accepted by moveToFront.
		 MDIInternalSheet newActive = unregisterSheet(wsheet);
		 wsheet.close();
		 wsheet.dispose();
		 moveToFront(newActive);
	}
	
	public void closeInternalSheet(MDIJDialogSheet wsheet) {
		 if (wsheet == null) return;
		 wsheet.close();
		 wsheet.dispose();
	}
	
	
	
	
	/**
	 * Tries the selected sheet first, or the first frame on the desktop when none is selected. If
	 * the sheet does not handle the tag, the window handles it.
	 */
	public boolean performAction(String tag, ActionEvent ae) {
		 JInternalFrame selected = null;
		 boolean executed = false;
		 selected = mdiPane.getSelectedFrame();
		 if (selected == null) {
			 Object[] sheets = mdiPane.getAllFrames();
			 if (sheets.length > 0)
				 selected = (JInternalFrame)sheets[0];
		 }
		 if ((selected != null) && selected instanceof MDIInternalSheet)
			 executed = ((MDIInternalSheet)selected).performAction(tag, ae);
		  
		if (!executed) executed = super.performAction(tag, ae);
		return executed;
		
	}
	
	

	public MDIInternalSheet getActiveInternalSheet() {
		MDIInternalSheet set = null;
		int size = openedInternalSheets.size();
		if (size>0) set = ((MDIInternalSheet)openedInternalSheets.get(size-1));
		return set;
	}
	
	
	public void internalSheetActivated(MDIInternalSheet f) {
		registerSheet(f);
	}
	
	/**
	 * For example, [A,B,C] with C deactivated becomes [A,B] with head B, then [A,B,C], then
	 * [A,C,B]. B ends up active and C sits just behind it. With a single sheet, head is null and
	 * the list is unchanged.
	 */
	public void internalSheetDeactivated(MDIInternalSheet f) {
		MDIInternalSheet head = unregisterSheet(f);
		
		registerSheet(f);
		registerSheet(head);
		moveToFront(head);
	}
	
	protected String sheetTitle(MDIInternalSheet set) {
		return((set != null) ? set.getTitle() : "");
	}
	/**
	 * Marks every non-exception item inactive, then appends an item for the new sheet with the
	 * active icon.
	 */
	public void internalFrameOpened(MDIInternalSheet f) {
		if (f == null) return;
		
		JMenu menu = menuBar.getMenu(appendOpenSheetsMenuItem);
		JMenuItem itm = null;
		for (int an=0, ac= menu.getItemCount(); an<ac; an++){
			if (((itm = menu.getItem(an)) != null) && !compareMenuItemWithExeptionals(itm.getText()))
					itm.setIcon(ResourceUtil.getResourceIcon(inactiveMenuItemIconPath));
		}
		MDIAction action = mdiActions.add(new MDIAction(sheetTitle(f),activeMenuItemIconPath) {
			 public final void actionPerformed(ActionEvent e) {
				     ((MDIInternalSheet)executor).moveToFront();
				     ((MDIInternalSheet)executor).setVisible(false);
				     ((MDIInternalSheet)executor).setVisible(true);
				     
				     JMenu menu = menuBar.getMenu(appendOpenSheetsMenuItem);
					JMenuItem itm = null;
					for (int an=0, ac= menu.getItemCount(); an<ac; an++){
						if (((itm = menu.getItem(an)) != null) && !compareMenuItemWithExeptionals(itm.getText()))
							if (((MDIAction)(itm.getAction())).getExecutor()==executor)
								itm.setIcon(ResourceUtil.getResourceIcon(activeMenuItemIconPath));
							else
								itm.setIcon(ResourceUtil.getResourceIcon(inactiveMenuItemIconPath));
					}
			  }
		});
		// The executor is set after construction. The menu item's handler relies on it.
		action.setExecutor(f);
		menu.add(action);
	}
	/**
	 * The first menu item whose text equals the sheet's title is removed. Sheets with equal titles
	 * share a match.
	 */
	public void internalFrameClosed(MDIInternalSheet f) {

		String title = sheetTitle(f);
		JMenu menu = menuBar.getMenu(appendOpenSheetsMenuItem);
		JMenuItem itm;
		for (int an=0, ac= menu.getItemCount(); an<ac; an++){
			if (((itm = menu.getItem(an)) != null) && title.equals(itm.getText())) {
				menu.remove(itm);
				break;
			}
		}
		
		mdiActions.remove(title);
		mdiPane.remove(f);
		
		MDIInternalSheet head = unregisterSheet(f);
		moveToFront(head);
		
	}
	
	
	public void internalFrameTitleChange(MDIInternalSheet f,String newTitle) {
     	String title = sheetTitle(f);

		JMenu menu = menuBar.getMenu(appendOpenSheetsMenuItem);
		JMenuItem itm;
		for (int an=0, ac= menu.getItemCount(); an<ac; an++){
			if (((itm = menu.getItem(an)) != null) && title.equals(itm.getText())) {
			    itm.setText(newTitle);
				break;
			}
		}
		// An action must be registered under the old title, or get returns nothing to update.
		mdiActions.get(title).title = newTitle;
	}
	
	
	protected String inactiveMenuItemIconPath;
	public String getInactiveMenuItemIconPath() { return inactiveMenuItemIconPath;}
	public void setInactiveMenuItemIconPath(String s) { inactiveMenuItemIconPath = s;}
	
	protected String activeMenuItemIconPath;
	public String getActiveMenuItemIconPath() { return activeMenuItemIconPath;}
	public void setActiveMenuItemIconPath(String s) { activeMenuItemIconPath = s;}
	
	protected ArrayList exceptionMenuItems;
	public ArrayList getExeptionMenuItem() { return exceptionMenuItems;}
	/**
	 * Titles are added only once.
	 */
	public void setExeptionMenuItem(String s) { if (!exceptionMenuItems.contains(s)) exceptionMenuItems.add(s);}
	
	protected boolean compareMenuItemWithExeptionals(String menuItemTitle) {
		if (exceptionMenuItems.contains(menuItemTitle)) return true;
		return false;
	}
	
	
	
	/**
	 * (showDialog) Opens either a modal (JOptionPane) alert or confirm dialog with a caption and message
	 * passed in as arguments.
	 * 
	 * @param {@link String} caption
	 * @param {@link String} message
	 * @return boolean
     */
	 public static boolean showDialog(String caption, String message, boolean displayConfirmDialog) {
	    // Without a frame, or for captions starting with "DataStore Exception", no dialog is shown
	    // and false is returned. A message dialog always returns true.
	    if (appFrame == null) return false;
	    if ((caption != null)&&(caption.startsWith("DataStore Exception"))) return false;
	    boolean confirmed = false;
	    if (displayConfirmDialog) {
	    	int state = JOptionPane.showConfirmDialog(appFrame.mdiPane, message, caption, JOptionPane.YES_NO_OPTION);
	    	if(state == JOptionPane.YES_OPTION) confirmed = true;
	    } else {
	    	JOptionPane.showMessageDialog(appFrame.mdiPane, message, caption, JOptionPane.INFORMATION_MESSAGE);
	    	confirmed = true;
	    }
	    return confirmed;
	}
	 
	
	/**
	 * Icon paths start empty until set.
	 */
	private final void initDefaults() {
		openedInternalSheets = null;
		appendOpenSheetsMenuItem = 0;
		activeMenuItemIconPath = "";
		inactiveMenuItemIconPath = "";
	}
	
	protected MDIFrame() {
		// initDefaults must run before createComponents, which replaces the nulled list.
		initDefaults();
		createComponents();
	}
	
	protected MDIFrame(String cap) {
		super(cap);
		initDefaults();
		createComponents();
	}
	
}
