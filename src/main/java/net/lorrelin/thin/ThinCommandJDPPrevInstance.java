package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.RallyCommand_PreviousRecord;

/**
* Moves to the previous instance (record) of a JDP group list.
*/
public class ThinCommandJDPPrevInstance extends ThinCommandJDP
{
	/**
	* Applies a changed field value and issues the application command for the given field path.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		callAppCommand( s, app, new RallyCommand_PreviousRecord( app ) );
		return getXmlResponse( app, f );
	}
}
