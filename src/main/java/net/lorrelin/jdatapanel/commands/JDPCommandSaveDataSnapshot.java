/*
 * Writes the model's data snapshot to a file as XML. The snapshot node is made level 0, its level
 * is passed down to its children, attribute indenting is turned off, and the text is saved at a
 * path picked through the file chooser service.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.util.FileChooseService;
import net.lorrelin.util.FileService;
import net.lorrelin.util.xml.XMLNode;

public class JDPCommandSaveDataSnapshot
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

	XMLNode node=model.getDataSnapshot(true);
	// The node is leveled again so the written XML starts at level 0 whatever level the snapshot
	// came with.
	node.setLevel(0);
	node.propagateLevel();

	node.setIndentAttributes(false);

	// The chooser gets a start folder, the "dsnp" string and the panel.
	String tempPath=FileChooseService.getFileWriterPath("c:/Temp5/","dsnp",dataPanel);
	FileService.saveFile(tempPath,node.getXML());
    }




    public JDPCommandSaveDataSnapshot() {
	super();
	dataPanel=null;
    }




    public JDPCommandSaveDataSnapshot(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }



}
