/*
 * Prints the last form by calling the inherited printLastForm and nothing more.
 */
package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_PrintReport extends AppCommand {

    public RallyCommand_PrintReport() {
        super();
    }

    @Override
    public synchronized void execute() {
        printLastForm();
    }
}
