package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.datamanager.DataManager;
import net.lorrelin.interfaces.IDataManager;

public class RallyCommand_Commit extends AppCommand {

    public RallyCommand_Commit() {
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

        // Any failure, including an IDataManager that is not a DataManager, is passed on to the
        // caller.
        try {
            DataManager dm = (DataManager) idm;
            dm.commit();
        } catch (Exception e) {
            throw new IllegalStateException("Commit failed", e);
        }
    }
}
