package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;

public class JDPCommandUpdate
    extends JDPAbstractCommand {


    public void execute() {
	super.execute();
	if (dataPanel == null) {
	    return;
	}
	JDataPanelModel model=dataPanel.getModel();
	// With no panel or no model this does nothing; otherwise it only calls model.update().
	if (model!=null) {
	    model.update();
	}
    }




    public JDPCommandUpdate() {
	super();
	dataPanel=null;
    }




    public JDPCommandUpdate(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }

}
