package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.AppCommand;

/**
 * This command only notifies the application of an application command
 * from the application command factory, without running it.
 */
public class ThinCommandNotifyApplicationCommand extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		String action = this.getParameter(session, "action");
		if (action == null || action.length() == 0)
			action = this.getParameter(session, "appCommand");
		if (action == null || action.length() == 0)
			return (this.processOutput(ThinCommand.DUMMYCMD, app));
		AppCommand command = (AppCommand) app.commandFactory(action);
		if (command != null) {
			command.setApplication(app);
			command.setFiredByUser(true);
			app.notify(command);
		}
		return (this.processOutput(ThinCommand.DUMMYCMD, app));
	}
}
