package net.lorrelin.rallyengine;

import java.awt.event.ActionEvent;

import net.lorrelin.appmanager.Application;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.StringService;

/**
 * The base class for menu engine. Contains properties and methods which are
 * required when managing various menu operations. When a property or a
 * relation (field/bean attribute) is to be defined for every menu (such as
 * application instance, menu level, invoking menu instance/class, menu
 * choices), it should be defined in this class.
 */
public class MenuBase implements IRegisteredObject, IExecutable, ICommandContext  {

	/** The menu application: contains the access methods. */
	public RallyApplication app;
	
	/** The collection of menu actions defined for the current menu. */
	protected MenuActions actions;

	/** The key/name of the menu dialog help document and page to show. */
	protected String helpCode = "";

	/** The key/name of the menu dialog legend/description document and page to show. */
	protected String legendCode = "";

	/** The menu dialog title to show, if any. */
	protected String titleText = "";

	/** The option for the keyboards support for the menu. */
	protected int keyboardStatus = 0;
	
    /** The current button - the button to be clicked when opening the menu. */
    protected int currentButton = 0;

    /** The number of columns of the spreadsheet-like table to be shown. */
    protected int columnCount = 0;

    /** The number of rows of the spreadsheet-like table to be shown. */
    protected int rowCount = 0;

    /**
	 * The constructor. Builds and prepares the base instance.
	 */
	public MenuBase() {
		Debug.println(10, this, "constructor");
	}

	// +++ The methods related to the application (IRegisteredObject interface)
	
	/** Sets the reference to the application: sets the .app reference. */
	public void setApplication(RallyApplication rApp) {

		if (rApp != null) {
			app = rApp;
			if (getActions() != null)
				getActions().setApplication(app);
			else
				System.out.println("Menu.setApplication: the actions instance is null");
		} else
			System.out.println("Menu.setApplication: the application instance is null");
	}

	public void setApplication(Application app) {
		setApplication((RallyApplication)app);
	}
	
	public boolean isSelfClosing() {
		return false;
	}

	// ---
		
	/**
	 * Executes the menu action: the action call.
	 * @param action The menu action whose handler to execute.
	 * @param e The event object.
	 * @return Returns True if executed with no errors, False otherwise.
	 */
	public boolean performAction(String action, ActionEvent e) {
		// Done.
		return true;
	}
	
	/**
	 * Fixes the text's encoding: keeps encoding the menu-and-message
	 * associated strings and values. The default method converts the
	 * string to the UNICODE encoding.
	 * @param value The string to convert.
	 * @return The converted string.
	 */
	protected String fixEncoding(String value) {
		return StringService.toUnicode(value);
	}
	
	// +++ Access methods
	/** Gets the menu actions field.  */ 
  	public MenuActions getActions() { return actions; }
  	/** Sets the menu actions field.  */ 
  	public void setActions(MenuActions mActions) { actions = mActions; }
  	
  	/** Gets the menu help code field.  */ 
  	public String getHelpCode() { return helpCode; }
  	/** Sets the menu help code field.  */ 
  	public void setHelpCode(String value) { helpCode = value; }
  	
  	/** Gets the menu legend code field.  */ 
  	public String getLegendCode() { return legendCode; }
  	/** Sets the menu legend code field.  */ 
  	public void setLegendCode(String value) { legendCode = value; }
  	
  	/** Gets the menu title field.  */ 
  	public String getMenuTitleText() { return titleText; }
  	/** Sets the menu title field.  */ 
  	public void setMenuTitleText(String value) { titleText = value; }
  	// ---
		
	// +++ Methods 
	/** Executes the menu: runs the actions collection and loop. */
	public void execute() {
		actions.setApplication(app);
		before();
		after();
	}

	/** 
	 * Opens the menu. The default implementation does nothing.
	 */ 
	public void open() {
	}
	
	/** Closes the menu and notifies the waiting threads. */ 
	public void close() {
		Debug.println(10, this, "close");
		notifyClosed();
	}

	/** 
	 * The pre-operation method, executed before execute().
	 * Performs the initial menu operations.
	 */ 
	public void before() {
	}
	
	/** 
	 * The post-operation method, executed after execute().
	 * Performs the final operations.
	 */ 
	public void after() {
	}

	/** Notifies when the menu exits. */
	public synchronized void notifyClosed() {
		notify();
	}
	// ---

	// +++ The methods related to the parameter set
	
	// Gets the parameters returned with the submenu activities.
	public ParameterSet getParameters() {
		return null;
	}

	// Sets the parameters for the submenu activities.
	public void setParameters(ParameterSet value) {
	}

	// ---
	public void execute(ParameterSet param) {
		execute(); // TODO: supply the parameter
	}
	
	// ---
	public void halt() {
		after();
	}
	// ---
	
	/** Sets the current button. */
    public void setCurrentButton(int index) { currentButton = index; }

    /** Executes the action identified by the index. */
    public void executeAction(int index) {
    	setCurrentButton(index);
    	MenuAction mAction = (MenuAction)actions.get(index);
    	
    	// Use the action performer:
    	mAction.actionPerformed(null);
    }

	// +++ The output formatters: implement the entry methods for each of the supported formats.

	/**
	 * Formats the response/menu as an HTML document: using its actions and its title.
	 * For a menu that is eligible for the mobile version to be provided, overwrite
	 * this method to present the choices in the card way.
	 * @return The text of the HTML document.
	 */
	public String getHtml() {
		
		// Get the actions collection and number of supported menu choices.
		if (actions == null) 
			return "No actions for the menu "+getClass().getName();

		int size = actions.size();
		
		StringBuffer sb = new StringBuffer();
	
		String title = getMenuTitleText();

		// Get the CSS/JS code and the background from the Configuration.
		Configuration config = Configuration.getInstance();
		String jsPath = config.get("Menu.jsPath");
		String cssPath = config.get("Menu.cssPath");
		String background = config.get("Menu.background");

		// Build the button-table with the onclick event statements.
			sb.append("<html>\r\n<head>\r\n");
			
			// Insert the Style Sheets and JavaScript code.
			// Assume that jsPath and cssPath are either nulls or start with white space,
			// contain the CSS/JS code and end with newline.
			if (cssPath != null && cssPath.length() > 0)
				sb.append(cssPath);
			else {
					// Use a short style sheet, if none is provided.
				sb.append("<style type=\"text/css\">\r\n");
				sb.append("<!-- \r\n");
				sb.append("td { background:#456789; color:#FFFFFF; font:12pt Arial bold; }\r\n");
				sb.append("-->\r\n");
				sb.append("</style>\r\n\r\n");
			}
			if (jsPath != null && jsPath.length() > 0)
				sb.append(jsPath);

			// Insert the BODY tag and the script code that is executed at the upload.
			sb.append("</head>\r\n"
					+ "<body onload=\"init ( ");
			sb.append(currentButton);
			sb.append(", ");
			sb.append(size);
			sb.append(" ); showMessge ( ); ");
			sb.append(" \" ");
			if (background != null && background.length() > 0)
				sb.append(background);
			sb.append(">\r\n");

			// Insert the menu title, if any.
			sb.append(title);
			sb.append("<br/>\r\n");
			
			// Insert the Table tag with options and the Form tag and fields:
			sb.append("<center>\r\n");
			sb.append("<form id=\"controlForm\" name=\"controlForm\" action=\"AppManagerServlet.app\" method=\"post\">\r\n");
			sb.append("<input type=\"hidden\" id=\"menuClass\" name=\"menuClass\" value=\"");
			sb.append(getClass().getName());
			sb.append("\"/>\r\n");
			sb.append("<input type=\"hidden\" id=\"command\" name=\"command\" value=\"menuAction\"/>\r\n");
			sb.append("<input type=\"hidden\" id=\"actionId\" name=\"actionId\" value=\"\"/>\r\n");
			sb.append("<input type=\"hidden\" id=\"action\" name=\"action\" value=\"\"/>\r\n");
			sb.append("<input type=\"hidden\" id=\"actionType\" name=\"actionType\" value=\"\"/>\r\n");
			sb.append("<input type=\"hidden\" id=\"actionCall\" name=\"actionCall\" value=\"\"/>\r\n");
			sb.append("<table cellpadding=\"4\" cellspacing=\"5\" border=\"1\">\r\n");

			int k, m, id;
			MenuAction mAction;

			// Set the table size.
			if (size > 18)
				columnCount = 3;
			else if (size > 9)
				columnCount = 2;
			else
				columnCount = 1;

			// Set the row count: rounding up if needed.
			rowCount = size / columnCount;
			if (rowCount*columnCount < size)
				rowCount ++;
			
			// Insert the rows and columns of the buttons.
			for (k = 0; k < rowCount; k++) {
				sb.append("<tr>\r\n");
				for (m = 0; m < columnCount; m++) {
					// Build the onclick statement and the action label.
					id = m*rowCount + k;
					if (id < size) {
						mAction = (MenuAction)actions.get(id);
						sb.append("<td id=\"choice");
						sb.append(id);
						sb.append("\" ");
						sb.append("align=\"center\" ");
						sb.append("onclick=\"");
						sb.append("doAppRequest ( '");
							// Create the action string.
						sb.append("command=menuAction");		// For the AppManager
						sb.append("&actionId=");				// The ActionId
						sb.append(id);
						sb.append("&action=");					// The Action command
						sb.append(mAction.actionCommand);
						sb.append("&actionType=");				// The Action type
						sb.append(mAction.actionType);
						sb.append("&actionCall=");				// Additional information
						sb.append(mAction.actionCall);
						sb.append("&menuClass=");
						sb.append(getClass().getName());
							// close 'onclick' statement
						sb.append("' );\" >\r\n");
							// insert the button/choice text.
						sb.append(mAction.actionTitle);
						sb.append("\r\n</td>\r\n");
					}
				}
				sb.append("</tr>\r\n");
			}
				
			// Close the table and the form.
			sb.append("</table>\r\n</form>\r\n");

			// Add the line breaks.
			sb.append("<br/>\r\n");
			sb.append("<br/>\r\n");
			
			// Close the center and the document/body.
			sb.append("</center>\r\n");
			sb.append("</body>\r\n</html>\r\n");
			// Done.

		return sb.toString();
	}
	
	/**
	 * Formats the response/menu as an XML string: using its actions and its title.
	 * @return The text of the XML string.
	 */
	public String getXml() {
		
		// Get the actions collection and number of supported menu choices.
		if (actions == null) 
			return "No actions for the menu "+getClass().getName();

		int size = actions.size();
		StringBuffer sb = new StringBuffer();

		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<menu command=\"SubMenu\">");
		sb.append("<title>");
		sb.append(titleText);
		sb.append("</title>");
		sb.append("<legendCode>");
		sb.append(legendCode);
		sb.append("</legendCode>");
		sb.append("<helpCode>");
		sb.append(helpCode);
		sb.append("</helpCode>");

		// Add all choices and their properties.
		int k;
		MenuAction mAction;
		for (k = 0; k < size; k++) {
			mAction = (MenuAction)actions.get(k);
			sb.append("<choice id=\"");
			sb.append(k);
			sb.append("\" ");
			sb.append("action=\"");
			sb.append(mAction.actionCommand);
			sb.append("\" actionType=\"");
			sb.append(mAction.actionType);
			sb.append("\" actionCall=\"");
			sb.append(mAction.actionCall);
			sb.append("&amp;menuClass=");
			sb.append(getClass().getName());
			sb.append("\"/>");
		}
		sb.append("</menu>");
			
		// Ensure that the whole output contains only the printable characters. 
		// Something may slip through the custom button labels.
		return StringService.toUnicodeHtml(sb.toString());
	}
	// ---
	
}
