/*
 * Advances the current view by one page. If the most recent form sheet has a panel, the panel runs
 * the step as a command. Otherwise the most recent form pages itself and is shown again only when
 * nextPage reports a move. A missing application or form makes the call do nothing.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.commands.JDPCommandNextPage;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;

public class RallyCommand_NextPage extends AppCommand {

    public RallyCommand_NextPage() {
        super();
    }

    public RallyCommand_NextPage(RallyApplication rApp) {
        super(rApp);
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

        // The sheet panel takes precedence, so the form branch runs only when there is no sheet or
        // the sheet has no panel.
        if (panel != null) {
            JDPCommandNextPage cmd = new JDPCommandNextPage(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm == null) {
                return;
            }
            // The new page is laid out, as the next move reads the last row that the layout placed.
            if (lastForm.nextPage()) {
                lastForm.show();
            }
        }
    }
}
