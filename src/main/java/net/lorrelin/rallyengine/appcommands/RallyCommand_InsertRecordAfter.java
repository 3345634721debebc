/*
 * Inserts a new record after the last form's current one. A sheet panel runs
 * JDPCommandInsertInstance with its flag set; otherwise the static insertRecord works on the
 * form's instance lists directly. Both constructors set requiresRefresh. execute1 takes a
 * different route: it steps the form to the next instance first, to decide between appending and
 * inserting.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandAddInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandInsertInstance;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_InsertRecordAfter extends AppCommand {

    public RallyCommand_InsertRecordAfter() {
        super();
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

        if (panel != null) {
            JDPCommandInsertInstance insertInstance = new JDPCommandInsertInstance(panel, true);
            panel.executeCommand(insertInstance);
        }

        else if (lastForm != null) {

            insertRecord(lastForm, true);
        }

    }

    /**
     * The form-only insert, as JDPCommandInsertInstance does it on a panel: a new instance before
     * the current one, or after it when after is true (appended when the current one is the last).
     */
    static void insertRecord(Form form, boolean after) {
        JDataPanelObjectInstance objInst = form.getCurrentInstance();
        // A form with no current instance, or with one not bound to a group instance, gets no
        // insert.
        if (objInst == null || objInst.getInstance() == null) {
            return;
        }
        JDataPanelGroupInstance grInst = objInst.getInstance();
        JDataPanelGroupInstanceList instList = grInst.getBaseList();
        if (after) {
            int i = instList.indexOf(grInst) + 1;
            // Example: with the current record at index 1 of 3, i is 2 and the new record goes
            // before index 2; at index 2, i is 3, past the end, so null is passed.
            grInst = i < instList.size() ? instList.get(i) : null;
        }
        objInst.set(instList.insertInstance(grInst));
    }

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

        // When there is a next record, the panel or form insert runs with the form's current
        // instance as nextInstance left it, and the form path inserts before that instance.
        lastForm.nextInstance(objInst);
        JDataPanelObjectInstance nextInst = lastForm.getCurrentInstance();
        // no next instance: the current one is the last, so append
        boolean newInst = nextInst == objInst;

        if (newInst) {
            if (panel != null) {
                JDPCommandAddInstance insertInstance = new JDPCommandAddInstance(panel);
                panel.executeCommand(insertInstance);
            }

            else {
                // On the form path, appending uses insertRecord with after set to true, which
                // passes null as the position when the current record is the last.
                insertRecord(lastForm, true);
            }
        }

        else {
            if (panel != null) {
                JDPCommandInsertInstance insertInstance = new JDPCommandInsertInstance(panel);
                panel.executeCommand(insertInstance);
            }

            else {
                insertRecord(lastForm, false);
            }
        }
    }
}
