/*
 * Moves the current view to the next record. The most recent sheet's panel runs the move as a
 * command when that panel exists. Otherwise the most recent form steps forward from its current
 * instance. With no application, form or current instance, nothing changes.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandNextInstance;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_NextRecord extends AppCommand {

    public RallyCommand_NextRecord() {
        super();
    }

    public RallyCommand_NextRecord(RallyApplication rApp) {
        super(rApp);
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
            JDPCommandNextInstance cmd = new JDPCommandNextInstance(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm == null) {
                return;
            }
            // The move starts from this instance, so a form without a current record is left as it
            // is.
            JDataPanelObjectInstance instance = lastForm.getCurrentInstance();

            if (instance != null) {
                lastForm.nextInstance(instance);
            }
        }
    }
}
