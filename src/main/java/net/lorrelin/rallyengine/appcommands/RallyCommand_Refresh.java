package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_Refresh extends AppCommand {

    public RallyCommand_Refresh() {
        super();
        requiresRefresh = true;
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        // The thin client reloads the page when the flag is raised; a sheet panel is repainted.
        rApp.requireRefresh = true;

        FormSheet lastSheet = rApp.getLastFormSheet();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }
        if (panel != null) {
            panel.repaint();
        }
    }
}
