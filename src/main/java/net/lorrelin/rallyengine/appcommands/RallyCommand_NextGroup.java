package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObjectType;

public class RallyCommand_NextGroup extends AppCommand {

    public RallyCommand_NextGroup() {
        super();
    }

    /**
     * Returns the first group (type 3) among the container's objects after inGroup. Returns
     * inGroup when there is no container or no further group, and null for null input.
     */
    @Override
    protected JDataPanelGroup siblingGroup(JDataPanelGroup inGroup) {

        if (inGroup == null) {
            return inGroup;
        }

        JDataPanelGroup outGroup = inGroup;

        JDataPanelGroup parentGroup = (JDataPanelGroup) inGroup.getContainer();

        if (parentGroup == null) {
            return outGroup;
        }

        int index = parentGroup.indexOf(inGroup);

        for (int k = index + 1; k < parentGroup.size(); k++) {
            if (parentGroup.get(k).getType() == JDataPanelObjectType.Group) {
                outGroup = (JDataPanelGroup) parentGroup.get(k);
                break;
            }
        }

        return outGroup;
    }

    @Override
    public synchronized void execute() {
        moveToGroup();
    }
}
