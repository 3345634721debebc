package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.commands.JDPCommandDeleteInstance;
import net.lorrelin.jdatapanel.swing.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_DeleteRecord extends AppCommand {

    public RallyCommand_DeleteRecord() {
        super();
        // Both constructors mark this command as requiring a refresh.
        requiresRefresh = true;
    }

    public RallyCommand_DeleteRecord(RallyApplication rApp) {
        super(rApp);
        requiresRefresh = true;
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

        // A sheet panel takes precedence and the delete runs through the panel's command
        // execution. Otherwise it runs directly on the last form; with neither, nothing is
        // deleted.
        if (panel != null) {
            JDPCommandDeleteInstance delInstance = new JDPCommandDeleteInstance(panel);
            panel.executeCommand(delInstance);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm != null) {
                JDPCommandDeleteInstance delInstance = new JDPCommandDeleteInstance(lastForm);
                delInstance.execute();
            }
        }
    }
}
