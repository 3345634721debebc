/*
 * Moves the current object instance to the last instance in its group's data and selects it
 * through a select command run by the panel. With no current instance or group, or an empty group,
 * nothing changes.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandLastInstance extends JDPAbstractCommand {

	public JDPCommandLastInstance()
	{
		super();
		dataPanel = null;
	}
	
	public JDPCommandLastInstance(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}
	
	public void execute()
	{
        super.execute();

        JDataPanelObjectInstance objInst = getCurrentInstance();
        if(objInst == null) return;
        
        JDataPanelGroup grGroup = objInst.getGroup();
        if(grGroup == null) return;

        int cnt = grGroup.getData().size();
        // With 5 instances, cnt is 5 and the instance at index 4 is taken.
        if(cnt > 0)
        {
    			dataPanel.hideEdit();
        		JDataPanelGroupInstance grInst = grGroup.getData().get(cnt-1);
        		objInst.set(grInst);
				JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, objInst);
				dataPanel.executeCommand(cmd);
  				dataPanel.showEdit();
        }
	}
}
