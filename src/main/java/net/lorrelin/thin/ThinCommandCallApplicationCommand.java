/*
 * Launches an application command from the command factory, named by the action or appCommand
 * parameter. Before the command runs, unless it is QUIT_ACTION, any field edit sent with the
 * request is applied and checked, and the leave and enter listeners of the form's panel objects
 * are fired. Depending on those outcomes, the method answers early or lets the command manager
 * call the command. The answer is then built through getCommandResponse.
 */
package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelListener;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.edit.EditManagerJDataPanel;
import net.lorrelin.jdatapanel.JDataPanelHtmlRenderer;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.AppCommand;
import net.lorrelin.util.Debug;

/**
 * This command is able to launch an application command, 
 * from application command factory.
 */
public class ThinCommandCallApplicationCommand extends ThinCommand {

	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		String action = this.getParameter(session, "action");
		// appCommand is consulted only when action is empty. With neither parameter, or an unknown
		// command name, a processed dummy command is returned.
		if (action == null || action.length() == 0)
			action = this.getParameter(session, "appCommand");
		if (action == null || action.length() == 0)
			return (this.processOutput(ThinCommand.DUMMYCMD, app));
		AppCommand command = (AppCommand) app.commandFactory(action);
		if (command == null)
			return (this.processOutput(ThinCommand.DUMMYCMD, app));
		command.setApplication(app);
		command.setFiredByUser(true);
		app.notify(command);
		if ("QUIT_ACTION".equals(action) == false) {
			Form model = app.getLastForm();
			String fullName = this.getParameter(session, "field");
			String changed = this.getParameter(session, "changed");
			String value = this.getParameter(session, "value");
			ThinCommandJDP jdpCommand = new ThinCommandJDP();
			JDataPanelObject pObj = jdpCommand.getPanelObject(model, fullName);
			if (model != null && pObj != null) {
				JDataPanelObjectInstance oInst = model.getCurrentInstance();
				JDataPanelGroupInstance cInst = oInst.getInstance();
				JDataPanelGroupInstance gInst = jdpCommand.getFieldGroupInstance(model, fullName);
				if ("true".equals(changed) == true) {
					if (gInst != null) {
						if (pObj instanceof JDataPanelField) {
							JDataPanelField field = (JDataPanelField) pObj;
							field.notifyListener("BeforeValueChange", false);
							field.setGroupInstance(gInst);
							Object oldValue = field.get(gInst);
							field.setText(gInst, jdpCommand.decodeValue(value));
							// When the field uses a panel edit manager and the renderer rejects
							// the value as a pick-list entry, the old value is restored. The
							// client gets a ResetField command naming the field path, and the
							// application command is not called.
							if (field.getEditManager() instanceof EditManagerJDataPanel){
								JDataPanelHtmlRenderer renderer = (JDataPanelHtmlRenderer)model.getRenderer();
								if (!renderer.validatePickListValue(field, gInst)) {
									field.set(gInst, oldValue);
									String cmd = ThinCommand.XMLSTART + "<cmd command=\"ResetField\">" + fullName + ThinCommand.ENDCMD;
									return (this.processOutput(cmd, app));
								}
							}

							if (field.getEditManager() instanceof net.lorrelin.jdatapanel.edit.EditManagerJDataPanel){
								JDataPanelHtmlRenderer renderer = (JDataPanelHtmlRenderer)model.getRenderer();
								if (!renderer.validatePickListValue(field, gInst)) {
									field.set(gInst, oldValue);
									String cmd = ThinCommand.XMLSTART + "<cmd command=\"ResetField\">" + fullName + ThinCommand.ENDCMD;
									return (this.processOutput(cmd, app));
								}
							}
							// If the Validation listener returns true while errorFlag is false, a
							// dummy answer is sent at once. AfterValueChange then does not fire,
							// and the command is not called.
							if (field.notifyListener("Validation", false) == true && app.errorFlag == false)
								return (this.processOutput(ThinCommandJDP.DUMMYCMD, app));
							field.notifyListener("AfterValueChange", false);
						}
						else
							Debug.println(8, "ThinCommandCallApplicationCommand - object is not an instance of JDataPanelField");
					}
					else
						Debug.println(8, "ThinCommandCallApplicationCommand - no group instance");
				}
				
				// errorFlag is set to true first, so its value after BeforeLeave shows whether a
				// listener cleared it. That value is saved as beforeLeaveOk.
				app.errorFlag = true;
				pObj.notifyListener("BeforeLeave", false);
				boolean beforeLeaveOk = app.errorFlag;
				if (action.equals("FINISH_ACTION") == true) {
					if (beforeLeaveOk == false)
						return (this.getCommandResponse(app));
					// FINISH_ACTION is handled here only when the field's containing group has an
					// AfterEnter listener. The group data is updated, the listener fires, the form
					// is queued for closing, and the response is built without calling the
					// command. Otherwise control falls through to the command call.
					JDataPanelGroup group = (JDataPanelGroup) pObj.getContainer();
					if (group != null) {
						 JDataPanelListener listener = group.getListener("AfterEnter", true);
						 if (listener != null) {
							 if (group.getData() != null)
								 group.getData().update();
							 listener.eventFired("AfterEnter");
							 app.addFormToBeClosed(model, true);
							return (this.getCommandResponse(app));
						 }
					}
				}
				else {
					// AfterEnter fires only when the edited field's group instance differs from
					// the form's current one.
					if (cInst != gInst) 
						pObj.notifyListener("AfterEnter", true);
				}
			}
		}
		// The command runs only if the application's command manager holds it.
		if (app.getCommandManager().contains(command) == true) {
			Debug.println(8, 
					"ThinCommandCallApplicationCommand - just before the call of [" + action + "]");
			app.call(command);
		}
		return (this.getCommandResponse(app));
	}
}
