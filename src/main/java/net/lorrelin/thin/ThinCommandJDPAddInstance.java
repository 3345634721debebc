/*
 * Adds a record to a group list of the last form in one of two ways. getHtml notifies an
 * insert-record-after application command, applies a changed field value under listener checks,
 * fires BeforeLeave, and calls the command only if the listeners left it registered; it answers
 * with the application's show output. getHtml1 adds to the list directly, falling back to
 * addSubInstance on the form's root instance, and answers with the form HTML.
 */
package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_InsertRecordAfter;

/**
* Adds a new instance (record) to a JDP group list.
*/
public class ThinCommandJDPAddInstance extends ThinCommandJDP
{
	public ThinCommandJDPAddInstance(){}

	/**
	* Returns the newly created list instance
	*/
	public JDataPanelGroupInstance addSubInstance( JDataPanelGroupInstance gInst )
	{
		// Returns null when the instance is null, has no base group, or no nested list yields a
		// new instance.
		JDataPanelGroupInstance toReturn = null;
		if ( gInst == null ) {
			return toReturn;
		}
		
		JDataPanelGroupInstanceList lInst = null;
		JDataPanelGroup group = gInst.getBaseGroup();
		if ( group == null ) {
			return toReturn;
		}
		// Walks the members of the base group in order; only subgroups that have a list in gInst
		// count, and the first one that produces an instance ends the loop.
		for ( int k = 0; k < group.size(); k++ ) {
			JDataPanelObject dObj = group.get( k );
			if ( dObj instanceof JDataPanelGroup == false ) {
				continue;
			}
			lInst = gInst.getGroupList( (JDataPanelGroup) dObj );
			if ( lInst == null ) {
				continue;
			}
			// A non-empty list sends the search into its last record (size 3 gives index 2), so
			// the new record lands at the deepest level under the last record; an empty list gets
			// a new instance directly. If that deeper search returns null, the loop moves on to
			// the next subgroup.
			int max = lInst.size() - 1;
			if ( max >= 0 ) {
				toReturn = addSubInstance( lInst.get( max ) );
			} else {
				toReturn = lInst.addInstance();
			}
			if ( toReturn != null ) {
				break;
			}
		}
		return toReturn;
	}
	/**
	* Adds an instance directly to the group list and returns the form html.
	*/
	public String getHtml1( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		JDataPanelGroupInstanceList lInst = null;
		JDataPanelGroupInstance inst = null;
		String field = getParameter( s, "field" );
		// A new record is appended to the base list of the instance found from the field path.
		inst = getFieldGroupInstance( f, field );
		if ( inst != null ) {
			lInst = inst.getBaseList();
			if ( lInst != null ) {
				inst = lInst.addInstance();
			}
		}
		// Taken when the path resolves to no instance or that instance has no base list.
		if ( inst == null ) {
			inst = f.getInstance();
			if ( inst != null ) {
				inst = addSubInstance( f.getInstance() );
			}
		}
		return processOutput( app.getFormHtml( f ), app );
	}
	/**
	* Applies a changed field value and issues an insert-record-after application command.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		String field = getParameter( s, "field" );
		String changed = getParameter( s, "changed" );
		String value = getParameter( s, "value" );

		// The command is notified before the field value is applied, so listeners can unregister
		// it before the check below.
		RallyCommand_InsertRecordAfter appCommand = new RallyCommand_InsertRecordAfter( app );
		appCommand.setFiredByUser( true );
		app.notify( appCommand );

		// Sets the path on the form's current instance before the lookup and before the command
		// can run.
		ensureObjectInstance( f, field );
		JDataPanelGroupInstance inst = getFieldGroupInstance( f, field );
		if ( inst != null ) {
			JDataPanelObject pObj = getPanelObject( f, field );
			if ( pObj != null ) {
				// The value is applied only when changed is "true" and the BeforeValueChange
				// listener returns true; it is stored as sent, without decodeValue.
				if ( changed.equals("true") && pObj.notifyListener( "BeforeValueChange", false ) ) {
					JDataPanelField field2 = (JDataPanelField) f.getInDepth( getObjectName( field ) );
					if ( field2 != null ) {
						field2.setText( inst, value );
						field2.notifyListener( "AfterValueChange", false );
					}
				}
				// Fires whenever the object resolves, whether or not a value was changed.
				pObj.notifyListener( "BeforeLeave", false );
			}
		}

		if ( app.getCommandManager().contains( appCommand ) ) {
			app.call( appCommand );
		}
		return processOutput( app.show(), app );
	}
}
