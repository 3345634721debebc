package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_SetQuery;

/**
* Puts the last form in query mode (query by example).
*/
public class ThinCommandJDPQBE extends ThinCommandJDP
{
	/**
	* Applies a changed field value and issues the application command for the given field path.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		callAppCommand( s, app, new RallyCommand_SetQuery( app ) );
		return processOutput( app.show(), app );
	}
}
