/*
 * Calls rollback on the application's data manager, then rebuilds the most recent form. A failed
 * rollback is swallowed, including one where the data manager is not a DataManager, and the
 * rebuild still runs.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.datamanager.DataManager;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.jdatapanel.commands.JDPCommandBuild;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_Rollback extends AppCommand {

    public RallyCommand_Rollback() {
        super();
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        // With no data manager the command returns before any rebuild.
        IDataManager idm = rApp.getDataManager();
        if (idm == null) {
            return;
        }

        try {
            DataManager dm = (DataManager) idm;
            dm.rollback();
        } catch (Exception e) {
        }

        // The open form shows the rows as the database holds them again; on the desktop its
        // panel builds it.
        Form form = rApp.getLastForm();
        FormSheet lastSheet = rApp.getLastFormSheet();
        // The panel is used only when the last sheet shows this same form. Otherwise the form
        // builds itself, and with neither nothing is rebuilt.
        if (lastSheet != null && lastSheet.getModel() == form && lastSheet.getPanel() != null) {
            lastSheet.getPanel().executeCommand(new JDPCommandBuild(lastSheet.getPanel()));
        } else if (form != null) {
            form.build();
        }
    }
}
