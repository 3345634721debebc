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

        // The frame ends the application; with no frame (web) an empty registry makes the servlet end it.
        if (MDIFrame.getAppFrame() != null) {
            MDIFrame.getAppFrame().exit();
        }
        else {
            rApp.unregisterTo(-1);
        }
    }
}
