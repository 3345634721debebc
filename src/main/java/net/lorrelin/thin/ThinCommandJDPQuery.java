package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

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
		callAppCommand( s, app, new RallyCommand_ExecuteQuery( app ) );
		if ( app.requireRefresh == true ) {
			app.requireRefresh = false;
			return processOutput( REFRESHCMD, app );
		}
		return processOutput( app.show(), app );
	}
}
