package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.datamanager.DataManager;
import net.lorrelin.interfaces.IDataManager;

public class RallyCommand_Rollback extends AppCommand {

    public RallyCommand_Rollback() {
        super();
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        IDataManager idm = rApp.getDataManager();
        if (idm == null) {
            return;
        }

        // Any failure, including an IDataManager that is not a DataManager, is swallowed and
        // nothing is reported.
        try {
            DataManager dm = (DataManager) idm;
            dm.rollback();
        } catch (Exception e) {
        }
    }
}
