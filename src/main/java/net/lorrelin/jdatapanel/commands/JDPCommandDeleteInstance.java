/*
 * Removes the current group instance from its list and moves the current object instance onto the
 * instance now at that position, or the one before it, then selects it.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandDeleteInstance extends JDPAbstractCommand {

	public JDPCommandDeleteInstance()
	{
		super();
		dataPanel = null;
	}
	
	public JDPCommandDeleteInstance(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}
	
	public void execute()
	{
		super.execute();
		
		JDataPanelObjectInstance objInst = getCurrentInstance();
		if(objInst == null)
			return;
		JDataPanelGroupInstance grInst = objInst.getInstance();
		if(grInst == null)
			return;
			
		JDataPanelGroup grGr = grInst.getBaseGroup();
		// index is taken before removal; a negative index means the instance is not in its group's
		// data, and nothing changes.
		int index = grGr.getData().indexOf(grInst);

		if(index >= 0) {
			dataPanel.hideEdit();
			JDataPanelGroupInstanceList instList = grInst.getBaseList();
			if(instList != null)
			{
				instList.removeInstance(grInst);
				// After removal the same index names the following instance; removing the last one
				// makes index equal the size, so it steps back. For example, removing index 4 of 5
				// leaves size 4, and index becomes 3.
				if(index >= grGr.getData().size())
					index--;
				grInst = grGr.getData().get(index);
				
				// When no instance is found, only a repaint follows and the editor stays hidden.
				if(grInst != null) {
					objInst.set(grInst);
					instList = grInst.getBaseList();
					if(instList!=null)
						instList.adjustStart();
					JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, objInst);
					dataPanel.executeCommand(cmd);
					dataPanel.showEdit();
				}
				else
					dataPanel.repaint();
			}
		}
	}
}
