package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandInsertInstance extends JDPAbstractCommand {

	public JDPCommandInsertInstance()
	{
		super();
		dataPanel = null;
	}
	
	public JDPCommandInsertInstance(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}
	
    public void execute()
	{
        super.execute();        

        JDataPanelObjectInstance objInst = getCurrentInstance();
        if(objInst == null) return;
        
        JDataPanelGroupInstance grInst = objInst.getInstance();
        if(grInst == null) return;
        
        JDataPanelGroupInstanceList instList = grInst.getBaseList();
        // The current group instance is passed as the insert position. Unlike add, editing is not
        // hidden, and the new instance is marked selected directly rather than through a select
        // command.
        JDataPanelGroupInstance newInstance = instList.insertInstance(grInst);
        objInst.set(newInstance);
        // Clearing first stops earlier selections from staying alongside the new instance.
        instList.cleanSelection();
        newInstance.setSelected(true);

        dataPanel.repaint();

	}

}
