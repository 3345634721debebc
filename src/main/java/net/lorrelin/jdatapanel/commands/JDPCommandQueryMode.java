/*
 * Puts the panel into query mode: the model's data and query data are reset, the mode is set to
 * QUERY and the model is rebuilt while the editor is hidden, then the panel repaints.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.ModeStyle;

public class JDPCommandQueryMode
    extends JDPAbstractCommand {


    public void execute() {
	super.execute();
	if (dataPanel == null) {
	    return;
	}
	JDataPanelModel model=dataPanel.getModel();
	if (model!=null) {
	    dataPanel.hideEdit();
	    // Both resets run before the mode change and the build.
	    model.resetData();
	    model.resetQueryData();
	    model.setMode(ModeStyle.QUERY);
	    model.build();
	    dataPanel.showEdit();
	    dataPanel.repaint();
	}
    }




    public JDPCommandQueryMode() {
	super();
	dataPanel=null;
    }




    public JDPCommandQueryMode(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }



}
