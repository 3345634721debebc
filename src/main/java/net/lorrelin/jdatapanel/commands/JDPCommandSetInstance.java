/*
 * Makes a given object instance the model's current one and then selects it through the panel,
 * with the editor hidden around both steps. Without a panel or an instance nothing happens.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandSetInstance
    extends JDPAbstractCommand {



    protected JDataPanelObjectInstance objInstance;




    public void execute() {
	super.execute();
	if (dataPanel == null) {
	    return;
	}
	if (objInstance==null) {
	    return;
	}

	dataPanel.hideEdit();
	// The current instance is set before the select command runs, and that command then updates
	// the selection and the scroll bar.
	dataPanel.getModel().setCurrentInstance(objInstance);
	dataPanel.executeCommand(new JDPCommandSelectInstance(dataPanel,objInstance));
	dataPanel.showEdit();
    }




    /**
     * Clears the target. Only the two-argument constructor sets an instance afterward, so the
     * other two build a command that does nothing.
     */
    private final void initFields() {
	objInstance=null;
    }






    public JDPCommandSetInstance() {
	super();
	initFields();
	dataPanel=null;
    }




    public JDPCommandSetInstance(JDataPanel dataPanel) {
	super();
	initFields();
	this.dataPanel=dataPanel;
    }




    public JDPCommandSetInstance(JDataPanel dataPanel,JDataPanelObjectInstance objInstance) {
	super();
	initFields();
	this.dataPanel=dataPanel;
	this.objInstance=objInstance;
    }

}
