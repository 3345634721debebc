/*
 * A command whose execute override does nothing, so no debug line either.
 */
package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_CopyFieldValue extends AppCommand {

    public RallyCommand_CopyFieldValue() {
        super();
    }

    @Override
    public synchronized void execute() {

    }
}
