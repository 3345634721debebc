/*
 * Moves the current object instance to the next instance through the model and selects it with a
 * select command run by the panel, with editing hidden during the move. Without a panel or current
 * instance nothing happens.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandNextInstance extends JDPAbstractCommand {

    public JDPCommandNextInstance()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandNextInstance(JDataPanel dataPanel)
    {
        this.dataPanel = dataPanel;
    }

    public void execute(){
        super.execute();

        if(dataPanel==null)
			return;
			
		JDataPanelModel model = dataPanel.getModel();
        JDataPanelObjectInstance objInst =
                model.getCurrentInstance();

        if(objInst == null)
            return;
        else
        {
            dataPanel.hideEdit();
            model.nextInstance(objInst);
            JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, objInst);
			dataPanel.executeCommand(cmd);
            // showEdit comes after the select command, so the editor reopens on the selected
            // instance.
            dataPanel.showEdit();
        }
    }
}
