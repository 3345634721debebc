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
	// With no panel or no model this does nothing; otherwise the value being edited is written
	// back before model.update(), and the data manager commits it (connections run without
	// autocommit).
	if (model!=null) {
	    dataPanel.hideEdit();
	    model.update();
	    if (model.getDataManager()!=null) model.getDataManager().commit();
	    dataPanel.showEdit();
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
