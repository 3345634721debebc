package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.util.Debug;

public class RallyCommand_QuitVisualAction extends AppCommand {

    public RallyCommand_QuitVisualAction() {
        super();
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        // Run through Application.execute, which has already taken the top object (the form) off
        // the registry; the sheet of that form is left on top and is closed here, with a rollback.
        IRegisteredObject rObj = rApp.get();

        if (rObj instanceof FormSheet) {
            RallyCommand_Rollback dbCommand = new RallyCommand_Rollback();
            dbCommand.setApplication(rApp);
            dbCommand.execute();

            Debug.println(7, "RallyCommand_QuitVisualAction: " + rObj.getClass().getName());
            rApp.unregister(rObj);
        }
    }
}
