package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_InsertRecordBefore;

/**
* Inserts an instance (record) before the current one in a JDP group list.
*/
public class ThinCommandJDPInsertInstance extends ThinCommandJDP
{
	/**
	* Applies a changed field value and issues the application command for the given field path.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		callAppCommand( s, app, new RallyCommand_InsertRecordBefore( app ) );
		return processOutput( app.show(), app );
	}
}
