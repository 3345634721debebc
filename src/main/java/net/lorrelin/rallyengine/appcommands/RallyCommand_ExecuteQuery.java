/*
 * Runs the last form's query when the form is in a query mode, between BeforeQuery and AfterQuery
 * notifications. A sheet panel runs it as a JDPCommandQuery; without a panel the form is rebuilt
 * directly. In any other mode the command logs the mode, takes itself off the command history if
 * it is the newest entry there, and clears the application's refresh flag so no refresh follows.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.ModeStyle;
import net.lorrelin.jdatapanel.commands.JDPCommandQuery;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.Debug;

public class RallyCommand_ExecuteQuery extends AppCommand {

    public RallyCommand_ExecuteQuery() {
        super();
        requiresRefresh = true;
    }

    public RallyCommand_ExecuteQuery(RallyApplication rApp) {
        super(rApp);
        requiresRefresh = true;
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        Form form = rApp.getLastForm();
        if (form == null) {
            return;
        }

        int curMode = form.getMode();
        // modes 2 and 4: query modes
        if (curMode == ModeStyle.QUERY || curMode == ModeStyle.READONLYQUERY) {

            FormSheet lastSheet = rApp.getLastFormSheet();
            JDataPanel panel = null;
            if (lastSheet != null) {
                panel = lastSheet.getPanel();
            }

            form.notifyListener("BeforeQuery");

            if (panel != null) {
                JDPCommandQuery query = new JDPCommandQuery(panel);
                panel.executeCommand(query);
            }

            else if (form != null) {
                // The steps of JDPCommandQuery, on the form: built in mode -1 with the query
                // conditions, then 2 (query) becomes 5 (update) and 4 becomes 3 (read only).
                int imode = form.getInitialMode();
                form.setMode(ModeStyle.EXECUTEQUERY);
                form.build();
                if (imode == ModeStyle.QUERY) {
                    form.setMode(ModeStyle.UPDATE);
                }
                else if (imode == ModeStyle.READONLYQUERY) {
                    form.setMode(ModeStyle.READONLY);
                }
            }

            form.notifyListener("AfterQuery");
        }

        else {
            Debug.println(7, "RallyCommand_ExecuteQuery - the form [" + form.getName() + "] is not in the query mode: [" + ModeStyle.getText(curMode) + "]");
            // The check is by identity, so a different command on top of the history is never
            // popped.
            if (rApp.getCommandManager().getLastCommand() == this) {
                rApp.getCommandManager().popLastCommand();
            }
            rApp.requireRefresh = false;
        }

    }


}
