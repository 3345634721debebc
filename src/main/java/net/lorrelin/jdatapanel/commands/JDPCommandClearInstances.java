package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandClearInstances extends JDPAbstractCommand {

    public JDPCommandClearInstances()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandClearInstances(JDataPanel dataPanel)
    {
        this.dataPanel = dataPanel;
    }

    /**
     * Removes the field editor, clears every instance of the current instance's group and then
     * repaints. With no current instance, nothing changes.
     */
    public void execute()
    {
        super.execute();
        JDataPanelObjectInstance objInst = getCurrentInstance();
        if(objInst != null)
        {
            dataPanel.hideEdit();
            dataPanel.getModel().clearInstances(objInst.getGroup());
            dataPanel.repaint();
        }
    }
}
