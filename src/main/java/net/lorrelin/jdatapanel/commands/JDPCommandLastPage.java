package net.lorrelin.jdatapanel.commands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class JDPCommandLastPage extends JDPAbstractCommand {

    public JDPCommandLastPage()
    {
        super();
        dataPanel = null;
    }

    public JDPCommandLastPage(JDataPanel dataPanel)
    {
        this.dataPanel = dataPanel;
    }

    public void execute(){
        super.execute();

        if(dataPanel==null)
            return;

        JDataPanelModel model = dataPanel.getModel();
        JDataPanelObjectInstance objInst =
                model.getCurrentInstance();

                    if(objInst == null)
                        return;
                    else
                    {
                        dataPanel.hideEdit();
                        // When not on the last page, pages are advanced one at a time until
                        // isLastPage is true; each page is laid out (show), since isLastPage reads
                        // the last row that the layout placed.
                        if(!model.isLastPage())
                        {
							while(!model.isLastPage() && model.nextPage())
								model.show();
							

	
	                        JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, objInst);
	        				dataPanel.executeCommand(cmd);
	
                        }
						else{
	                        // Already on the last page, editing is shown again before the same
	                        // object instance is reselected.
	                        dataPanel.showEdit();
	                        JDPCommandSelectInstance cmd = new JDPCommandSelectInstance(dataPanel, objInst);
	        				dataPanel.executeCommand(cmd);
						}
   
                    }
    }
}
