/*
 * Logs that the empty command ran; when a context is set, it first prints the context's class name
 * and an arrow to standard output.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.util.Debug;

public class RallyCommand_Empty extends AppCommand {

    public RallyCommand_Empty() {
        super();
    }

    @Override
    public synchronized void execute() {
        if (context != null) {
            System.out.print(context.getClass().getName() + " -> ");
        }

        Debug.println(7, "RallyCommand_Empty");
    }
}
