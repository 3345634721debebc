package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.commands.JDPCommandPrint;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_PrintReport extends AppCommand {

    public RallyCommand_PrintReport() {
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

        // With a sheet panel, the panel is printed; otherwise the last form's printable HTML is
        // queued as client content for the thin client to fetch.
        if (panel != null) {
            JDPCommandPrint cmd = new JDPCommandPrint(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm != null) {
                rApp.registerClientContent(rApp.getPrintHtml(lastForm), "printStr");
            }
        }
    }
}
