/*
 * When a panel is set, execute reads the model's current instance and does nothing with the
 * result.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;

public class JDPCommandLocalFunction extends JDPAbstractCommand {

	public JDPCommandLocalFunction()
	{
		super();
		dataPanel = null;
	}

	public JDPCommandLocalFunction(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}

	public void execute()
	{
        super.execute();
        
        if(dataPanel == null) return;
        
        dataPanel.getModel().getCurrentInstance();
	}
		

}
