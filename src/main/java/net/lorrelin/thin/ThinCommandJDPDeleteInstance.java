/*
 * Removes a record from a group list of the last form. getHtml sets the field path on the form's
 * current instance, notifies a delete-record application command and calls it only if it is still
 * registered, then answers with the show output. getHtml1 applies a changed value, fires
 * BeforeLeave, and removes the group instance from its base list directly, answering with the form
 * HTML.
 */
package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_DeleteRecord;

/**
* Deletes an instance (record) from a JDP group list.
*/
public class ThinCommandJDPDeleteInstance extends ThinCommandJDP
{
	/**
	* Removes the instance directly from its group list and returns the form html.
	*/
	public String getHtml1( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		String field = getParameter( s, "field" );
		String changed = getParameter( s, "changed" );
		String value = getParameter( s, "value" );
		// If the path resolves to no instance nothing is changed, but the form HTML is still
		// returned.
		JDataPanelGroupInstance inst = getFieldGroupInstance( f, field );
		if ( inst != null ) {
			JDataPanelObject pObj = getPanelObject( f, field );
			if ( pObj != null ) {
				if ( changed.equals("true") && pObj.notifyListener( "BeforeValueChange", false ) ) {
					JDataPanelField field2 = (JDataPanelField) f.getInDepth( getObjectName( field ) );
					if ( field2 != null ) {
						field2.setText( inst, value );
						field2.notifyListener( "AfterValueChange", false );
					}
				}
				pObj.notifyListener( "BeforeLeave", false );
			}
			// Removal comes after the listeners, so they still act on the record being deleted.
			JDataPanelGroupInstanceList lInst = inst.getBaseList();
			if ( lInst != null ) {
				lInst.removeInstance( inst );
			}
		}
		return processOutput( app.getFormHtml( f ), app );
	}

	/**
	* Issues a delete-record application command for the given field path.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		String field = getParameter( s, "field" );

		// The path is set before notify and call, so the current instance points at the record
		// when listeners and the command run.
		ensureObjectInstance( f, field );
		
		RallyCommand_DeleteRecord appCommand = new RallyCommand_DeleteRecord( app );
		appCommand.setFiredByUser( true );
		app.notify( appCommand );

		// A listener that unregisters the command during notify stops the delete.
		if ( app.getCommandManager().contains( appCommand ) ) {
			app.call( appCommand );
		}
		return processOutput( app.show(), app );
	}
}
