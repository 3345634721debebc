/*
 * Asks the panel's model to scroll to one group instance, with the editor hidden during the
 * scroll. The target is fixed when the command is built and stays null unless the two-argument
 * constructor supplies it.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelModel;

public class JDPCommandScrollToInstance extends 
    JDPAbstractCommand {


 

    /**
     * Group instance passed to scrollToInstance; null after the no-argument and one-argument
     * constructors.
     */
    protected JDataPanelGroupInstance groupInstance;



    public void execute() {
	super.execute();
	if (dataPanel == null) {
	    return;
	}
	JDataPanelModel model=dataPanel.getModel();
	// The editor is hidden and shown even when the model is null; only the scroll is skipped.
	dataPanel.hideEdit();
	if (model!=null) {
	    model.scrollToInstance(groupInstance);
	}
	dataPanel.showEdit();
    }




    /**
     * Sets the target to null; every constructor calls it before assigning its own arguments.
     */
    private final void initFields() {
	groupInstance=null;
    }








    public JDPCommandScrollToInstance() {
	super();
	initFields();
	groupInstance=null;
    }




    public JDPCommandScrollToInstance(JDataPanel dataPanel) {
	super();
	initFields();
	this.dataPanel=dataPanel;
	groupInstance=null;
    }




    public JDPCommandScrollToInstance(JDataPanel dataPanel,JDataPanelGroupInstance groupInstance) {
	super();
	initFields();
	this.dataPanel=dataPanel;
	this.groupInstance=groupInstance;
    }

}
