/*
 * Only logs at debug level 7 that this command is unsupported, naming its class.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.util.Debug;

public class RallyCommand_ExtendQuery extends AppCommand {

    public RallyCommand_ExtendQuery() {
        super();
    }

    @Override
    public synchronized void execute() {
        Debug.println(7, getClass().getName() + " - Unsupported Rally Command!");
    }
}
