package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;

/**
 * This command returns the page of the last visual object of the application.
 */
public class ThinCommandShow extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		return (this.processOutput(app.show(), app));
	}
}
