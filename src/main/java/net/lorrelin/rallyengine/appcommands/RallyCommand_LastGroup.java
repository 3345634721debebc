package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObjectType;

public class RallyCommand_LastGroup extends AppCommand {

    public RallyCommand_LastGroup() {
        super();
    }

    /**
     * Returns the last group (type 3) among the container's objects. Returns inGroup when there
     * is no container or no group, and null for null input.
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

        for (int k = parentGroup.size() - 1; k >= 0; k--) {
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
