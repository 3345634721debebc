/*
 * Advances the model one page and selects whatever current instance the model then reports, with
 * editing hidden during the move. Without a panel, model or current instance nothing happens.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;

public class JDPCommandNextPage extends JDPAbstractCommand {
	public JDPCommandNextPage()
	{
		super();
		this.dataPanel = null;
	}
	public JDPCommandNextPage(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}
	public void execute()
	{
		super.execute();
		
		if(dataPanel == null)
			return;
			
		JDataPanelModel model = dataPanel.getModel();
		if(model != null && model.getCurrentInstance() != null)
		{
			dataPanel.hideEdit();
			// The value nextPage returns is not checked, so the select and showEdit run either
			// way.
			model.nextPage();
						
	        JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, model.getCurrentInstance());
			dataPanel.executeCommand(cmd);

           
			dataPanel.showEdit();
		}
	}
}
