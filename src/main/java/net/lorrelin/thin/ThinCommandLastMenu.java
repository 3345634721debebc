package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Menu;
import net.lorrelin.rallyengine.RallyApplication;

/**
 * This command returns to the last menu of the application,
 * removing the objects registered above it.
 */
public class ThinCommandLastMenu extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		Menu menu = app.getLastMenu();
		if (menu != null)
			app.unregisterTo(app.lastIndexOf(menu));
		return (this.processOutput(app.show(), app));
	}
}
