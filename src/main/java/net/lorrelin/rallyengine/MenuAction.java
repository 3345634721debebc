/*
 * Menu choice carrying the title, command, type and call that Menu turns into buttons, HTML and
 * XML; initAction runs during construction, and both hooks are empty.
 */
package net.lorrelin.rallyengine;

import java.awt.event.ActionEvent;

import net.lorrelin.mdi.MDIAction;

public class MenuAction extends MDIAction {
	public static final long serialVersionUID = 513281527272L;
	public String actionTitle;
	public String actionCommand;
	public String actionType;
	public String actionCall;
	public MenuAction ( String aTitle ) {
		super( aTitle );
		this.actionTitle = aTitle;
		this.initAction();
	}
	public void initAction() {}
	public void actionPerformed( ActionEvent e ) {}
}
