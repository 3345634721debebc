/*
 * Returns the panel to its first page by clearing the model's current instance, then reading back
 * whatever current instance the model reports and selecting it through a select command.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandFirstPage extends JDPAbstractCommand {

    public JDPCommandFirstPage()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandFirstPage(JDataPanel dataPanel)
    {
        this.dataPanel = dataPanel;
    }

    public void execute(){
        super.execute();

        if(dataPanel==null)
            return;

        JDataPanelModel model = dataPanel.getModel();
        
        // Page 0 is the first page, so there nothing changes and the editor is left as it is.
        if(model.getCurrentPage() == 0)
        	return;
        
        dataPanel.hideEdit();
        model.setCurrentInstance(null);	
        JDataPanelObjectInstance objInst =
                model.getCurrentInstance();

        JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, objInst);
        dataPanel.executeCommand(cmd);  
        
                
    }
}
