/*
 * Placeholder for a command the runtime does not support: execute only writes an
 * unsupported-command message through Debug.println.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.util.Debug;

public class RallyCommand_LastScrollArea extends AppCommand {

    public RallyCommand_LastScrollArea() {
        super();
    }

    @Override
    public synchronized void execute() {
        Debug.println(7, "Unsupported Rally Command - RallyCommand_LastScrollArea");
    }
}
