/*
 * Inserts a record into whatever the Rally application last displayed. execute prefers the panel
 * of the last form sheet and runs a panel insert-instance command on it. Otherwise it hands the
 * last form to RallyCommand_InsertRecordAfter.insertRecord with false as the second argument.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.commands.JDPCommandInsertInstance;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_InsertRecordBefore extends AppCommand {

    public RallyCommand_InsertRecordBefore() {
        super();
        // Both constructors mark this command as requiring a refresh.
        requiresRefresh = true;
    }

    public RallyCommand_InsertRecordBefore(RallyApplication rApp) {
        super(rApp);
        requiresRefresh = true;
    }

    @Override
    public synchronized void execute() {

        // Without an application there is no sheet or form to look up, so the command does
        // nothing.
        if (rApp == null) {
            return;
        }

        FormSheet lastSheet = rApp.getLastFormSheet();
        Form lastForm = rApp.getLastForm();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        // The sheet panel takes precedence, otherwise the last form is used; with neither, nothing
        // is inserted.
        if (panel != null) {
            JDPCommandInsertInstance insertInstance = new JDPCommandInsertInstance(panel);
            panel.executeCommand(insertInstance);
        }

        else if (lastForm != null) {
            // Reuses the static insert of RallyCommand_InsertRecordAfter rather than its own
            // logic.
            RallyCommand_InsertRecordAfter.insertRecord(lastForm, false);
        }

    }
}
