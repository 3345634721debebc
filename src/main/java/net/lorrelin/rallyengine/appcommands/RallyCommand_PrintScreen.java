/*
 * Prints the last form by calling the inherited printLastForm; no other steps.
 */
package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_PrintScreen extends AppCommand {

    public RallyCommand_PrintScreen() {
        super();
    }

    @Override
    public synchronized void execute() {
        printLastForm();
    }
}
