/*
 * Marks the group instance that holds a given object instance as selected, either as the only
 * selection or by flipping its current state, and then refreshes the panel's scroll bar and
 * repaints. Other commands run it after moving the current instance.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandSelectInstance
    extends JDPAbstractCommand {

    /**
     * True makes execute flip the group's selected flag; false clears the selection through
     * gi.getRoot() first and then selects the group.
     */
    protected boolean toggle;




    protected JDataPanelObjectInstance objInstance;




    public void execute() {
	super.execute();
	// With no object instance or no group, execute returns before touching the panel, so nothing
	// is repainted.
	if (objInstance==null) {
	    return;
	}
	JDataPanelGroupInstance gi=objInstance.getInstance();
	if (gi==null) {
	    return;
	}
	JDataPanelGroupInstanceList list=gi.getBaseList();
	// Selection changes only while the group is still in its base list; otherwise the scroll bar
	// update and repaint still run.
	if (list!=null && list.contains(gi)) {
	    if (toggle) {
		gi.setSelected(!gi.getSelected());
	    }
	    else {
		gi.getRoot().cleanSelection();
		gi.setSelected(true);
	    }
	}
	// The constructors that can leave dataPanel null also leave objInstance null, so the early
	// return above stops before this point.
	dataPanel.adjustScrollBar();
	dataPanel.repaint();
    }




    private final void initFields() {
	toggle=false;
	objInstance=null;
    }






    public JDPCommandSelectInstance() {
	super();
	initFields();
	objInstance=null;
	toggle=false;
    }




    public JDPCommandSelectInstance(JDataPanel dataPanel) {
	super();
	initFields();
	this.dataPanel=dataPanel;
	toggle=false;
	objInstance=null;
	if (dataPanel!=null) {
	    // The instance is taken when the command is built, not when it runs.
	    objInstance=dataPanel.getModel().getCurrentInstance();
	}
    }




    public JDPCommandSelectInstance(JDataPanel dataPanel,JDataPanelObjectInstance objInstance) {
	super();
	initFields();
	this.dataPanel=dataPanel;
	this.objInstance=objInstance;
	toggle=false;
    }




    public JDPCommandSelectInstance(JDataPanel dataPanel,JDataPanelObjectInstance objInstance,boolean toggle) {
	super();
	initFields();
	this.dataPanel=dataPanel;
	this.objInstance=objInstance;
	this.toggle=toggle;
    }

}
