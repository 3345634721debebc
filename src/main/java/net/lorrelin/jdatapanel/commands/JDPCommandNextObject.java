/*
 * Asks the model to move the current object instance to its next instance object, then selects it
 * with a select command. Without a panel or a current instance nothing happens.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandNextObject extends JDPAbstractCommand {

    public JDPCommandNextObject()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandNextObject(JDataPanel dataPanel)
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
        {	dataPanel.hideEdit();
            model.nextInstanceObject(objInst);
            // Here the editor is shown before the select command runs, the reverse of the
            // next-instance command.
            dataPanel.showEdit();
            JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, objInst);
        	dataPanel.executeCommand(cmd);
         
        }
    }
}
