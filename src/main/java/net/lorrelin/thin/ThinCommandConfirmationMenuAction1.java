/*
 * Follows the same flow as ThinCommandConfirmationMenuAction: it checks the menu class, runs the
 * chosen action by index or by name, and then decides between a dummy command, form data, menu
 * output or a refresh. In this version a class mismatch is answered with an alert.
 */
package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.rallyengine.ConfirmationMenu;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.Debug;
import net.lorrelin.util.xml.XMLNode;

public class ThinCommandConfirmationMenuAction1 extends ThinCommand {
	
	public String getHtml(HttpSession session) {
		RallyApplication app = this.getAppManager(session);
		String className = this.getParameter(session, "menuClass");
		String index = this.getParameter(session, "actionId");
		String action = this.getParameter(session, "action");
		String html;
		ConfirmationMenu cMenu = app.getLastConfirmationMenu();
		if (cMenu == null)
			return (this.getAlertCmd("Confirmation Menu Action: no application menu available"));
		String menuName = cMenu.getClass().getName(); 
		if (className.equals(menuName) == false)
			return (this.getAlertCmd("Confirmation Menu Action: the action received does not comply with the last application's menu"));
		if (action != null && action.length() > 0) {
			Form form = app.getLastForm();
			IRegisteredObject rObj = app.getLastVisual();
			String formData = null;
			html = null;
			if (form != null)
				formData = app.getFormData(form);
	    	Debug.println(8, 
	    			"ConfirmationMenu [ " + rObj.getClass().getName() + " ] action ( " + index + ", " + action + " )");
			// actionId must parse as an integer when the menu is the top visual, because parseInt
			// throws on an empty or non-numeric value.
			if (rObj == cMenu) 
				cMenu.executeAction(Integer.parseInt(index)); 
	    	else 
	    		app.exec(action);
	    	app.getRealObject();
	    	IRegisteredObject pObj = app.preShow();
			if (pObj == cMenu)
				return (this.processOutput(ThinCommand.DUMMYCMD, app));
			if (pObj == rObj) 
				pObj = app.getLastVisual(1);
			// Here the form is compared with the next visual without a separate null test, so the
			// before/after node-count check runs whenever the two references are identical.
			if (form == pObj) {
				XMLNode before = new XMLNode();
				before.load(formData);
				html = app.getFormData(form);
				XMLNode after = new XMLNode();
				after.load(html);
				if (after.size() != before.size())
					html = ThinCommand.REFRESHCMD;
			} 
			else if (pObj instanceof ConfirmationMenu){
				html = app.show();
				// Menu output is replaced by a refresh when showing it leaves a form as the last
				// visual.
				if (app.getLastVisual() instanceof Form)
					html = ThinCommand.REFRESHCMD;
			}
			else 
				html = ThinCommand.REFRESHCMD;
			return (this.processOutput(html, app));
		}
		return ("Confirmation Menu Action: no action name specified");
	}
}
