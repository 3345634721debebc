package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;

/**
* Shows the pick list form of a field of the last form.
*/
public class ThinCommandJDPShowJDPPickList extends ThinCommandJDP
{
	/**
	* Returns the html of the pick list form registered for the field.
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		Form f = app.getLastForm();
		if ( f == null ) {
			return getAlertCmd( "ThinCommandJDPShowJDPPickList: Last form is null" );
		}
		String field = getParameter( s, "field" );
		JDataPanelObject pObj = getPanelObject( f, field );
		Form pickForm = null;
		if ( pObj != null ) {
			pickForm = (Form) f.getPickListFields().get( pObj );
		}
		if ( pickForm == null ) {
			return getAlertCmd( "ThinCommandJDPShowJDPPickList: no pick list for [" + field + "]" );
		}
		return processOutput( app.getFormHtml( pickForm ), app );
	}
}
