/*
 * Asks the model to move the current object instance to its first instance object, with editing
 * hidden during the move. No select command runs here; the editor is shown again right after the
 * move. Without a panel or a current instance nothing happens.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandFirstObject extends JDPAbstractCommand {

    public JDPCommandFirstObject()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandFirstObject(JDataPanel dataPanel)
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
                    else{
                        dataPanel.hideEdit();
                        model.firstInstanceObject(objInst);
                        dataPanel.showEdit();
                }
    }
}
