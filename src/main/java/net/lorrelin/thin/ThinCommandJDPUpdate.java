package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.AppCommandUpdate;

/**
* Writes the last form back to its data stores and commits.
*/
public class ThinCommandJDPUpdate extends ThinCommandJDP
{
	/**
	* Applies a changed field value and issues the update application command.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		AppCommandUpdate appCommand = new AppCommandUpdate();
		appCommand.setApplication( app );
		callAppCommand( s, app, appCommand );
		return getXmlResponse( app, f );
	}
}
