/*
 * Prints the last form through the inherited printLastForm, with nothing else done.
 */
package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_PrintPage extends AppCommand {

    public RallyCommand_PrintPage() {
        super();
    }

    @Override
    public synchronized void execute() {
        printLastForm();
    }
}
