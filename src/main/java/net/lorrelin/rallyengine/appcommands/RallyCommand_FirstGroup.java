/*
 * Moves the last form's current instance to the first object of the first group beside its present
 * group in the same parent. firstSibling finds that group. execute hides the panel's editor,
 * repoints the instance and shows the editor again, the same steps AppCommand.moveToGroup takes
 * with siblingGroup.
 */
package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;

public class RallyCommand_FirstGroup extends AppCommand {

    public RallyCommand_FirstGroup() {
        super();
    }

    /**
     * Returns the first child of inGroup's container that is a group, which can be inGroup itself;
     * a null group, a group with no container, or a walk that finds no group gives back inGroup.
     */
    protected JDataPanelGroup firstSibling(JDataPanelGroup inGroup) {

        if (inGroup == null) {
            return inGroup;
        }

        JDataPanelGroup outGroup = inGroup;

        JDataPanelGroup parentGroup = (JDataPanelGroup) inGroup.getContainer();

        if (parentGroup == null) {
            return outGroup;
        }

        // getNextObject(null) gives the first object, so the walk includes it.
        JDataPanelObject iterObject = null;

        do {
            iterObject = parentGroup.getNextObject(iterObject);

            if (iterObject != null) {
                // type 3: group
                if (iterObject.getType() == JDataPanelObjectType.Group) {
                    outGroup = (JDataPanelGroup) iterObject;
                    break;
                }
            }
        } while (iterObject != null);

        return outGroup;
    }

    @Override
    public synchronized void execute() {

        if (rApp != null) {

            JDataPanel panel = null;

            FormSheet lastSheet = rApp.getLastFormSheet();
            if (lastSheet != null) {
                panel = lastSheet.getPanel();
            }

            Form int_form = rApp.getLastForm();

            // A null form and a null instance both end the command with no change.
            JDataPanelObjectInstance instance = int_form != null ? int_form.getCurrentInstance() : null;

            if (instance != null) {
                JDataPanelGroup group = instance.getGroup();

                JDataPanelGroup nextGroup = null;

                if (group != null) {
                    nextGroup = firstSibling(group);
                    if (nextGroup != null) {

                        // The editor is hidden before the instance moves and shown again after,
                        // and only when a panel exists.
                        if (panel != null) {
                            panel.hideEdit();
                        }

                        JDataPanelGroupInstance groupInstance = nextGroup.getGroupInstance();
                        // A group's objects may hold an instance of another group; its own first
                        // instance is taken then.
                        if (groupInstance == null || groupInstance.getBaseGroup() != nextGroup) {
                            groupInstance = nextGroup.getData().get(0);
                        }
                        // A group with no first object leaves the instance where it was, though
                        // the editor is still hidden and shown again.
                        JDataPanelObject nextObject = nextGroup.getFirstObject();

                        if (nextObject != null) {
                            instance.set(nextObject, groupInstance);
                        }


                        if (panel != null) {
                            panel.showEdit();
                        }
                    }
                }
            }

        }
    }
}
