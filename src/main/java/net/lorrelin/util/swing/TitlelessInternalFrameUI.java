/*
 * Replaces an internal frame's north pane with a panel supplied by the caller, or with an empty
 * label when no panel is given.
 */
package net.lorrelin.util.swing;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**

InternalFrame without default title pane
*/
public class TitlelessInternalFrameUI extends BasicInternalFrameUI {

protected JPanel titlePanel;

protected JComponent createNorthPane(JInternalFrame w) { 
   // A standard title pane is still stored in the inherited titlePane field, even though the
   // returned component is the custom panel or the blank label.
   titlePane = new BasicInternalFrameTitlePane(w);
   if (titlePanel != null) return titlePanel;
   return new JLabel();
   }


public TitlelessInternalFrameUI(JInternalFrame b) {
   super(b);
   titlePanel = null;
   }

public TitlelessInternalFrameUI(JInternalFrame b, JPanel panel) {
   super(b);
   titlePanel = panel;
   }


}
