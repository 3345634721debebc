/*
 * Returns the application's command trace inside a debugCommands XML command. The result does not
 * pass through processOutput, so no error or content attributes are added.
 */
package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;

public class ThinCommandDebugAppCommands extends ThinCommand {

	/* (non-Javadoc)
	 * @see net.lorrelin.thin.ThinCommand#getHtml(javax.servlet.http.HttpSession)
	 */
	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
	    String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + 
	        "<cmd command=\"debugCommands\">" + 
	        app.traceCommands() + 
	        "</cmd>";
        return xml;
	}

}
