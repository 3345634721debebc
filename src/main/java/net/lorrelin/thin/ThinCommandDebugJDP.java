package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;

/**
* This command outputs an XML string describing the current JDataPanelModel
* of the currently active Form
*/
public class ThinCommandDebugJDP extends ThinCommand
{
	/**
	* Returns a string XML containing the debug description of the last form.<BR>
	* <BR>
	* <code>getHtml</code><br>
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<cmd command=\"debugJDP\">"
		+ app.getFormDebug( app.getLastForm() )
		+ "</cmd>";
	}
}
