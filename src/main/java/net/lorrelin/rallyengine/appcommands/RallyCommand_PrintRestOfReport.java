/*
 * Prints the last form by delegating to the inherited printLastForm only.
 */
package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_PrintRestOfReport extends AppCommand {

    public RallyCommand_PrintRestOfReport() {
        super();
    }

    @Override
    public synchronized void execute() {
        printLastForm();
    }
}
