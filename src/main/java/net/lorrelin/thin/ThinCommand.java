/*
 * Base class for the thin-client commands. Each subclass's getHtml reads request values from a
 * name/value collection kept in the HTTP session and drives the RallyApplication stored under the
 * appManager session attribute. It then returns an XML command or an HTML page for the browser.
 * processOutput is the common last step: it moves the application's pending error codes and
 * content codes into that response, either as onload scripts in HTML or as attributes on the XML
 * root. getCommandResponse and setFieldValue bundle application steps that subclasses share.
 */
package net.lorrelin.thin;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import net.lorrelin.datamanager.DataStoreRowState;
import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.JDataPanelHtmlRenderer;
import net.lorrelin.rallyengine.ConfirmationMenu;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.MessageRegistry;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.Debug;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;
import net.lorrelin.util.xml.XMLNode;

public class ThinCommand implements ICommand{
     /**
      * Response templates. All of them begin with XMLSTART, so processOutput handles them as XML.
      * ALERTCMD and ERRORCMD leave the cmd element open for a body that ENDCMD then closes.
      * REFRESHMENU has the same text as REFRESHCMD.
      */
     public static String 		XMLSTART 				= "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
    public static String 		ALERTCMD 			= XMLSTART + "<cmd command=\"Alert\">";
    public static String 		DUMMYCMD 			= XMLSTART + "<cmd command=\"Dummy\"></cmd>";
    public static String 		ENDCMD 				= "</cmd>";
    public static String 		ERRORCMD 				= XMLSTART + "<cmd command=\"ShowErrors\">";
    public static String 		REFRESHCMD 			= XMLSTART + "<cmd command=\"Refresh\"/>";
    public static String 		REFRESHMENU 		= XMLSTART + "<cmd command=\"Refresh\"/>";

    /**
     * Session attribute keys. Of these, only APPMANAGER and PARMSCOLLECTION are read in this
     * class, by getAppManager and getParameter.
     */
    public static final String JDPMODEL = "jdpModel";
    public static final String FORM = "form";
    public static final String FORMPACKET = "formPacket";
    public static final String APPMANAGER = "appManager";
    public static final String PARMSCOLLECTION = "parmsCollection";
    public static final String REQUESTURL = "requestURL";

	 protected RallyApplication context = null;
	 
	 protected  String name = "No Name";
	 /**
	  * One-shot flag. When processOutput finds it set, it reports the focused field as
	  * returnToField instead of fieldAtFocus, then clears it.
	  */
	 protected boolean returnToField = false;
	 
	 public ThinCommand() {
	 	super();
	 }
	 public ThinCommand(String commandName) {
	 	super();
		name = commandName;
	 }
	 /**
	  * @see net.lorrelin.interfaces.ICommand#setContext(ICommandContext)
	  */
	 public void setContext(ICommandContext cntx) throws Exception {
		// Only a RallyApplication can be the context; any other ICommandContext is rejected with
		// an exception and leaves the current context unchanged.
		if (cntx instanceof RallyApplication)
			context = (RallyApplication) cntx;
		else
			throw new Exception("ThinCommand: the context to be set is not an instance of RallyApplication");
	 }

	/**
	 * @see ICommand#getContext()
	 */
	public ICommandContext getContext() {
		return context;
	}
	
	/**
	 * @see ICommand#execute()
	 */
	public void execute() {
	}
	
	/**
	 * @see ICommand#notifyCmd()
	 */
	public void notifyCmd() {
	}
	
	/**
	 * @see ICommand#undo()
	 */
	public void undo() {
	}
	
	/**
	 * Returns null, after a level-8 debug line, when the session has no appManager attribute or it
	 * holds something that is not a RallyApplication.
	 */
	public RallyApplication getAppManager(HttpSession session) {
		RallyApplication appManager = null;
		Object candidate = session.getAttribute (ThinCommand.APPMANAGER);
		if (candidate != null && candidate instanceof RallyApplication)
			appManager = (RallyApplication) candidate;
		else
			Debug.println(8, "No such a session attribute: " + ThinCommand.APPMANAGER);
		return appManager;
		
	}
	
	/**
	 * Returns a String containing the value for a given parameter
	 * 
	 * @return String
	 *    (a valid parameter value or an empty String)
	 */
	public String getParameter(HttpSession httpSession, String parmName) {
		// Falls back to an empty string only when the session has no parameter collection.
		// Otherwise it returns whatever getStringValue gives for the name.
		String parm = "";
		NameValueCollection nvCollection;
		nvCollection = (NameValueCollection) httpSession.getAttribute (ThinCommand.PARMSCOLLECTION);
		if (nvCollection != null)
			parm = nvCollection.getStringValue (parmName);
		return parm;
	}

	public String getAlertCmd(String alert) {
		return ALERTCMD + alert + ENDCMD;
	}
	public String getDebuggingCmd(String message) {
		return XMLSTART + "<cmd command=\"debuggingMessage\">" + message + ENDCMD;
	}

	/**
	 * Appends each distinct error code followed by ';', in first-seen order; for example, codes
	 * E1, E2, E1 give "E1;E2;". The loop ends only once getFirstErrorCode returns null, so it
	 * depends on repeated calls moving through the pending codes. Nothing is appended for a null
	 * application or when the error count is zero.
	 */
	public void buildErrorList(StringBuffer sb, RallyApplication rApp) {
		String error = null;
		if (rApp == null || rApp.getErrorsCount() == 0)
			return;
		ArrayList<String> errorList = new ArrayList<String>();
		while ((error = rApp.getFirstErrorCode()) != null) {
			if (errorList.contains(error) == false)
				errorList.add(error);
		}
		for (int k = 0; k < errorList.size(); k++) {
			sb.append(errorList.get(k));
			sb.append(";");
		}
	}
	/**
	 * Turns the next error code into text the client can place inside a quoted script string. Line
	 * breaks become spaces, both quote kinds become backquotes, and double spaces collapse. For
	 * example, "Can't\r\nsave" becomes "Can`t save".
	 */
	public String getFirstError(RallyApplication rApp) {
		String code = rApp.getFirstErrorCode();
		if (code != null && code.length() > 0) {
			String message = MessageRegistry.getMessage(code);
			if (message != null && message.length() > 0) {
				message = message.replace('\r', ' ');
				message = message.replace('\n', ' ');
				message = message.replace('\'', '`');
				message = message.replace('"', '`');
				message = StringService.replaceAll(message, "  ", " ");
				return (message);
			}
		}
		// When no message is registered, a numeric code of zero or less is blanked; for example,
		// "-1" or "0" returns "". A non-numeric code comes back unchanged. A null code makes
		// parseDouble throw, the exception is swallowed, and null is returned.
		try {
			double dCode = Double.parseDouble(code);
			if (dCode <= 0)
				code = "";
		}
		catch (Exception ex) {
		}
		return (code);
	}

	public String processOutput(String data, RallyApplication rApp) {
		String errorCode;
		String error;
		String contentCodes = rApp.getClientContentCodes();
		// The first code is read with the false argument before getFirstError and buildErrorList
		// make their own no-argument calls. So errorCode, the alert text and the ';' list all come
		// from the same pending errors.
		errorCode = rApp.getFirstErrorCode(false);
		error = this.getFirstError(rApp);
		StringBuffer sb = new StringBuffer();
		this.buildErrorList(sb, rApp);
		// The HTML branch applies only when the onload attribute appears after position 0. Adding
		// 14, the length of that search text, points just past the opening quote; for a match at
		// 100, scripts go in at 114.
		int ind = data.indexOf("<body onload=\"");
		if (ind > 0) {
			String errors = "";
			if (error != null && error.length() > 0) {
				// Where the alert goes depends on the page. Pages that mention registerModel get
				// it in the scripts inserted below. A confirmation menu gets showA, with errorCode
				// put in front of the ';' list. Any other page has the alert written into the
				// onload directly. The error list goes into the inserted scripts in all three
				// cases.
				if (data.indexOf("registerModel") > 0)
					errors += "alert ( '" + error + "' ); ";
				else if (rApp.getLastVisual() instanceof ConfirmationMenu) {
					sb.insert(0, (errorCode + ";"));
					errors += "showA ( '" + error + "' ); ";
				}
				else
					data = data.substring(0, ind + 14) + "alert ( '" + error + "' ); " + data.substring(ind + 14);
				if (sb.length() > 0)
					errors += "parent.showMessages ( '" + sb + "' ); ";
			}
			String contents = "";
			// The content codes become a parent.showContents call. These scripts are inserted at
			// the same spot, so in the direct-alert case they come before the alert already placed
			// there.
			if (contentCodes.length() > 0)
				contents = "parent.showContents ( '" + contentCodes + "' ); ";
			// insert the scripts right after the onload attribute's opening quote
			ind += 14;
			data = data.substring(0, ind) + errors + contents + data.substring(ind);
			// The error text is also added as an &error= query value right after the first
			// "=SHOW2" in the page, when one follows position 0.
			ind = data.indexOf("=SHOW2");
			if (ind > 0 && error != null && error.length() > 0) {
				ind += 6;
				data = data.substring(0, ind) + "&error=" + error + data.substring(ind);
			}
		}
		else if (data.indexOf("<?xml") == 0) {
			// Output that starts with the XML declaration is parsed, extended with alert, errors
			// and contentCodes attributes only when each is non-empty, and written back out. This
			// covers every template constant above.
			XMLNode root = new XMLNode();
			root.load(data);
			if (error != null && error.length() > 0)
				root.setAttribute("alert", error);
			if (sb.length() > 0)
				root.setAttribute("errors", sb);
			if (contentCodes.length() > 0)
				root.setAttribute("contentCodes", contentCodes);
			Form form = rApp.getLastForm();
			// Focus and row-state information is added only when the last form is also the last
			// visual, its current field is set and the form has a renderer.
			if (form != null && form == rApp.getLastVisual()) {
				JDataPanelHtmlRenderer renderer = (JDataPanelHtmlRenderer) form.getRenderer();
				JDataPanelObjectInstance oInst = form.getCurrentInstance();
				JDataPanelField field = oInst.getField();
				if (field != null && renderer != null) {
					String fullName = oInst.getFieldPath();
					if (fullName != null && fullName.length() > 0) {
						String rowState;
						if (this.returnToField) {
							this.returnToField = false;
							root.setAttribute("returnToField", fullName);
						}
						else
							root.setAttribute("fieldAtFocus", fullName);
						JDataPanelGroupInstance gInst = oInst.getInstance();
						if (gInst != null && gInst.getData() != null) {
							// rowState is sent as "group name|state text", using the base group of
							// the focused field's group instance.
							rowState = DataStoreRowState.getStateText(gInst.getData().getRowState());
							root.setAttribute("rowState", gInst.getBaseGroup().getName() + "|" + rowState);
						}
					}
				}
			}
			data = root.getXML();
		}
		return (data);
	}
	/**
	 * Refreshes application state with get, then asks preShow what comes next. Only a confirmation
	 * menu that is still the last visual after show is sent as HTML. Every other case answers with
	 * a processed refresh command.
	 */
	public String getCommandResponse(RallyApplication app) {
		app.get();
		IRegisteredObject rObj = app.preShow();
		if (rObj instanceof ConfirmationMenu) {
			String response = app.show();
			if (app.getLastVisual() == rObj)
				return (this.processOutput(response, app));
		}
		return (this.processOutput(REFRESHCMD, app));
	}
	
	/**
	 * Looks up the panel object named by the field parameter on the last form. It applies the new
	 * value only when the changed parameter is exactly "true", a group instance exists and the
	 * object is a field. The decoded value is set between BeforeValueChange and AfterValueChange
	 * notifications. Returns the looked-up object, which can be null.
	 */
	public JDataPanelObject setFieldValue(HttpSession session, RallyApplication app) {
		String fullName = getParameter(session, "field");
		String changed = getParameter(session, "changed");
		String value = getParameter(session, "value");
		Form model = app.getLastForm();
		ThinCommandJDP jdpCommand = new ThinCommandJDP();
		JDataPanelObject pObj = jdpCommand.getPanelObject(model, fullName);
		if (model == null || pObj == null)
			return (pObj);
		JDataPanelGroupInstance gInst = jdpCommand.getFieldGroupInstance(model, fullName);
		if ("true".equals(changed) == true) {
			if (gInst != null) {
				if (pObj instanceof JDataPanelField) {
					JDataPanelField field = (JDataPanelField) pObj;
					value = jdpCommand.decodeValue(value);
					field.notifyListener("BeforeValueChange", false);
					field.setGroupInstance(gInst);
					field.setText(gInst, value);
					field.notifyListener("AfterValueChange", false);
				}
				else
					Debug.println(8, "ThinCommand - object is not an instance of JDataPanelField");
			}
			else
				Debug.println(8, "ThinCommand - no group instance");
		}
		return (pObj);
	}
	
	
	/**
	 * Default for commands that do not override getHtml. It logs the class and command name, then
	 * returns a bare refresh command that does not go through processOutput.
	 */
	public String getHtml(HttpSession session) {
		if (name == null)
			name = "";
		String message = getClass().getName() + " [ " + name + " ].getHtml ( ) - Not implemented or null command.";  
		Debug.println(8, message);
		return (ThinCommand.REFRESHCMD);
	}

}
