/*
 * Deletes the record under the last form's current instance and makes a neighbouring one current.
 * With a sheet panel the work goes to the panel as a JDPCommandDeleteInstance; otherwise the same
 * steps run on the form's data directly. Both constructors set requiresRefresh, so the command
 * reports that it needs a refresh.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupInstanceList;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandDeleteInstance;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_DeleteRecord extends AppCommand {

    public RallyCommand_DeleteRecord() {
        super();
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

        if (panel != null) {
            JDPCommandDeleteInstance delInstance = new JDPCommandDeleteInstance(panel);
            panel.executeCommand(delInstance);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm != null) {
                // The steps of JDPCommandDeleteInstance, on the form: the current instance is
                // removed and the one now at its place (or the new last one) becomes current.
                JDataPanelObjectInstance objInst = lastForm.getCurrentInstance();
                if (objInst == null || objInst.getInstance() == null) {
                    return;
                }
                JDataPanelGroupInstance grInst = objInst.getInstance();
                JDataPanelGroup grGr = grInst.getBaseGroup();
                int index = grGr.getData().indexOf(grInst);
                JDataPanelGroupInstanceList instList = grInst.getBaseList();
                // A group instance that is not in its group's data (index -1), or that has no base
                // list, is left untouched.
                if (index >= 0 && instList != null) {
                    instList.removeInstance(grInst);
                    // The index is taken before removal. Example: with three records, deleting
                    // index 2 leaves two, so index drops to 1 and the new last one becomes
                    // current; deleting index 0 keeps 0, which is now the old second record.
                    if (index >= grGr.getData().size()) {
                        index--;
                    }
                    grInst = grGr.getData().get(index);
                    if (grInst != null) {
                        objInst.set(grInst);
                        instList = grInst.getBaseList();
                        if (instList != null) {
                            instList.adjustStart();
                        }
                    }
                }
            }
        }
    }
}
