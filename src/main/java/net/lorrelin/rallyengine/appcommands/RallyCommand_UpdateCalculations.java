package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_UpdateCalculations extends AppCommand {

    public RallyCommand_UpdateCalculations() {
        super();
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        FormSheet lastSheet = rApp.getLastFormSheet();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        // Calculated values are computed again when the form is shown: the panel repaints it,
        // otherwise the last form is shown directly.
        if (panel != null) {
            panel.repaint();
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm != null) {
                lastForm.show();
            }
        }
    }
}
