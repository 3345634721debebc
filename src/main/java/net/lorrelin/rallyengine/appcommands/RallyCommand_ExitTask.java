/*
 * Runs a new finish-application command on this context; a context that is null or not a
 * RallyApplication makes it do nothing.
 */
package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_ExitTask extends AppCommand {
    public RallyCommand_ExitTask() {
        super();
    }

    @Override
    public synchronized void execute() {

        RallyCommand_FinishApplication cmd = new RallyCommand_FinishApplication();
        try {
            cmd.setContext(context);
            cmd.execute();
        } catch (Exception e) {
        }
    }
}
