/*
 * Closes the registered object at the top of the application, committing first when it is a form.
 * The object recorded by notifyCmd or setLastRegistered decides the path when another object now
 * sits on top: a recorded form is only queued to close, and a recorded confirmation menu is left
 * alone. Otherwise the form's BeforeCommit listener can stop the commit, and for user-fired
 * commands its AfterExit listener chooses between unregistering now and queueing a close.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.rallyengine.ConfirmationMenu;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.util.Debug;

public class RallyCommand_FinishAction extends AppCommand {

    public RallyCommand_FinishAction() {
        super();
    }

    @Override
    public synchronized void execute() {

        Debug.println(7, "RallyCommand_FinishAction: start");
        IRegisteredObject rObj = rApp.get();

        // Example: another object was registered after notifyCmd recorded a form; that object is
        // on top, so the form is queued with flag true and no commit runs.
        if (rObj != lastRegistered && lastRegistered instanceof Form) {

            Form form = (Form) lastRegistered;
            rApp.addFormToBeClosed(form, true);
            return;
        }

        // A confirmation menu that chose FINISH ACTION is already finished; the menu that called
        // it stays.
        if (rObj != lastRegistered && lastRegistered instanceof ConfirmationMenu) {
            return;
        }

        if (rObj != null) {
            if (rObj instanceof Form) {

                Form form = (Form) rObj;

                boolean commit = true;
                boolean stop = false;
                // A true BeforeCommit result skips the update and the commit and queues the form
                // to close.
                stop = form.notifyListener("BeforeCommit");

                if (stop) {
                    rApp.addFormToBeClosed(form, true);
                    return;
                }

                if (commit) {
                    form.update();
                }

                rApp.getDataManager().commit();
                form.notifyListener("AfterCommit");

                if (firedByUser) {
                    stop = form.notifyListener("AfterExit");

                    if (!stop) {
                        Debug.println(7, "RallyCommand_FinishAction: " + rObj.getClass().getName());
                        rApp.unregister(rObj);
                    }

                    else {
                        // A true AfterExit result keeps the form registered and queues it with
                        // flag false instead.
                        rApp.addFormToBeClosed(form, false);
                    }
                }

                else {
                    Debug.println(7, "RallyCommand_FinishAction: " + rObj.getClass().getName());
                    rApp.unregister(rObj);
                }
            }

            else {
                // Objects that are not forms are unregistered without any commit.
                Debug.println(7, "RallyCommand_FinishAction: " + rObj.getClass().getName());
                rApp.unregister(rObj);
            }
        }

        else {
            Debug.println(7, "RallyCommand_FinishAction: no object");
        }

        Debug.println(7, "RallyCommand_FinishAction: finish\r\n");
    }
}
