package net.lorrelin.jdatapanel.commands;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.design.JDataPanelBuilder;
import net.lorrelin.mdi.MDISheet;

/**
 * Opens the model's definition in a builder on its own maximized sheet. Saving in the builder
 * writes the definition back into the model.
 */
public class JDPCommandDesign extends JDPAbstractCommand {

	protected JDataPanelModel model;
	protected JDataPanelBuilder panelBuilder;
	
	public JDPCommandDesign()
	{
		super();
		dataPanel = null;
	}
	
	public JDPCommandDesign(JDataPanel dataPanel)
	{
		this.dataPanel = dataPanel;
	}
	
	public void execute()
	{
        super.execute();
        
        if(dataPanel == null) return;
        
        model = dataPanel.getModel();
        if(model == null) return;
        
        MDISheet   si = new MDISheet("Design for " + model.getName() + " - readonly mode");
        panelBuilder = new JDataPanelBuilder(true);
				
        
    	// The listener keeps the model, builder and panel of this sheet, so each sheet saves into its
    	// own builder and model even if execute runs again on the same command object.
    	final JDataPanelModel sheetModel = model;
    	final JDataPanelBuilder sheetBuilder = panelBuilder;
    	final JDataPanel sheetPanel = dataPanel;
    	panelBuilder.addSaveListener(
        	new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The saved objects replace the old ones, and the panel shows them rebuilt.
				sheetModel.removeAll();
				sheetModel.setDefinition(sheetBuilder.getDefinition());
				sheetModel.build();
				sheetPanel.repaint();
			}
		});

    	Container c = si.getContentPane();
    	c.setLayout(new BorderLayout());
        c.add(panelBuilder, BorderLayout.CENTER);
        // The builder receives the definition as XML text.
        panelBuilder.setDefinition(model.getDefinition().getXML());
        
		si.setExitOnClose(false);
		si.setSaveLogOnExit(false);
		si.open();
		si.setExtendedState(MDISheet.MAXIMIZED_BOTH);
	}
}
