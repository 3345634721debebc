package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;

/**
* This command outputs an XML string containing the current stack trace.
*/
public class ThinCommandDebugStack extends ThinCommand
{
	/**
	* Returns a string XML containing the current stack trace.<BR>
	* <BR>
	* <code>getHtml</code><br>
	*/
	public String getHtml( HttpSession s )
	{
		RallyApplication app = getAppManager(s);
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<cmd command=\"debugStack\">"
		+ app.traceStack()
		+ "</cmd>";
	}
}
