package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;

/**
* Makes the field path sent by the client the current one of the last form.
*/
public class ThinCommandJDPNotifyFieldInstance extends ThinCommandJDP
{
	/**
	* Returns the form data XML with the field at focus.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		if ( f == null ) {
			return getAlertCmd( "ThinCommandJDPNotifyFieldInstance: Last form is null" );
		}
		ensureFieldValue( s, app );
		ensureObjectInstance( f, getParameter( s, "field" ) );
		return getXmlResponse( app, f );
	}
}
