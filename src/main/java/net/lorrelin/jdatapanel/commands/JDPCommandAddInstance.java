/*
 * Appends a new group instance to the list behind the current object instance, points the current
 * instance at it, and selects it through a select command run by the panel. With no current
 * instance, group instance or base list, nothing is added.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandAddInstance extends JDPAbstractCommand {

    public JDPCommandAddInstance()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandAddInstance(JDataPanel dataPanel)
    {
        this.dataPanel = dataPanel;
    }

    public void execute()
    {
        super.execute();

        // getCurrentInstance is null when no panel is set, so this return also covers a missing
        // panel.
        JDataPanelObjectInstance objInst = getCurrentInstance();
        if(objInst == null)
            return;

        JDataPanelGroupInstance grInst = objInst.getInstance();
        if(grInst == null)
            return;

        // Editing is hidden before the list changes and shown again only after the select; if the
        // base list is null the editor stays hidden.
        dataPanel.hideEdit();
        JDataPanelGroupInstanceList instList = grInst.getBaseList();
        if(instList != null)	{
            objInst.set(instList.addInstance());
            JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, objInst);
            dataPanel.executeCommand(cmd);
            dataPanel.showEdit();
        }

    }

}
