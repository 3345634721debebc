package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandInsertInstance extends JDPAbstractCommand {

	/**
	 * When true the new instance goes after the current one instead of before it.
	 */
	protected boolean after = false;

	public JDPCommandInsertInstance()
	{
		super();
		dataPanel = null;
	}
	
	public JDPCommandInsertInstance(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}

	public JDPCommandInsertInstance(JDataPanel dataPanel, boolean after)
	{
		this.dataPanel = dataPanel;
		this.after = after;
	}
	
    public void execute()
	{
        super.execute();        

        JDataPanelObjectInstance objInst = getCurrentInstance();
        if(objInst == null) return;
        
        JDataPanelGroupInstance grInst = objInst.getInstance();
        if(grInst == null) return;
        
        JDataPanelGroupInstanceList instList = grInst.getBaseList();
        // The current group instance is passed as the insert position. As in add, editing is
        // hidden while the list changes; the new instance is marked selected directly rather than
        // through a select command.
        dataPanel.hideEdit();
        // Inserting after means before the next instance; after the last one it appends.
        JDataPanelGroupInstance position = after ? instList.get(instList.indexOf(grInst) + 1) : grInst;
        JDataPanelGroupInstance newInstance = instList.insertInstance(position);
        objInst.set(newInstance);
        // Clearing first stops earlier selections from staying alongside the new instance.
        instList.cleanSelection();
        newInstance.setSelected(true);

        dataPanel.showEdit();
        dataPanel.repaint();

	}

}
