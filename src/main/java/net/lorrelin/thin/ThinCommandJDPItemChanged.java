package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;

/**
* Applies a value changed on the client to a field of the last form.
*/
public class ThinCommandJDPItemChanged extends ThinCommandJDP
{
	/**
	* Returns the form data XML after the change.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		if ( f == null ) {
			return getAlertCmd( "ThinCommandJDPItemChanged: Last form is null" );
		}
		setFieldValue( s, app );
		return getXmlResponse( app, f );
	}
}
