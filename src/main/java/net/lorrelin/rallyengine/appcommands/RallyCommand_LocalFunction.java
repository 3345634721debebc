/*
 * Runs the local-function command for the Rally application. When the last form sheet has a panel,
 * a JDPCommandLocalFunction is executed through that panel. Without one, the last form's current
 * instance is only fetched.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.commands.JDPCommandLocalFunction;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_LocalFunction extends AppCommand {

    public RallyCommand_LocalFunction() {
        super();
    }

    @Override
    public synchronized void execute() {

        // A missing application ends the command before any sheet or form lookup.
        if (rApp == null) {
            return;
        }

        FormSheet lastSheet = rApp.getLastFormSheet();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        // With a sheet panel, the command runs through the panel's command execution; otherwise
        // the last form is handled directly.
        if (panel != null) {
            JDPCommandLocalFunction cmd = new JDPCommandLocalFunction(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm != null) {
                lastForm.getCurrentInstance();
            }
        }
    }
}
