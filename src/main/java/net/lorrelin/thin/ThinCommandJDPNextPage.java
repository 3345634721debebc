package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_NextPage;

/**
* Moves the last form to its next page.
*/
public class ThinCommandJDPNextPage extends ThinCommandJDP
{
	/**
	* Applies a changed field value and issues the application command for the given field path.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		callAppCommand( s, app, new RallyCommand_NextPage( app ) );
		return processOutput( app.show(), app );
	}
}
