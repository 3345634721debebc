package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;

public class JDPCommandBuild extends JDPAbstractCommand {

	public JDPCommandBuild()
	{
		super();
		dataPanel = null;
	}
	
	public JDPCommandBuild(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}
	
	/**
	 * Does nothing without a panel or a model; otherwise asks the model to build itself and
	 * repaints the panel.
	 */
	public void execute()
	{
		super.execute();
				
		if(dataPanel == null) return;
		
		JDataPanelModel model = dataPanel.getModel();
		if(model != null)
		{
			// the editor's value goes back to the old rows, and the editor shows the new ones
			dataPanel.hideEdit();
			model.build();
			dataPanel.showEdit();
		}
		dataPanel.repaint();
	}
}
