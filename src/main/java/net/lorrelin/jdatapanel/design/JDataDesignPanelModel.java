/*
 * A model that always starts in design mode and adds the geometric queries the design panel needs,
 * all built on one walk with JDataPanelObjectIterator. getObjectAtPointer resolves a point to a
 * single object. getGroupAtPointer and getTextGroupAtPointer climb the container chain from that
 * object to find where new objects belong. getRegionObjects gathers the non-group objects that
 * overlap a rectangle, for selection. show rebuilds the group instance before displaying.
 */
package net.lorrelin.jdatapanel.design;

import java.util.ArrayList;

import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectFactory;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.JDataPanelTextGroup;
import net.lorrelin.jdatapanel.ModeStyle;

public class JDataDesignPanelModel extends JDataPanelModel {
    
    public JDataDesignPanelModel() {
        super(new JDataPanelObjectFactory());
        setId(newId());
        setMode(ModeStyle.DESIGN);
        setBackColor(192, 192, 192);
    }
    
    /**
     * The walk stops at the first visible non-group object under the point. If there is none, it
     * returns the last invisible one seen, and failing that the last group, text group or model
     * seen. It returns null when nothing contains the point.
     */
    public JDataPanelObject getObjectAtPointer(int x, int y) {
        JDataPanelObject lastObj = null;
        ArrayList groups = new ArrayList();
        ArrayList notVisibleObjects = new ArrayList();
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);
        while ((lastObj == null) && iter.goNext()) {
            JDataPanelObject obj = iter.getCurrent();
            if (obj.isInside(x, y)) {
                switch (obj.getType()) {
                case JDataPanelObjectType.Group:
                case JDataPanelObjectType.Model: {
                    groups.add(obj);
                } break;
                case JDataPanelObjectType.TextGroup: {
                    groups.add(obj);
                } break;
                default: {
                    if (obj.getVisible()) {
                        lastObj = obj;
                    } else {
                        // get last invisible object
                        notVisibleObjects.add(obj);
                    }
                }
                }
            }
        }
        if (lastObj == null) {
            // get last invisible object one more time
            int count = notVisibleObjects.size();
            if (count > 0) {
                lastObj = (JDataPanelObject)notVisibleObjects.get(count - 1);
            }
        }
        if (lastObj == null) {
            // get last group
            int count = groups.size();
            if (count > 0) {
                lastObj = (JDataPanelObject)groups.get(count - 1);
            }
        }
        return lastObj;
    }
    
    /**
     * Climbs from the hit object until it reaches a Group or the Model, so text groups are passed
     * over. It returns null when nothing is under the point.
     */
    public JDataPanelGroup getGroupAtPointer(int x, int y) {
        JDataPanelGroup group = null;
        JDataPanelObject obj = getObjectAtPointer(x, y);
        while (obj != null) {
            int type = obj.getType();
            if ((type == JDataPanelObjectType.Group) || (type == JDataPanelObjectType.Model)) {
                group = (JDataPanelGroup)obj;
                break;
            }
            obj = (JDataPanelObject)obj.getContainer();
        }
        return group;
    }
    
    /**
     * Climbs from the hit object to the nearest enclosing text group, or returns null if the chain
     * has none.
     */
    public JDataPanelTextGroup getTextGroupAtPointer(int x, int y) {
        JDataPanelTextGroup tg = null;
        // select object under pointer
        JDataPanelObject obj = getObjectAtPointer(x, y);
        while ((obj != null) && (obj.getType() != JDataPanelObjectType.TextGroup)) {
            obj = (JDataPanelObject)obj.getContainer();
        }
        if (obj == null) {
            return tg;
        }
        if (obj.getType() == JDataPanelObjectType.TextGroup) {
            tg = (JDataPanelTextGroup)obj;
        }
        return tg;
    }
    
    /**
     * The overlap test is inclusive, so edges that only touch count. An object at (10,10) of size
     * 20x20 against the region (30,0)-(40,5) gives xa=xb=30, which passes, but ya=10 > yb=5, so
     * the result is false.
     */
    public boolean hasIntersection(JDataPanelObject obj, int x1, int y1, int x2, int y2) {
        boolean result = false;
        if (obj == null) {
            return result;
        }
        int ox1 = obj.getRelativeX();
        int oy1 = obj.getRelativeY();
        int ox2 = ox1 + obj.getWidth();
        int oy2 = oy1 + obj.getHeight();
        int xa = Math.max(x1, ox1);
        int xb = Math.min(x2, ox2);
        int ya = Math.max(y1, oy1);
        int yb = Math.min(y2, oy2);
        if ((xa <= xb) && (ya <= yb)) {
            result = true;
        }
        return result;
    }
    
    public ArrayList getRegionObjects(int x1, int y1, int x2, int y2) {
        ArrayList list = new ArrayList();
        // Negative coordinates are clamped to 0 before the corners are ordered; a drag from
        // (-5,-5) to (20,20) is tested as (0,0)-(20,20).
        if (x1 < 0) {
            x1 = 0;
        }
        if (y1 < 0) {
            y1 = 0;
        }
        if (x2 < 0) {
            x2 = 0;
        }
        if (y2 < 0) {
            y2 = 0;
        }
        if (x1 > x2) {
            int temp = x1;
            x1 = x2;
            x2 = temp;
        }
        if (y1 > y2) {
            int temp = y1;
            y1 = y2;
            y2 = temp;
        }
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);
        while (iter.goNext()) {
            JDataPanelObject obj = iter.getCurrent();
            int type = obj.getType();
            switch (type) {
            // Groups, text groups and the model itself are never returned.
            case JDataPanelObjectType.Group:
            case JDataPanelObjectType.TextGroup:
            case JDataPanelObjectType.Model:
                continue;
            }
            if (hasIntersection(obj, x1, y1, x2, y2)) {
                list.add(obj);
            }
        }
        return list;
    }
    
    public void build() {
        JDataPanelGroupInstance instance = getInstance();
        // dataRetreiveMode is true only while the instance builds, and the group instances are set
        // on the current instance only after the mode has been cleared.
        dataRetreiveMode = true;
        setHashComputed(false);
        instance.build();
        dataRetreiveMode = false;
        getCurrentInstance().setGroupInstances();
    }
    
    public void show() {
        // show always rebuilds first, so changes made in design become visible before the
        // superclass shows the model.
        build();
        super.show();
    }
    
    
}
