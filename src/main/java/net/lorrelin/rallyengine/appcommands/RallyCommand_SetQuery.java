/*
 * Puts the current view into query mode, through the most recent sheet's panel when one exists and
 * through the last form otherwise. Both constructors raise requiresRefresh.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.ModeStyle;
import net.lorrelin.jdatapanel.commands.JDPCommandQueryMode;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_SetQuery extends AppCommand {

    public RallyCommand_SetQuery() {
        super();
        // The flag is set in both constructors, so every instance carries it however it was
        // created.
        requiresRefresh = true;
    }

    public RallyCommand_SetQuery(RallyApplication rApp) {
        super(rApp);
        requiresRefresh = true;
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        FormSheet lastSheet = rApp.getLastFormSheet();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        // With a sheet panel, query mode is set through the panel's command execution; otherwise
        // the last form takes the same steps directly: data cleared, mode 2 (query), rebuilt.
        if (panel != null) {
            JDPCommandQueryMode cmd = new JDPCommandQueryMode(panel);
            panel.executeCommand(cmd);
        }

        else {
            // With neither a sheet panel nor a form, nothing changes, although requiresRefresh
            // stays raised.
            Form lastForm = rApp.getLastForm();
            if (lastForm != null) {
                // Both resets and setMode come before build, so build runs last with the form
                // already in query mode.
                lastForm.resetData();
                lastForm.resetQueryData();
                lastForm.setMode(ModeStyle.QUERY);
                lastForm.build();
            }
        }
    }
}
