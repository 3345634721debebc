package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_InsertRecordNextGroup;

/**
* Inserts an instance (record) in the next JDP group.
*/
public class ThinCommandJDPInsertInstanceNextGroup extends ThinCommandJDP
{
	/**
	* Applies a changed field value and issues the application command for the given field path.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		ensureFieldValue( s, app );
		ensureObjectInstance( f, getParameter( s, "field" ) );

		RallyCommand_InsertRecordNextGroup appCommand = new RallyCommand_InsertRecordNextGroup( app );
		appCommand.setFiredByUser( true );
		app.notify( appCommand );

		if ( app.getCommandManager().contains( appCommand ) ) {
			app.call( appCommand );
		}
		return processOutput( app.show(), app );
	}
}
