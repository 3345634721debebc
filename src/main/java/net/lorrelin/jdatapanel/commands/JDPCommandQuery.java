/*
 * Runs a query on the panel's model: the model is put in execute-query mode and built, and then
 * set to the mode that follows from its initial mode.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.ModeStyle;

public class JDPCommandQuery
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
	dataPanel.hideEdit();
	// Mapping: an initial QUERY mode leaves the model in UPDATE, READONLYQUERY leaves it in
	// READONLY, and any other initial mode keeps EXECUTEQUERY after the build.
	int imode=model.getInitialMode();
	model.setMode(ModeStyle.EXECUTEQUERY);
	model.build();
	if (imode==ModeStyle.QUERY) {
	    model.setMode(ModeStyle.UPDATE);
	}
	else if (imode==ModeStyle.READONLYQUERY) {
	    model.setMode(ModeStyle.READONLY);
	}
	dataPanel.repaint();
    }




    public JDPCommandQuery() {
	super();
	dataPanel=null;
    }




    public JDPCommandQuery(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }



}
