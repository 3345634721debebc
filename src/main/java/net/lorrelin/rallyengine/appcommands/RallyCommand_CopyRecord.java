/*
 * Copies the text of every field in the group of the last form's current instance to the
 * application clipboard, one entry per field in group order; a missing application, form, instance
 * or group ends it with nothing copied.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.rallyengine.Form;

public class RallyCommand_CopyRecord extends AppCommand {

    public RallyCommand_CopyRecord() {
        super();
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        Form model = rApp.getLastForm();
        if (model == null) {
            return;
        }

        JDataPanelObjectInstance instance = model.getCurrentInstance();
        if (instance == null) {
            return;
        }

        JDataPanelGroup group = instance.getGroup();
        if (group == null) {
            return;
        }

        int size = group.size();
        // Only Field objects are copied: a group holding three fields and one nested group adds
        // three clipboard entries.
        for (int k = 0; k < size; k++) {

            // type 6: field
            if (group.get(k).getType() == JDataPanelObjectType.Field) {
                JDataPanelField field = (JDataPanelField) group.get(k);
                rApp.addToClipboard(field.getText());
            }
        }
    }
}
