package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Menu;
import net.lorrelin.rallyengine.RallyApplication;

/**
 * This command returns to the first (main) menu of the application,
 * removing the objects registered above it.
 */
public class ThinCommandMainMenu extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		for (int k = 0; k < app.size(); k++) {
			if (app.get(k) instanceof Menu) {
				app.unregisterTo(k);
				break;
			}
		}
		return (this.processOutput(app.show(), app));
	}
}
