/*
 * Builds a plain-text dump of a panel's model and shows it in a new MDI sheet. execute makes the
 * sheet and a scrolling text area and fills it from getDebugText, which can also be called alone
 * with any model to get the same text. The dump lists, in order, the current instance details,
 * every group with its data store, the mode, the definition text and an XML data snapshot.
 */
package net.lorrelin.jdatapanel.commands;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import net.lorrelin.datamanager.DataStore;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.ModeStyle;
import net.lorrelin.mdi.MDISheet;
import net.lorrelin.util.xml.XMLNode;

public class JDPCommandDebug extends JDPAbstractCommand {

	public JDPCommandDebug()
	{
		super();
		dataPanel = null;
	}
	
	public JDPCommandDebug(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}
		
	/**
	 * Opens the dump in its own sheet, maximized; closing that sheet neither exits nor saves a
	 * log. Nothing opens without a panel.
	 */
	public void execute()
	{
        super.execute();
        
        if(dataPanel == null) return;
        
        JDataPanelModel model = dataPanel.getModel();
        MDISheet  si = new MDISheet("Debug for " + model.getName());
        JTextArea ta = new JTextArea();
        ta.setWrapStyleWord(true);
        ta.setBorder(new EtchedBorder());
        // A fixed-width font keeps the column layout of the definition and XML text readable.
        ta.setFont(new Font("Courier New", Font.PLAIN, 11));   
        
        JScrollPane sp = new JScrollPane(ta);
        
        si.getContentPane().add(sp);                 

        ta.append(getDebugText(model));

		si.setExitOnClose(false);
		si.setSaveLogOnExit(false);
		si.open();
		si.setExtendedState(MDISheet.MAXIMIZED_BOTH);
	}

	/**
	 * The text of the dump: the current instance, field, group and group instance, each group's
	 * data store, the mode, the definition text and a data snapshot.
	 */
	public String getDebugText(JDataPanelModel model)
	{
		// All sections go into one buffer, with each line ended by CR LF.
		StringBuffer ta = new StringBuffer();
        JDataPanelObjectInstance inst = model.getCurrentInstance();
        // The current-instance block appears only when there is a current instance, and each of
        // its field, group and group-instance parts only when that part is not null.
        if(inst != null)
        {
        	ta.append("ObjectInstance info:\r\n");
        	ta.append(inst.debug());
            ta.append("\r\n");

        	JDataPanelField field = inst.getField();					
            if(field != null)
            {
                ta.append("Current field info:\r\n");
                ta.append(field.getName());
                ta.append("\r\n");
            }
            JDataPanelGroup group = inst.getGroup();
            if(group != null)
            {
                ta.append("Current group info:\r\n");
                ta.append(group.getName());
                ta.append("\r\n");
            }
            JDataPanelGroupInstance groupInst = inst.getInstance();
            if(groupInst != null)
                {
                	ta.append("Current group instance info:\r\n");
                	ta.append(Integer.toString(groupInst.dataIndex()));
                    ta.append("\r\n");                    	
            	}
        	}    
        // The iterator walks every object of the model; only groups add a line, with the data
        // store name, row count and definition when the group has a store.
        JDataPanelObjectIterator it = new JDataPanelObjectIterator(model);
        while(it.goNext()){
        	JDataPanelObject obj = it.getCurrent();
        	// type 3 is a group
        	if(obj.getType() == JDataPanelObjectType.Group)
        	{
	        	JDataPanelGroup group = (JDataPanelGroup)obj;					
	        	ta.append("\r\nGroup: ");
	        	ta.append(group.getName());
	            DataStore ds = (DataStore) group.getDataStore();
	        	if(ds != null) {
	            	ta.append("; DataStore: ");
	            	ta.append(ds.getName());
	            	ta.append(", rowCount = ");
	            	// A store reporting 0 rows is asked to retrieve, and the value retrieve
	            	// returns is printed as the count, so producing the dump can load data. For
	            	// example, an empty store that retrieves 12 rows prints rowCount = 12; if
	            	// retrieve throws, 0 is printed.
	            	int rc = ds.getRowCount();
	            	if(rc == 0)
	            		try {
	            			rc = ds.retrieve();
	            		} catch (Exception e) {}
	            	ta.append(Integer.toString(rc));
	            	ta.append("\r\n");
	            	// A failing getDefinition leaves that part out and the dump goes on to the
	            	// next group.
	            	try {
	            		ta.append(ds.getDefinition());
	            	} catch (Exception e) {};
	        	}
                ta.append("\r\n");
        	}
        }    
        
        ta.append("\r\n");
        ta.append("ModeStyle: ");
        ta.append(ModeStyle.getText(model.getMode()));
        ta.append("\r\n\r\n");   
        
        ta.append("Model jdp-representation:\r\n\r\n");
        ta.append(model.getDefinitionText());              
        ta.append("\r\n\r\n");
        
        ta.append("Model data snapshot:\r\n\r\n");                
        XMLNode dataNode = model.getDataSnapshot(true);
        dataNode.setIndentAttributes(false);
        ta.append(dataNode.getXML());           
        
        
		return ta.toString();
	}
}
