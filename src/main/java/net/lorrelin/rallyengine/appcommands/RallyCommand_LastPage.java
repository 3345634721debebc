package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.commands.JDPCommandLastPage;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_LastPage extends AppCommand {

    public RallyCommand_LastPage() {
        super();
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

        // With a sheet panel, the move runs through the panel's command execution; otherwise the
        // last form is handled directly.
        if (panel != null) {
            JDPCommandLastPage cmd = new JDPCommandLastPage(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm == null) {
                return;
            }
            // Moves forward until the last page is reached or no further move is possible; each
            // page is laid out, as isLastPage reads the last row that the layout placed.
            while (!lastForm.isLastPage() && lastForm.nextPage()) {
                lastForm.show();
            }
        }
    }
}
