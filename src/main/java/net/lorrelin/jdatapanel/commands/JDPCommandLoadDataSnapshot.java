/*
 * Lets the user pick a file, parses it as XML into a node tree and hands that tree to the model as
 * its data snapshot, then repaints the panel.
 */
package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.util.FileChooseService;
import net.lorrelin.util.FileService;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

public class JDPCommandLoadDataSnapshot extends JDPAbstractCommand {

    public JDPCommandLoadDataSnapshot()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandLoadDataSnapshot(JDataPanel dataPanel)
    {
        this.dataPanel = dataPanel;
    }

    public void execute()
    {
        super.execute();

        if(dataPanel == null) return;

        JDataPanelModel model = dataPanel.getModel();
        if(model == null) return;

        // The chooser gets a start folder, the dsnp extension and the panel as parent; a null
        // result skips loading.
        String fileName = FileChooseService.getFileReaderPath("c:/Temp5/", "dsnp", dataPanel);
        if(fileName != null) {
	        XMLReader r = new XMLReader();
	        r.setSource(FileService.loadFile(fileName));
	        XMLNode node = new XMLNode();
	      	// The whole tree is read from the file's text before the model receives it.
	      	node.load(r);
	
	        model.setDataSnapshot(node, true);
	
	    	dataPanel.repaint();
        }
	}
}
