/*
 * Runs each entry of the ';'-separated action parameter, either as an application object or as a
 * named call, then answers with a processed refresh command.
 */
package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.rallyengine.RallyApplication;

/**
 * This command is able to perform one or more application actions,
 * given as a ';' separated list.
 */
public class ThinCommandAppAction extends ThinCommand {
	
	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
	    IRegisteredObject rObj;
		String action = this.getParameter(session, "action");
		if (action != null && action.length() > 0) {
			String[] actions = action.split(";");
			for (int k = 0; k < actions.length; k++) {
				action = actions[k];
		        rObj = app.getOrNew(action);
				if (rObj != null) 
					app.doAppObject(rObj, null);
				else
					app.call(action);
				// The loop stops after the first action that leaves errorFlag false, so later
				// actions run only while it stays true.
				if (app.errorFlag == false)
					break;
			}
		}
		return this.processOutput (ThinCommand.REFRESHCMD, app );
	}

}
