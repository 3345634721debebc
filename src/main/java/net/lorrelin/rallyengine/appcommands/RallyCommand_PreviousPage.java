/*
 * Moves the last form back one page: through the last sheet's panel as a JDPCommandPrevPage when a
 * panel exists, else by calling prevPage on the last form. rApp must be set, by the second
 * constructor or otherwise; without it, or without a form in the fallback branch, nothing happens.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevPage;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_PreviousPage extends AppCommand {

    public RallyCommand_PreviousPage() {
        super();
    }

    public RallyCommand_PreviousPage(RallyApplication rApp) {
        super(rApp);
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        // A missing sheet leaves panel null, which sends control to the form branch.
        FormSheet lastSheet = rApp.getLastFormSheet();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        // With a sheet panel, the move runs through the panel's command execution; otherwise the
        // last form is handled directly.
        if (panel != null) {
            JDPCommandPrevPage cmd = new JDPCommandPrevPage(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm == null) {
                return;
            }
            lastForm.prevPage();
        }
    }
}
