package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_ExecuteQuery;

/**
* Executes the query entered in the last form.
*/
public class ThinCommandJDPQuery extends ThinCommandJDP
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

		RallyCommand_ExecuteQuery appCommand = new RallyCommand_ExecuteQuery( app );
		appCommand.setFiredByUser( true );
		app.notify( appCommand );

		if ( app.getCommandManager().contains( appCommand ) ) {
			app.call( appCommand );
		}
		if ( app.requireRefresh == true ) {
			app.requireRefresh = false;
			return processOutput( REFRESHCMD, app );
		}
		return processOutput( app.show(), app );
	}
}
