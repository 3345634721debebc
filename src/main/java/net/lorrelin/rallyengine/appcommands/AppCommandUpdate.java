/*
 * Writes the last form's edits and commits them through the application's data manager, with
 * BeforeCommit fired before and AfterCommit after; a missing application or form ends it with no
 * change.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelListener;
import net.lorrelin.rallyengine.Form;

public class AppCommandUpdate extends AppCommand {

    public AppCommandUpdate() {
        super();
    }

    @Override
    public synchronized void execute() {
        if (rApp == null) {
            return;
        }

        Form form = rApp.getLastForm();
        if (form == null) {
            return;
        }

        JDataPanelListener listener = form.getListener("BeforeCommit");
        if (listener != null) {
            listener.eventFired("BeforeCommit");
            // With a BeforeCommit listener, the update goes ahead only if errorFlag is true after
            // the listener fires.
            if (!rApp.errorFlag) {
                return;
            }
        }

        form.update();
        rApp.getDataManager().commit();

        form.notifyListener("AfterCommit");
    }
}
