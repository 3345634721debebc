/*
 * Removes a preceding finish-action or insert-after command from the application's command
 * history, together with the ignore command on top of it.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.util.Debug;

public class RallyCommand_Ignore extends AppCommand {

    public RallyCommand_Ignore() {
        super();
    }

    public synchronized void execute0() {

        Debug.println(7, "RallyCommand_Ignore: partial supported ");

        if (rApp == null) {
            return;
        }

        ICommand cmd = rApp.getCommandManager().getLastCommand();

        if (cmd instanceof RallyCommand_Ignore) {
            cmd = rApp.getCommandManager().getLastCommand();
        }

        if (cmd instanceof RallyCommand_FinishAction || cmd instanceof RallyCommand_InsertRecordAfter) {

            ICommand popcmd = rApp.getCommandManager().popLastCommand();

            if (popcmd instanceof RallyCommand_Ignore) {
                rApp.getCommandManager().popLastCommand();
            }
        }
    }

    @Override
    public synchronized void execute() {

        // Nothing is popped unless the newest history entry is an Ignore command.
        Debug.println(7, "RallyCommand_Ignore: partial supported ");
        if (rApp == null) {
            return;
        }

        ICommand cmd = rApp.getCommandManager().getLastCommand();

        // allow to ignore only the older commands than the current one
        if (cmd instanceof RallyCommand_Ignore) {
            // getLastCommand(1) is the entry below the newest. Example: a history ending in
            // InsertRecordAfter then Ignore loses both entries, while one ending in FirstRecord
            // then Ignore keeps both.
            cmd = rApp.getCommandManager().getLastCommand(1);

            if (cmd instanceof RallyCommand_FinishAction || cmd instanceof RallyCommand_InsertRecordAfter) {
                rApp.getCommandManager().popLastCommand();
                rApp.getCommandManager().popLastCommand();
            }
        }
    }
}
