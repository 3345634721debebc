package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.rallyengine.Form;

public class RallyCommand_RecallRecord extends AppCommand {

    public RallyCommand_RecallRecord() {
        super();
    }

    @Override
    public synchronized void execute() {

        if (rApp == null) {
            return;
        }

        // A missing application, form, instance or group ends the command without recalling
        // anything.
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

        // CopyRecord pushed the field texts in group order, so they come back from the clipboard
        // last field first; objects of other types are skipped.
        for (int k = group.size() - 1; k >= 0; k--) {

            // type 6: field
            if (group.get(k).getType() == JDataPanelObjectType.Field) {
                JDataPanelField field = (JDataPanelField) group.get(k);
                Object value = rApp.getFromClipboard();
                if (value != null) {
                    field.setText(value.toString());
                }
            }
        }
    }
}
