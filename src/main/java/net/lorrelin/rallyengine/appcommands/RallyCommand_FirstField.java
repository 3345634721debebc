/*
 * Moves input to the first object of the last form's current record: through a
 * JDPCommandFirstObject on the sheet's panel when there is one, otherwise through the form's
 * firstInstanceObject.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.commands.JDPCommandFirstObject;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_FirstField extends AppCommand {

    public RallyCommand_FirstField() {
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
            JDPCommandFirstObject cmd = new JDPCommandFirstObject(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm != null) {
                // Without a panel the form works on its own current instance; no application or no
                // form means no change.
                lastForm.firstInstanceObject(lastForm.getCurrentInstance());
            }
        }
    }
}
