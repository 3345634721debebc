/*
 * Moves the model's current object instance back one step and then selects it, with the editor
 * hidden during the move and shown afterwards. Without a panel or a current instance it does
 * nothing.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandPrevInstance
    extends JDPAbstractCommand {


    public void execute() {
	super.execute();
	if (dataPanel == null) {
	    return;
	}
	JDataPanelModel model=dataPanel.getModel();
	JDataPanelObjectInstance oi=model.getCurrentInstance();
	if (oi!=null) {
	    dataPanel.hideEdit();
	    model.prevInstance(oi);
	    // The selection uses oi, the instance that was current before prevInstance ran.
	    dataPanel.executeCommand(new JDPCommandSelectInstance(dataPanel,oi));
	    dataPanel.showEdit();
	}
    }




    public JDPCommandPrevInstance() {
	super();
	dataPanel=null;
    }




    public JDPCommandPrevInstance(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }



}
