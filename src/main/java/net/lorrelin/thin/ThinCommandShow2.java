package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;

/**
 * This command returns the page below a confirmation menu: the page of the
 * last menu or form of the application. The confirmation menu page reloads it.
 */
public class ThinCommandShow2 extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		return (this.processOutput(app.show(app.getLastNonConfirmationVisual()), app));
	}
}
