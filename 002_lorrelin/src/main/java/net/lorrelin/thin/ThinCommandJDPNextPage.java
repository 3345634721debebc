package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Form;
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
		Form f = app.getLastForm();
		ensureFieldValue( s, app );
		ensureObjectInstance( f, getParameter( s, "field" ) );

		RallyCommand_NextPage appCommand = new RallyCommand_NextPage( app );
		appCommand.setFiredByUser( true );
		app.notify( appCommand );

		if ( app.getCommandManager().contains( appCommand ) ) {
			app.call( appCommand );
		}
		return processOutput( app.show(), app );
	}
}
