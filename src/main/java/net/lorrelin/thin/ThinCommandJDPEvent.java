/*
 * Handles an event sent by the client for one JDP object of the last form. It checks that a last
 * form exists and matches the requested model name, then optionally notifies an application
 * command named by appCommand. A changed value is decoded onto the field, with picklist and
 * Validation checks, and finally the event is fired on the object named by the leading part of
 * panelObject. Which step ends the request decides the reply: an alert, a debugging message,
 * ResetField, dummy, refresh, or form data.
 */
package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.edit.EditManagerJDataPanel;
import net.lorrelin.jdatapanel.JDataPanelHtmlRenderer;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.AppCommand;
import net.lorrelin.util.Debug;

/**
* Issues an event to a JDP object of the last form.
*/
public class ThinCommandJDPEvent extends ThinCommandJDP
{
	/**
	* Returns a string XML containing the results of issuing
	* an event to a JDP object.<BR>
	* <BR>
	* <code>getHtml</code><br>
	*/
	public String getHtml( HttpSession s )
	{
		String appCommand = getParameter( s, "appCommand" );
		String event = getParameter( s, "event" );
		String formName = getParameter( s, "model" );
		String objName = getParameter( s, "panelObject" );
		// Leading name before the first dot, e.g. "Customer.OrderID" gives "Customer".
		String fieldName = getObjectName( objName );
		
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		if ( f == null ) {
			return getAlertCmd( "ThinCommandJDPEvent: Last form is null" );
		}
		// The name check here is case-sensitive, while ensureFieldValue ignores case.
		if ( f.getName().equals( formName ) == false ) {
			return getDebuggingCmd( "ThinCommandJDPEvent: Last form is [" + f.getName() + "] while [" + formName + "] is required" );
		}
		
		/*
		* Allow the UI to activate a command in addition to the event
		*/
		if ( appCommand != null && appCommand.length() > 0 ) {
			// The command is only notified here; this class never executes or calls it.
			AppCommand command = (AppCommand) app.commandFactory( appCommand );
			if ( command != null ) {
				command.setApplication( app );
				command.setFiredByUser( true );
				app.notify( command );
			}
		}
		/*
		* Apply the changed value sent along with the event
		*/
		String changed = getParameter( s, "changed" );
		String fieldValue = getParameter( s, "value" );
		ThinCommandJDP jdp = new ThinCommandJDP();
		JDataPanelObject pObj = jdp.getPanelObject( f, objName );
		if ( f != null && pObj != null ) {
			JDataPanelGroupInstance gInst = jdp.getFieldGroupInstance( f, objName );
			if ( "true".equals( changed ) == true ) {
				if ( gInst != null ) {
					if ( pObj instanceof JDataPanelField ) {
						JDataPanelField field = (JDataPanelField) pObj;
						field.notifyListener( "BeforeValueChange", false );
						field.setGroupInstance( gInst );
						// Kept so the field can be restored if the picklist rejects the new value.
						Object oldValue = field.get( gInst );
						// The value arrives as space-separated character codes, e.g. "65 66"
						// becomes "AB".
						field.setText( gInst, jdp.decodeValue( fieldValue ) );
						
						// If it is an object field and is has picklist, try to validate the picklist value
						if ( field.getEditManager() instanceof EditManagerJDataPanel ) {
							// The cast requires the form's renderer to be a JDataPanelHtmlRenderer
							// whenever the field uses EditManagerJDataPanel.
							JDataPanelHtmlRenderer renderer = (JDataPanelHtmlRenderer) f.getRenderer();
							if ( renderer.validatePickListValue( field, gInst ) == false ) {
								field.set( gInst, oldValue );
								// ResetField carries the escaped object name and returns before
								// AfterValueChange and before the event is fired.
								String toReturn = XMLSTART + "<cmd command=\"ResetField\">"
								+ escapeXmlText( objName ) + ENDCMD;
								return processOutput( toReturn, app );
							}
						}
						
						if ( field.getEditManager() instanceof EditManagerJDataPanel ) {
							JDataPanelHtmlRenderer renderer = (JDataPanelHtmlRenderer) f.getRenderer();
							if ( renderer.validatePickListValue( field, gInst ) == false ) {
								field.set( gInst, oldValue );
								String toReturn = XMLSTART + "<cmd command=\"ResetField\">"
								+ escapeXmlText( objName ) + ENDCMD;
								return processOutput( toReturn, app );
							}
						}
						
						
						// When the Validation listener returns true and the application's
						// errorFlag is false, the reply is the dummy command and the event is not
						// fired; otherwise AfterValueChange runs and processing continues.
						if ( field.notifyListener( "Validation", false ) ) {
							if ( app.errorFlag == false ) {
								return processOutput( DUMMYCMD, app );
							}
						}
						field.notifyListener( "AfterValueChange", false );
					} else {
						Debug.println( 8, "ThinCommandCallApplicationCommand - object is not an instance of JDataPanelField" );
					}
				} else {
					Debug.println( 8, "ThinCommandCallApplicationCommand - no group instance" );
				}
			}
		}
		Debug.println( 8, "\r\nThinCommandJDPEvent: event [" + event + "] for object [" + objName + "] [" + fieldName + "]" );
		JDataPanelObject dObj = null;
		// A leading name equal to the form name targets the form itself; any other name is looked
		// up in depth and its path is set on the current instance.
		if ( f.getName().equals( fieldName ) ) {
			dObj = f;
		} else {
			dObj = f.getInDepth( fieldName );
			ensureObjectInstance( f, objName );
		}
		if ( dObj != null ) {
			dObj.notifyListener( event );
			if ( app.requireRefresh == true ) {
				// The flag is cleared before the refresh reply so the next request does not
				// refresh again.
				app.requireRefresh = false;
				return processOutput( REFRESHCMD, app );
			}
			// Sends only the form data while the last visual is still this form; otherwise the
			// full command response is sent.
			return getXmlResponse( app, f );
		} else {
			event = "ThinCommandJDPEvent: no object for [" + fieldName + "]";
			Debug.println( 8, event );
			return getAlertCmd( event );
		}
	}

	/**
	 * Replaces the five XML special characters with entities and maps null to "", e.g. "a<b"
	 * becomes "a&lt;b".
	 */
	private static String escapeXmlText( String text )
	{
		if ( text == null ) {
			return "";
		}
		StringBuilder sb = new StringBuilder( text.length() );
		for ( int k = 0; k < text.length(); k++ ) {
			char c = text.charAt( k );
			switch ( c ) {
				case '&': sb.append( "&amp;" ); break;
				case '<': sb.append( "&lt;" ); break;
				case '>': sb.append( "&gt;" ); break;
				case '"': sb.append( "&quot;" ); break;
				case '\'': sb.append( "&#39;" ); break;
				default: sb.append( c );
			}
		}
		return sb.toString();
	}
}
