/*
 * Turns key presses on a JDataPanel into panel navigation, edit, query and quit commands, runs
 * each one, and returns it. A Home press puts the instance into a one-key GOLD mode, in which the
 * next arrow or page key jumps to the first or last object, instance or page instead of stepping.
 * Commands that are AppCommand go to the application; all others go through the panel's command
 * manager, or run directly when it has none. Key presses on MDI frames and internal sheets produce
 * no command.
 */
package net.lorrelin.rallyengine;

import java.awt.event.KeyEvent;

import net.lorrelin.appmanager.KeyboardManager;
import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandManager;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandAddInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandDeleteInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstObject;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstPage;
import net.lorrelin.jdatapanel.commands.JDPCommandInsertInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandLastInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandLastObject;
import net.lorrelin.jdatapanel.commands.JDPCommandLastPage;
import net.lorrelin.jdatapanel.commands.JDPCommandNextInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandNextObject;
import net.lorrelin.jdatapanel.commands.JDPCommandNextPage;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevObject;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevPage;
import net.lorrelin.jdatapanel.commands.JDPCommandQuery;
import net.lorrelin.jdatapanel.commands.JDPCommandQueryMode;
import net.lorrelin.jdatapanel.commands.JDPCommandUpdate;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.mdi.MDIInternalSheet;
import net.lorrelin.rallyengine.appcommands.AppCommand;
import net.lorrelin.rallyengine.appcommands.RallyCommand_QuitVisualAction;

public class RallyKeyboardManager extends KeyboardManager {
	protected static final int DEFAULT = 0;
	protected static final int GOLD = 1;
	protected RallyApplication app = null;
	/**
	 * Mode for the next key: GOLD lasts for exactly one key press handled with a non-null panel,
	 * then reverts to DEFAULT; it is kept per instance, so it carries across panels.
	 */
	protected int status;
	/**
	 * Without an application, AppCommand results such as quit are returned but never executed.
	 */
	public RallyKeyboardManager(){
		status = DEFAULT;
	}
	public RallyKeyboardManager(RallyApplication rApp){
		app = rApp;
		status = DEFAULT;
	}
	@Override
	public ICommand keyPressed(KeyEvent e,JDataPanel context){
		ICommand command = null;
		// Returns before the mode switch is read, so a pending GOLD mode survives a null panel.
		if (context == null) return command;
		int keyCode = e.getKeyCode();

		switch(status){
			case DEFAULT:
				switch(keyCode){
					case KeyEvent.VK_TAB:
						if (e.isShiftDown()) {
							command = new JDPCommandPrevObject(context);
						}
						else{
							command = new JDPCommandNextObject(context);
						}
						break;
					// Produces no command; it only notifies the panel's listeners, passing the
					// current instance or null when the panel has no model.
					case KeyEvent.VK_END: //end
						{
							JDataPanelModel model = context.getModel();
							JDataPanelObjectInstance objInst = null;
							if (model != null) objInst = model.getCurrentInstance();
							context.notifyJDPListeners(objInst,"HotKeyPress");
						}
						break;
					// 155 is the value of KeyEvent.VK_INSERT.
					case 155: //insert key
						if (e.isShiftDown()){ 
							command = new JDPCommandAddInstance(context);
						}
						else{
							command = new JDPCommandInsertInstance(context);
						}
						break;
					case KeyEvent.VK_ENTER:
					// 13 is carriage return, a separate code from VK_ENTER (10), so both advance
					// to the next object.
					case 13:
						command = new JDPCommandNextObject(context);
						break;
					case KeyEvent.VK_F12: //f12 previous object
						command = new JDPCommandPrevObject(context);
						break;
					case KeyEvent.VK_UP:
						command = new JDPCommandPrevInstance(context);
						break;
					case KeyEvent.VK_DOWN:
						command = new JDPCommandNextInstance(context);
						break;
					case KeyEvent.VK_PAGE_DOWN:
						command = new JDPCommandNextPage(context);
						break;
					case KeyEvent.VK_PAGE_UP:
						command = new JDPCommandPrevPage(context);
						break;
					// Returns null; the mode change is the only effect.
					case KeyEvent.VK_HOME: //home acts as the gold key
						status = GOLD;
						break;
					case KeyEvent.VK_F10: //f10 query
						command = new JDPCommandQuery(context);
						break;
					case KeyEvent.VK_F3: //f3 query mode
						command = new JDPCommandQueryMode(context);
						break;
					// Without Ctrl held, S and D fall through with no command.
					case KeyEvent.VK_S: //ctrl-s save
						if (e.isControlDown()){
							command = new JDPCommandUpdate(context);
						}
						break;
					case KeyEvent.VK_D: //ctrl-d delete
						if (e.isControlDown()){
							command = new JDPCommandDeleteInstance(context);
						}
						break;
					case KeyEvent.VK_F8: //f8 quit
						command = new RallyCommand_QuitVisualAction();
						break;
					
				}
				break;
			case GOLD:
				switch(keyCode){
					case KeyEvent.VK_LEFT:
						command = new JDPCommandFirstObject(context);
						break;
					case KeyEvent.VK_RIGHT:
						command = new JDPCommandLastObject(context);
						break;
					case KeyEvent.VK_PAGE_UP:
						command = new JDPCommandFirstPage(context);
						break;
					case KeyEvent.VK_PAGE_DOWN:
						command = new JDPCommandLastPage(context);
						break;
					case KeyEvent.VK_UP:
						command = new JDPCommandFirstInstance(context);
						break;
					case KeyEvent.VK_DOWN:
						command = new JDPCommandLastInstance(context);
						break;
				}
				// The reset runs for every key, mapped or not; for example Home then Tab yields
				// null, and that Tab does not move to the next object.
				status = DEFAULT;
				break;
		}
		
		if (command != null){
			// AppCommands bypass the panel's command manager entirely.
			if (command instanceof AppCommand) {
				if (app != null) app.executeCommand(command);
			}
			else{
				ICommandManager commandManager = context.getCommandManager();
				if (commandManager != null){
					commandManager.execute(command,false);
				}
				else{
					command.execute();
				}
			}
		}
		// The command is returned even after it has run, so callers see the handled command or
		// null.
		return command;
	}
	/**
	 * Both MDI overloads return null for every key, null context included.
	 */
	@Override
	public ICommand keyPressed(KeyEvent e,MDIFrame context){
		ICommand command = null;
		if (context == null) return command;

		return command;
	}
	@Override
	public ICommand keyPressed(KeyEvent e,MDIInternalSheet context){
		ICommand command = null;
		if (context == null) return command;

		return command;
	}
}
