/*
 * Moves to the last object of the current form. When the last form sheet has a panel, a
 * JDPCommandLastObject is run through that panel. Otherwise the last form itself moves its current
 * instance through lastInstanceObject.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandLastObject;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_LastField extends AppCommand {

    public RallyCommand_LastField() {
        super();
    }

    @Override
    public synchronized void execute() {

        // With no application there is nothing to look up, so the call does nothing.
        if (rApp == null) {
            return;
        }

        FormSheet lastSheet = rApp.getLastFormSheet();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        // The panel path takes priority. The form fallback is reached only when there is no last
        // sheet or the sheet has no panel.
        if (panel != null) {
            JDPCommandLastObject cmd = new JDPCommandLastObject(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            // If there is neither a panel nor a form, the command is a no-op, and so is a form
            // with no current instance.
            if (lastForm == null) {
                return;
            }
            JDataPanelObjectInstance instance = lastForm.getCurrentInstance();

            if (instance != null) {
                lastForm.lastInstanceObject(instance);
            }
        }
    }
}
