/*
 * Menu of choices held in a MenuActions list, shown either as buttons in a desktop sheet or
 * rendered as HTML and XML for a web request. setActions stores the list and runs initialize,
 * which picks a grid of one, two or three columns. execute hands the application to the actions,
 * runs before() and then open(); halt() runs after() and closes the sheet. A button press or
 * executeAction runs the chosen MenuAction, and executeAction also records the index and sets
 * afterChoice. getHtml recomputes the same grid and lays the choices out column by column.
 */
package net.lorrelin.rallyengine;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.lorrelin.appmanager.Application;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.mdi.MDIAction;
import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.mdi.MDIInternalSheet;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.StringService;

/**
 * The Menu main or sub. The method before() is executed by execute(),
 * the after() is executed at halt(),
 * and the afterChoice gets true once a menu choice has been
 * executed by executeAction.
 *
 * The selfclosing is assumed false.
 */
public class Menu extends RallyEngineObject implements
	IRegisteredObject, ICommandContext, IExecutable {
	public static final long serialVersionUID = 513281527272L;
	public RallyApplication app;
	protected MenuActions actions;
	protected String backgroundPath = null;
	protected String helpCode = "";
	protected String legendCode = "";
	protected int keyboardStatus = 0;
	protected int currentButton = 0;
	protected int defaultButton = 0;
	protected int columnCount = 0;
	protected int rowCount = 0;
	public String afterMenuCommand = null;
	public String afterMenuReturnObject = null;
	public boolean afterChoice = false;
	protected String titleLabel;
	protected String legendLabel = "";
	/**
	 * Non-null while the desktop sheet is open; open() reuses it and halt() clears it.
	 */
	protected MDIInternalSheet menuSheet = null;
	/**
	 * Records the clicked button as the one in focus, then runs the MDI action, so that a sheet
	 * the action opens takes the focus.
	 */
	protected class MenuButtonListener implements ActionListener {
		public JButton source;
		public MDIAction mdiAction;
		public MenuButtonListener( JButton button, MDIAction action ) {
			super();
			this.source = button;
			this.mdiAction = action;
		}
		public void actionPerformed( ActionEvent e ) {
			Menu.this.setButtonInFocus ( this.source );
			this.mdiAction.actionPerformed ( e );
		}
	}
	public Menu() {
		super();
		Debug.println( 10, this, "constructor: [no title]" );
	}
	public Menu( String menuTitle ) {
		super();
		this.titleLabel = menuTitle;
		Debug.println( 10, this, "constructor: " + menuTitle );
	}
	public void createComponents() {}
	/**
	 * On the desktop the choices are shown as buttons in a sheet of the application frame; the
	 * sheet is closed at halt().
	 */
	public void open() {
		MDIFrame appFrame = MDIFrame.getAppFrame();
		// Without an application frame or a choice list there is nothing to show, so the call
		// returns without doing anything.
		if ( appFrame == null || this.actions == null ) { return; }
		// A second open() while the sheet exists brings that sheet to the front instead of
		// building a duplicate.
		if ( this.menuSheet != null ) { appFrame.moveToFront( this.menuSheet ); return; }
		// The grid uses the rows and columns computed by initialize() with 5-pixel gaps, and each
		// choice becomes one button in list order.
		JPanel buttons = new JPanel( new GridLayout( this.rowCount, this.columnCount, 5, 5 ) );
		for ( int k = 0; k < this.actions.size(); k++ ) {
			MenuAction mAction = (MenuAction) this.actions.get( k );
			JButton button = new JButton( mAction.actionTitle );
			// Each button gets its own listener, which holds both the button and its MenuAction.
			button.addActionListener( new MenuButtonListener( button, mAction ) );
			buttons.add( button );
		}
		this.menuSheet = new MDIInternalSheet( "", appFrame );
		this.menuSheet.getContentPane().add( new JLabel( this.titleLabel, JLabel.CENTER ), BorderLayout.NORTH );
		this.menuSheet.getContentPane().add( buttons, BorderLayout.CENTER );
		this.menuSheet.pack();
		appFrame.openInternalSheet( this.menuSheet, MDIFrame.Centered );
	}
	protected void setButtonInFocus( JButton button ) {
		button.requestFocusInWindow();
	}
	public boolean performAction( String actionName, ActionEvent event ) {
		return ( true );
	}
	public void setApplication ( RallyApplication rApp ) {
		// A null application is only logged and any earlier one is kept; otherwise it is also
		// forwarded to the choice list, when one is set.
		if ( rApp != null ) {
			this.app = rApp;
			if ( this.getActions() != null ) {
				this.getActions().setApplication ( this.app );
			}
			else {
				System.out.println (
					"Menu.setApplication: the actions instance is null" );
			}
		}
		else {
			System.out.println (
				"Menu.setApplication: the application instance is null" );
		}
	}
	public void setApplication ( Application app ) {
		// The cast throws ClassCastException for any Application that is not a RallyApplication;
		// null passes the cast and is logged by the other overload.
		this.setApplication ( (RallyApplication)app );
	}
	public boolean isSelfClosing() {
		return ( false );
	}
	protected String fixEncoding( String value ) {
		value = StringService.toUnicode( value );
		return ( value );
	}
	public MenuActions getActions() {
		// instanceof is false for null, so this returns null when no choice list has been set.
		if ( this.actions instanceof MenuActions ) {
			return ( this.actions );
		}
		return ( null );
	}
	public void setActions( MenuActions mActions ) {
		this.actions = mActions;
		// Setting the list recomputes the grid at once, and initialize reads the list's size, so
		// the list passed here must not be null.
		this.initialize();
	}
	public String getHelpCode() {
		return ( this.helpCode );
	}
	public void setHelpCode( String value ) {
		this.helpCode = value;
	}
	public String getLegendCode() {
		return ( this.legendCode );
	}
	public void setLegendCode( String value ) {
		this.legendCode = value;
	}
	public String getMenuLegendText() {
		return ( this.legendLabel );
	}
	public void setMenuLegendText( String value ) {
		value = this.fixEncoding( value );
		this.legendLabel = value;
	}
	public String getMenuTitleText() {
		return ( this.titleLabel );
	}
	public void setMenuTitleText( String value ) {
		// Normalizes HTML titles by dropping the line break just inside the opening and closing
		// tag runs, and a title made only of those tags and one break becomes empty; for example,
		// <html><i><b><center><br>Main<br></center></b></i></html> becomes
		// <html><i><b><center>Main</center></b></i></html>.
		if ( value == null ) { value = ""; }
		value = this.fixEncoding( value );
		String pattern = "";
		String newpattern = "";
		String oldpattern = "";
		pattern = "<html><i><b><center><br></center></b></i></html>";
		if ( pattern.equals(value) ) {
			value = "";
		}
		oldpattern = "<html><i><b><center><br>";
		newpattern =   "<html><i><b><center>";
		value = StringService.replace( value, oldpattern, newpattern );
		oldpattern = "<br></center></b></i></html>";
		newpattern =     "</center></b></i></html>";
		value = StringService.replace( value, oldpattern, newpattern );
		// Doubled breaks inside the title collapse to one.
		oldpattern = "<br><br>";
		newpattern = "<br>";
		value = StringService.replace( value, oldpattern, newpattern );
		this.titleLabel = value;
	}
	public void initialize() {
		// More than 18 choices use three columns, 10 to 18 use two, and up to 9 use one; rows
		// round up so every choice gets a cell. For example, 20 choices give 20/3 = 6 rows, and
		// 6*3 = 18 < 20 makes it 7; 11 choices give 5 rows, and 10 < 11 makes it 6.
		int count = this.actions.size();
		// columnCount & rowCount assigned in this order
		if ( count > 18 ) {
			this.columnCount = 3;
			this.rowCount = count/this.columnCount;
			if ( this.rowCount*this.columnCount < count ) {
				this.rowCount++;
			}
		}
		else if ( count > 9 ) {
			this.columnCount = 2;
			this.rowCount = count/this.columnCount;
			if ( this.rowCount*this.columnCount < count ) {
				this.rowCount++;
			}
		}
		else {
			this.columnCount = 1;
			this.rowCount = count;
		}
		this.currentButton = 0;
	}
	public void execute() {
		// The actions get the current app on every run, since setApplication can only forward it
		// once a list is set; before() runs ahead of open(), so its work is done before the sheet
		// appears.
		this.actions.setApplication ( this.app );
		this.before(); // insert user code into the before() method
		this.open();
	}
	public void before() {}
	public void after() {}
	/**
	 * notify needs this object's monitor, so the method is synchronized; it wakes one thread
	 * waiting on this menu.
	 */
	public synchronized void notifyClosed() {
		this.notify();
	}
	
	public ParameterSet getParameters() {
		return ( null );
	}
	public void setParameters( ParameterSet value ) {
		// do nothing
	}
	public void execute( ParameterSet param ) {
		// before() runs once, inside execute(). The parameters are not used.
		this.execute();
	}
	public void halt() {
		// after() runs first, while the sheet is still open; clearing menuSheet lets a later
		// open() build a fresh sheet.
		this.after();
		if ( this.menuSheet != null && MDIFrame.getAppFrame() != null ) {
			MDIFrame.getAppFrame().closeInternalSheet( this.menuSheet );
			this.menuSheet = null;
		}
	}
	
	public void setCurrentButton( int index ) {
		this.currentButton = index;
	}
	// executes the menu choice at the given index and marks that a choice was done
	public void executeAction( int index ) {
		// afterChoice is set only after actionPerformed returns, so a choice that throws leaves it
		// unchanged; the action receives a null event.
		this.setCurrentButton( index );
		MenuAction mAction = (MenuAction) this.actions.get( index );
		mAction.actionPerformed ( null );
		this.afterChoice = true;
	}
	public String getHtml() {
		if ( this.actions == null ) {
			return ( "No actions for the menu " + this.getClass().getName() );
		}
		Configuration config = Configuration.getInstance();
		int size    = this.actions.size();
		StringBuffer sb = new StringBuffer();
		String title = this.getMenuTitleText();
		if ( title == null ) { title = ""; }
		// Strips the outer html tags so the title can sit inside the page body: 6 and 7 are the
		// lengths of <html> and </html>, and 9 is the length of </html> followed by CRLF.
		if ( title.startsWith ( "<html>" ) ) {
			title = title.substring( 6 );
		}
		if ( title.endsWith( "</html>" ) ) {
			title = title.substring( 0, (title.length()-7) );
		}
		if ( title.endsWith( "</html>\r\n" ) ) {
			title = title.substring( 0, (title.length()-9) );
		}
		// These settings are appended to the page exactly as stored, so they hold markup or
		// attribute text rather than file paths.
		String jsPath     = config.get ( "Menu.jsPath" );
		String cssPath    = config.get ( "Menu.cssPath" );
		String background = config.get ( "Menu.background" );
		String exclude    = config.get ( "Menu.exclude" );
		// Menu.exclude lists choice titles separated by semicolons; if the setting is missing,
		// nothing is excluded.
		String [] ex      = ( exclude == null ) ? new String[ 0 ] : exclude.split ( ";" );
		ArrayList excluded = new ArrayList();
		for ( int k = 0; k < ex.length; k++ ) {
			excluded.add( ex[ k ] );
		}
		sb.append( "<html>\r\n<head>\r\n" );
		// Without a stylesheet setting, an inline default style for the table cells is written
		// instead.
		if ( cssPath == null  ||  cssPath.length() <= 0 ) {
			sb.append( "<style type=\"text/css\">\r\n" );
			sb.append( "<!-- \r\n" );
			sb.append( "td { background:#456789; color:#FFFFFF; font:12pt Arial bold; }\r\n" );
			sb.append( "-->\r\n" );
			sb.append( "</style>\r\n\r\n" );
		}
		else {
			sb.append( cssPath );
		}
		if ( jsPath != null  &&  jsPath.length() > 0 ) {
			sb.append( jsPath );
		}
		// The page's init is called on load with currentButton and the number of choices.
		sb.append( "</head>\r\n<body onload=\"init ( " );
		sb.append( this.currentButton );
		sb.append( ", " );
		sb.append( size );
		sb.append( " );\" " );
		if ( background != null  &&  background.length() > 0 ) {
			sb.append( background );
		}
		sb.append( ">\r\n" );
		sb.append( title );
		sb.append( "<br/>\r\n" );
		sb.append( "<center>\r\n" );
		sb.append( "<form id=\"" );
		sb.append( "controlForm" );
		sb.append( "\" name=\"" );
		sb.append( "controlForm" );
		sb.append( "\" action=\"" );
		sb.append( "AppManagerServlet.app" );
		sb.append( "\" method=\"post\">\r\n" );
		// -- mandatory fields --
		sb.append( "<input type=\"hidden\" id=\"menuClass\" name=\"menuClass\" value=\"" );
		sb.append( this.getClass().getName() );
		sb.append( "\"/>\r\n" );
		sb.append( "<input type=\"hidden\" id=\"menuHelpCode\" name=\"menuHelpCode\" value=\"" );
		sb.append( this.getHelpCode() );
		sb.append( "\"/>\r\n" );
		sb.append( "<input type=\"hidden\" id=\"menuLegendCode\" name=\"menuLegendCode\" value=\"" );
		sb.append( this.getLegendCode() );
		sb.append( "\"/>\r\n" );
		sb.append( "<input type=\"hidden\" id=\"command\" name=\"command\" value=\"" );
		sb.append( "menuAction" );
		sb.append( "\"/>\r\n" );
		sb.append( "<input type=\"hidden\" id=\"actionId\" name=\"actionId\" value=\"" );
		sb.append( "" );
		sb.append( "\"/>\r\n" );
		sb.append( "<input type=\"hidden\" id=\"action\" name=\"action\" value=\"" );
		sb.append( "" );
		sb.append( "\"/>\r\n" );
		sb.append( "<input type=\"hidden\" id=\"actionType\" name=\"actionType\" value=\"" );
		sb.append( "" );
		sb.append( "\"/>\r\n" );
		sb.append( "<input type=\"hidden\" id=\"actionCall\" name=\"actionCall\" value=\"" );
		sb.append( "" );
		sb.append( "\"/>\r\n" );
		sb.append( "<table cellpadding=\"" );
		sb.append( 4 );
		sb.append( "\" cellspacing=\"" );
		sb.append( 5 );
		sb.append( "\" border=\"");
		sb.append( 1 );
		sb.append( "\">\r\n" );
		// Choosing between 3 displays - three columns, two columns or one column.

		// column and row count should be assigned in this order
		if ( size > 18 ) {
			this.columnCount = 3;
		}
		else if ( size > 9 ) {
			this.columnCount = 2;
		}
		else {
			this.columnCount = 1;
		}
		this.rowCount = ( size / this.columnCount );
		if ( this.rowCount*this.columnCount < size ) {
			this.rowCount++;
		}

		for ( int k = 0; k < this.rowCount; k++ ) {
			sb.append( "<tr>\r\n" );
			for ( int m = 0; m < this.columnCount; m++ ) {
				// Cells are filled column by column: with 11 choices in 2 columns and 6 rows, row
				// 0 holds ids 0 and 6 and row 5 holds 5 and 11, and since id 11 is past the end,
				// no cell is written for it.
				int id = ( m*this.rowCount + k );
				String actionTitle = "";
				String actionCommand = "";
				String actionType = "";
				String actionCall = "";
				if ( id < size ) {
					MenuAction mAction = (MenuAction) this.actions.get( id );
					// An excluded choice writes no cell, but the other cells keep their list index
					// as id, so actionId still points at the right MenuAction.
					if ( excluded.contains( mAction.actionTitle ) ) {
						continue;
					}
					actionTitle   = mAction.actionTitle;
					actionCommand = mAction.actionCommand;
					actionType    = mAction.actionType;
					actionCall    = mAction.actionCall;

					sb.append( "<td id=\"choice" );
					sb.append( id );
					sb.append( "\" " );
					sb.append( "align=\"center\" " );
					sb.append( "onclick=\"" );
					sb.append( "doAppRequest ( '" );
					sb.append( "command=menuAction&actionId=" );
					sb.append( id );
					sb.append( "&action=" );
					sb.append( actionCommand );
					sb.append( "&actionType=" );
					sb.append( actionType );
					sb.append( "&actionCall=" );
					sb.append( actionCall );
					sb.append( "&menuClass=" );
					sb.append( this.getClass().getName() );
					sb.append( "'" );
					sb.append( " );\" >\r\n" );
					sb.append( actionTitle );
					sb.append( "\r\n</td>\r\n" );
				}
			}
			sb.append( "</tr>\r\n" );
		}
		sb.append( "</table>\r\n</form>\r\n" );
		sb.append( "<br/>\r\n" );
		sb.append( "<br/>\r\n" );
		sb.append( this.getMenuLegendText() );
		sb.append( "</center>\r\n" );
		sb.append( "</body>\r\n</html>\r\n" );
		// Rows left with no cells because of exclusion are removed here.
		StringService.replaceAll ( sb, "<tr>\r\n</tr>", "" );
		return ( sb.toString() );
	}
	public String getXml() {
		if ( this.actions == null ) {
			return ( "No actions for the menu " + this.getClass().getName() );
		}
		int size    = this.actions.size();
		StringBuffer sb = new StringBuffer();
		sb.append ( "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" );
		sb.append ( "<menu command=\"SubMenu\">" );
		sb.append ( "<legend name=\"" );
		sb.append ( this.legendCode );
		sb.append ( "\"/>" );
		sb.append ( "<help name=\"" );
		sb.append ( this.helpCode );
		sb.append ( "\"/>" );
		// Unlike getHtml, this lists every choice in list order, including those named in
		// Menu.exclude, with its list index as id.
		for ( int k = 0; k < size; k++ ) {
			MenuAction mAction    = (MenuAction) this.actions.get( k );
			String actionCommand = mAction.actionCommand;
			String actionType    = mAction.actionType;
			String actionCall    = mAction.actionCall;
			sb.append( "<choice id=\"" );
			sb.append( k );
			sb.append( "\" " );
			sb.append( "action=\"" );
			sb.append( actionCommand );
			sb.append( "\" actionType=\"" );
			sb.append( actionType );
			sb.append( "\" actionCall=\"" );
			sb.append( actionCall );
			// menuClass is joined onto the actionCall attribute with an escaped ampersand so the
			// XML stays well formed.
			sb.append( "&amp;menuClass=" );
			sb.append( this.getClass().getName() );
			sb.append( "\"/>" );
		}
		sb.append ( "</menu>" );
		return ( StringService.toUnicodeHtml ( sb.toString() ) );
	}
}
