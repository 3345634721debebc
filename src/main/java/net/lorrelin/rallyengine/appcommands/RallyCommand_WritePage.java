/*
 * Writing a page has no effect here: execute only logs an unsupported-command message through
 * Debug.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.util.Debug;

public class RallyCommand_WritePage extends AppCommand {

    public RallyCommand_WritePage() {
        super();
    }

    @Override
    public synchronized void execute() {
        Debug.println(7, "Unsupported Rally Command - RallyCommand_WritePage");
    }
}
