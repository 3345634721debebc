/*
 * Puts the last form into update mode for editing its current data. requiresRefresh is set at
 * construction; without an application or a last form, execute returns before changing anything.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.ModeStyle;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_SetUpdate extends AppCommand {

    public RallyCommand_SetUpdate() {
        super();
        requiresRefresh = true;
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        Form lastForm = rApp.getLastForm();
        if (lastForm == null) {
            return;
        }

        // mode 5: update; the form is rebuilt with its data and a sheet panel is repainted.
        lastForm.setMode(ModeStyle.UPDATE);
        lastForm.build();

        FormSheet lastSheet = rApp.getLastFormSheet();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }
        // Without a sheet or its panel the rebuilt form is left unpainted here.
        if (panel != null) {
            panel.repaint();
        }
    }
}
