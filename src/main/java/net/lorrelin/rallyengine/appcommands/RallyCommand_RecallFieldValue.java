/*
 * Running this command leaves the application, its forms and its data unchanged.
 */
package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_RecallFieldValue extends AppCommand {

    public RallyCommand_RecallFieldValue() {
        super();
    }

    @Override
    public synchronized void execute() {

    }
}
