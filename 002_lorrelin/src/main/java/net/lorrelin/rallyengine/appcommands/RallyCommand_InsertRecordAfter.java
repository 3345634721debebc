package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandAddInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandInsertInstance;
import net.lorrelin.jdatapanel.swing.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_InsertRecordAfter extends AppCommand {

    public RallyCommand_InsertRecordAfter() {
        super();
        // Both constructors mark this command as requiring a refresh.
        requiresRefresh = true;
    }

    public RallyCommand_InsertRecordAfter(RallyApplication rApp) {
        super(rApp);
        requiresRefresh = true;
    }

    @Override
    public synchronized void execute() {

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
            JDPCommandInsertInstance insertInstance = new JDPCommandInsertInstance(panel, true);
            panel.executeCommand(insertInstance);
        }

        else if (lastForm != null) {

            JDPCommandInsertInstance insertInstance = new JDPCommandInsertInstance(lastForm, true);
            insertInstance.execute();
        }

    }

    /**
     * Appends when the current instance is the last one and inserts otherwise, deciding by moving
     * the current instance forward first.
     */
    public synchronized void execute1() {

        if (rApp == null) {
            return;
        }

        FormSheet lastSheet = rApp.getLastFormSheet();
        Form lastForm = rApp.getLastForm();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        if (lastForm == null) {
            return;
        }

        JDataPanelObjectInstance objInst = lastForm.getCurrentInstance();

        if (objInst == null) {
            return;
        }

        // Advancing is the probe: if the current instance is unchanged afterward, there was no
        // next one.
        lastForm.nextInstance(objInst);
        JDataPanelObjectInstance nextInst = lastForm.getCurrentInstance();
        // no next instance: the current one is the last, so append
        boolean newInst = nextInst == objInst;

        if (newInst) {
            // Both branches route through the panel when it exists and otherwise execute directly
            // on the last form.
            if (panel != null) {
                JDPCommandAddInstance insertInstance = new JDPCommandAddInstance(panel);
                panel.executeCommand(insertInstance);
            }

            else {
                JDPCommandAddInstance insertInstance = new JDPCommandAddInstance(lastForm);
                insertInstance.execute();
            }
        }

        else {
            if (panel != null) {
                JDPCommandInsertInstance insertInstance = new JDPCommandInsertInstance(panel);
                panel.executeCommand(insertInstance);
            }

            else {
                JDPCommandInsertInstance insertInstance = new JDPCommandInsertInstance(lastForm);
                insertInstance.execute();
            }
        }
    }
}
