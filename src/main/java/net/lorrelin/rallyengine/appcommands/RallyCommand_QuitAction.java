/*
 * Quits the application's current registered object: a form is sent BeforeQuit, a form or sheet is
 * rolled back via RallyCommand_Rollback, then any object is logged and unregistered; with none,
 * only a log line is written.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.util.Debug;

public class RallyCommand_QuitAction extends AppCommand {

    public RallyCommand_QuitAction() {
        super();
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        IRegisteredObject rObj = rApp.get();

        if (rObj != null) {
            // A form is left without update: BeforeQuit runs and its changes are rolled back.
            if (rObj instanceof Form) {
                Form form = (Form) rObj;
                form.notifyListener("BeforeQuit");
            }

            if (rObj instanceof Form || rObj instanceof FormSheet) {
                // The rollback gets this command's application; without one, or without a data
                // manager, it does nothing.
                RallyCommand_Rollback dbCommand = new RallyCommand_Rollback();
                dbCommand.setApplication(rApp);
                dbCommand.execute();
            }

            Debug.println(7, "RallyCommand_QuitAction: " + rObj.getClass().getName());
            rApp.unregister(rObj);
        }

        else {
            Debug.println(7, "RallyCommand_QuitAction: no object");
        }
    }
}
