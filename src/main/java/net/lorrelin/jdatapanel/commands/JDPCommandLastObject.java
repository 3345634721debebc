/*
 * Asks the model to move the current object instance to its last instance object, with editing
 * hidden during the move and shown right after it. No select command runs. Without a panel or a
 * current instance nothing happens.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandLastObject extends JDPAbstractCommand {

    public JDPCommandLastObject()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandLastObject(JDataPanel dataPanel)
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
                        model.lastInstanceObject(objInst);
                        dataPanel.showEdit();
                    }
    }
}
