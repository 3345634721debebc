package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.Menu;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.Debug;

/**
 * This command is responsible to pick up the choice made in the 
 * invoking Menu, execute it within the application and show the result.
 */
public class ThinCommandMenuAction extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		String className = this.getParameter(session, "menuClass");
		String index = this.getParameter(session, "actionId");
		Menu menu = app.getLastMenu();
		if (menu == null)
			return (this.getAlertCmd("Menu Action: no application menu available"));
		String menuName = menu.getClass().getName();
		if (className.equals(menuName) == false)
			return (this.getDebuggingCmd("Menu Action: the received action does not comply with the last application's menu"));
		Debug.println(8, "Menu [ " + menuName + " ] action ( " + index + " )");
		menu.executeAction(Integer.parseInt(index));
		return (this.processOutput(app.show(), app));
	}
}
