/*
 * Base for the panel commands: it holds the JDataPanel a command acts on and gives subclasses the
 * model's current instance and that instance's group, each null when no panel is set. execute,
 * undo and notifyCmd do nothing here, so subclasses override execute and call super.execute first.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public abstract class JDPAbstractCommand implements ICommand{

	protected JDataPanel dataPanel = null;

	protected JDataPanelObjectInstance getCurrentInstance(){
		JDataPanelObjectInstance inst = null;
		if(dataPanel!=null)
			inst = dataPanel.getModel().getCurrentInstance();
		return inst;
	}

	protected JDataPanelGroup getCurrentGroup(){
	    JDataPanelObjectInstance inst = getCurrentInstance();
	    if(inst!=null)
            return inst.getGroup();
	    else
	        return null;
	}
	
	public JDPAbstractCommand() {
		super();
	}

	public void execute(){	
	}
	
	public void undo(){
	    
	}

	public void notifyCmd(){
	}

	public ICommandContext getContext() {
		return dataPanel;
	}

	/**
	 * A context that is not a JDataPanel is ignored, and the panel set before stays in place.
	 */
	public void setContext(ICommandContext context) {
		if (context instanceof JDataPanel)
			dataPanel = (JDataPanel)context;
	}
}
