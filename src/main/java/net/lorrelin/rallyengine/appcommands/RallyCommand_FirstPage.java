/*
 * Goes to the first page of the last form: a JDPCommandFirstPage on the sheet's panel when one
 * exists, otherwise the form's current instance is cleared.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.commands.JDPCommandFirstPage;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_FirstPage extends AppCommand {

    public RallyCommand_FirstPage() {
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

        if (panel != null) {
            JDPCommandFirstPage cmd = new JDPCommandFirstPage(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm == null) {
                return;
            }
            int page = lastForm.getCurrentPage();

            // A current page of 0 ends the command with no change.
            if (page == 0) {
                return;
            }

            lastForm.setCurrentInstance(null);
            // The instance is read back at once; the returned value is not used.
            lastForm.getCurrentInstance();

        }
    }
}
