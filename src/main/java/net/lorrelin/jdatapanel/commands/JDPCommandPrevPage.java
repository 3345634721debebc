/*
 * Moves the model one page back and selects whatever instance is current after the move, with the
 * editor hidden across the page change. It stops early when there is no panel, no model or no
 * current instance.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;

public class JDPCommandPrevPage
    extends JDPAbstractCommand {


    public void execute() {
	super.execute();
	if (dataPanel == null) {
	    return;
	}
	JDataPanelModel model=dataPanel.getModel();
	if (model==null) {
	    return;
	}
	if (model.getCurrentInstance()!=null) {
	    dataPanel.hideEdit();
	    model.prevPage();
	    // The current instance is read again after prevPage, rather than saved before it.
	    dataPanel.executeCommand(new JDPCommandSelectInstance(dataPanel,model.getCurrentInstance()));
	    dataPanel.showEdit();
	}
    }





    public JDPCommandPrevPage() {
	super();
	dataPanel=null;
    }




    public JDPCommandPrevPage(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }

}
