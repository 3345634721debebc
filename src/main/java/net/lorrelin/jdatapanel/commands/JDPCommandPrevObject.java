/*
 * Steps the current instance back through model.prevInstanceObject, then selects the instance that
 * was current before the call. Unlike the instance and page commands, it shows the editor again
 * before the selection runs.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandPrevObject
    extends JDPAbstractCommand {


    public void execute() {
	super.execute();
	if (dataPanel == null) {
	    return;
	}
	JDataPanelModel model=dataPanel.getModel();
	JDataPanelObjectInstance oi=model.getCurrentInstance();
	// Without a current instance nothing is hidden or changed.
	if (oi!=null) {
	    dataPanel.hideEdit();
	    model.prevInstanceObject(oi);
	    dataPanel.showEdit();
	    dataPanel.executeCommand(new JDPCommandSelectInstance(dataPanel,oi));
	}
    }




    public JDPCommandPrevObject() {
	super();
	dataPanel=null;
    }




    public JDPCommandPrevObject(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }



}
