package net.lorrelin.rallyengine.appcommands;

public class RallyCommand_QuitTask extends AppCommand {
    public RallyCommand_QuitTask() {
        super();
    }

    @Override
    public synchronized void execute() {

        // Delegates to QuitApplication with this context; if setContext rejects the context,
        // execution is silently skipped.
        RallyCommand_QuitApplication cmd = new RallyCommand_QuitApplication();
        try {
            cmd.setContext(context);
            cmd.execute();
        } catch (Exception e) {
        }
    }
}
