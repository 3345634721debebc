/*
 * Prints the panel by passing it to a new JDataPanelPrinting and calling print.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelPrinting;

public class JDPCommandPrint
    extends JDPAbstractCommand {


    public void execute() {
	super.execute();
	// Each run builds a fresh printing helper, so nothing is kept from one print to the next.
	JDataPanelPrinting dpp=new JDataPanelPrinting(dataPanel);
	dpp.print();
    }




    public JDPCommandPrint() {
	super();
	dataPanel=null;
    }




    public JDPCommandPrint(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }

}
