/*
 * A command whose execute does nothing, not even the base debug line.
 */
package net.lorrelin.rallyengine.appcommands;

public class AppCommandDummy extends AppCommand {

    public AppCommandDummy() {
        super();
    }

    @Override
    public synchronized void execute() {
    }
}
