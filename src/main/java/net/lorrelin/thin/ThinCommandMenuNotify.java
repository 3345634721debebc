package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Menu;
import net.lorrelin.rallyengine.RallyApplication;

/**
 * This command tells the last menu which choice has the focus on the client.
 */
public class ThinCommandMenuNotify extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		String index = this.getParameter(session, "actionId");
		Menu menu = app.getLastMenu();
		if (menu != null && index.length() > 0)
			menu.setCurrentButton(Integer.parseInt(index));
		return (this.processOutput(ThinCommand.DUMMYCMD, app));
	}
}
