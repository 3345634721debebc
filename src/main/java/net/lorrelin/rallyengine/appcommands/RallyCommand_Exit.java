/*
 * A command whose execute override does nothing at all.
 */
package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_Exit extends AppCommand {

    public RallyCommand_Exit() {
        super();
    }

    @Override
    public synchronized void execute() {

    }
}
