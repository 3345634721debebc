package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_NextRecord;

/**
* Moves to the next instance (record) of a JDP group list.
*/
public class ThinCommandJDPNextInstance extends ThinCommandJDP
{
	/**
	* Applies a changed field value and issues the application command for the given field path.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		callAppCommand( s, app, new RallyCommand_NextRecord( app ) );
		return getXmlResponse( app, f );
	}
}
