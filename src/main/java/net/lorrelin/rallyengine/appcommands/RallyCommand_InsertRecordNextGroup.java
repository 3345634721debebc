/*
 * Chains two existing commands on the same application, first RallyCommand_NextGroup and then
 * RallyCommand_InsertRecordAfter, so the insert acts on whatever position the group move left
 * behind.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_InsertRecordNextGroup extends AppCommand {

    public RallyCommand_InsertRecordNextGroup() {
        super();
        requiresRefresh = true;
    }

    /**
     * Both constructors set requiresRefresh, so the command is marked for a refresh however it is
     * created.
     */
    public RallyCommand_InsertRecordNextGroup(RallyApplication rApp) {
        super(rApp);
        requiresRefresh = true;
    }

    @Override
    public synchronized void execute() {

        // Without an application neither sub-command is built or run.
        if (rApp == null) {
            return;
        }

        // Moves to the next group, then inserts a record after the current one there.
        RallyCommand_NextGroup nextGroup = new RallyCommand_NextGroup();
        nextGroup.setApplication(rApp);
        nextGroup.execute();

        RallyCommand_InsertRecordAfter insert = new RallyCommand_InsertRecordAfter();
        insert.setApplication(rApp);
        insert.execute();
    }
}
