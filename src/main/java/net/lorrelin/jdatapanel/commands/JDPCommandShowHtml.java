/*
 * Renders the model as HTML and shows the text in a new maximized sheet. The model's renderer is
 * swapped for an HTML renderer for a single show call and then put back, and the HTML it collected
 * is placed in an editable editor pane.
 */
package net.lorrelin.jdatapanel.commands;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import net.lorrelin.jdatapanel.IRenderer;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelHtmlRenderer;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.mdi.MDISheet;

public class JDPCommandShowHtml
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
	MDISheet form=new MDISheet("Html view for "+model.getName());
	JEditorPane view=new JEditorPane();
	view.setEditable(true);
	view.setBorder(new EtchedBorder());
	view.setFont(new Font("Courier New",Font.PLAIN,10));
	form.getContentPane().add(new JScrollPane(view));
	// The current renderer is saved so it goes back in place as soon as the HTML has been
	// collected.
	IRenderer irenderer=model.getRenderer();
	JDataPanelHtmlRenderer renderer=new JDataPanelHtmlRenderer(model.getName());
	model.setRenderer(renderer);
	model.show();
	model.setRenderer(irenderer);
	// The text comes from the local HTML renderer, which still holds its output after the old
	// renderer is restored.
	view.setText(renderer.getHtml());
	// Closing this sheet is set not to exit or save a log, and the sheet is maximized only after
	// it opens.
	form.setExitOnClose(false);
	form.setSaveLogOnExit(false);
	form.open();
	form.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }




    public JDPCommandShowHtml() {
	super();
	dataPanel=null;
    }




    public JDPCommandShowHtml(JDataPanel dataPanel) {
	super();
	this.dataPanel=dataPanel;
    }

}
