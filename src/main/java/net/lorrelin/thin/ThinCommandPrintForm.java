package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;

/**
 * This command registers the printable HTML of a form as client content;
 * the client fetches it through MessageServlet?printFormAction=code.
 */
public class ThinCommandPrintForm extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		String action = this.getParameter(session, "action");
		if (action != null && action.length() > 0)
			app.printForm(action);
		return (this.processOutput(ThinCommand.DUMMYCMD, app));
	}
}
