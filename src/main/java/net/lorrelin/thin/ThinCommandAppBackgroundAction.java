package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.rallyengine.RallyApplication;

/**
 * This command is able to perform an application action
 * without returning anything but a dummy command to the client browser.
 */
public class ThinCommandAppBackgroundAction extends ThinCommand {
	
	/* (non-Javadoc)
	 * @see net.lorrelin.thin.ThinCommand#getHtml(javax.servlet.http.HttpSession)
	 */
	public String getHtml(HttpSession session) {
		RallyApplication app;
	    IRegisteredObject rObj;
		String action = this.getParameter(session, "action");
		app = this.getAppManager(session);
		if (action != null && action.length() > 0) {
	        rObj = app.getNewInstance(action);
			if (rObj != null) {
				app.doAppObject(rObj, null);
				app.unregister(rObj);
			}
			else
				app.call(action);
		}
		return this.processOutput(ThinCommand.DUMMYCMD, app);
	}

}
