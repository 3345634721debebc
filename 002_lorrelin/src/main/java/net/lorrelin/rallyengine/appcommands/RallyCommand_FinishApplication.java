package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.mdi.MDIFrame;

public class RallyCommand_FinishApplication extends AppCommand {

    public RallyCommand_FinishApplication() {
        super();
    }

    @Override
    public synchronized void execute() {

        RallyCommand_Commit dbCommand = new RallyCommand_Commit();
        dbCommand.setApplication(rApp);
        dbCommand.execute();

        // With no application frame, only the commit attempt runs.
        if (MDIFrame.getAppFrame() != null) {
            MDIFrame.getAppFrame().exit();
        }
    }
}
