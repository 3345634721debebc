/*
 * Keeps the ordered list of instances that one group builds below a single parent instance
 * (baseInstance), mirroring every addition and removal into the base group's shared data list,
 * which holds the instances of all such lists for that group. The build methods fill the list from
 * a data store: one instance per row, only rows matching the enclosing groups' break values, one
 * instance per run of equal break values, or a single instance on a standalone row when no store
 * applies. show() then lays the instances out from firstDisplayInstance until the group's visual
 * limits are reached, recording width, height and lastDisplayInstance.
 * getPrevPageFirstDisplayIndex() walks the same layout backwards to find where the previous page
 * starts. Both display indexes point into the shared group data list, while get() and indexOf()
 * work on this list's own positions.
 */
package net.lorrelin.jdatapanel;

import java.awt.Dimension;
import java.util.ArrayList;

import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.util.Debug;
import net.lorrelin.util.xml.XMLNode;

/**
 *  Holds the instances built for a group below one base instance.
 */

public class JDataPanelGroupInstanceList {
    /**
     * Static, so every list shares one value; debug() resets it to the current time after each
     * message.
     */
    protected static long prevTimeMillis = System.currentTimeMillis();
    protected JDataPanelGroupInstance baseInstance;
    protected JDataPanelGroup baseGroup;
    /**
     * Created lazily by getInstances(); while it is null, every reader treats the list as empty.
     * It is a raw list, and get() casts each element to JDataPanelGroupInstance.
     */
    protected ArrayList instances;
    /**
     * Index into the base group's shared data list, not into instances; show() and
     * getInstanceAtPointer() pass it to groupData.get().
     */
    protected int firstDisplayInstance;
    /**
     * Set by show() to the running dataIndex of the last visible instance laid out;
     * getPrevPageFirstDisplayIndex() reads 0 here as never displayed.
     */
    protected int lastDisplayInstance;
    /**
     * The extent of the laid-out instances, recomputed by show(); clear() resets it to 0.
     */
    protected int width;
    protected int height;
    protected boolean expanded;
    /**
     * Writes on the "groupdebug" channel with the group name and class name as a prefix, so
     * baseGroup must already be set.
     */
    protected void debug(String message) {
        Debug.println("groupdebug",
            baseGroup.getName() +
            ".JDataPanelGroupInstanceList." +
            message);
        prevTimeMillis = System.currentTimeMillis();
    } /* End of debug() */

    /**
     * This list's instances are removed from the shared group data before the local list is
     * cleared; clearing first would leave them orphaned in the shared data. Instances belonging to
     * other lists stay where they are.
     */
    public void clear() {
        width = 0;
        height = 0;
        if (instances == null) {
            return;
        }
        baseGroup.getData().removeAll(instances);
        instances.clear();
    } /* End of clear() */

    public boolean contains(JDataPanelGroupInstance instance) {
        if (instance == null) {
            return false;
        }
        if (instances == null) {
            return false;
        }
        return instances.contains(instance);
    } /* End of contains() */

    /**
     * add() and insert() go through this method so that the list exists before instances is used
     * directly.
     */
    protected ArrayList getInstances() {
        if (instances == null) {
            instances = new ArrayList();
        }
        return instances;
    } /* End of getInstances() */

    public int size() {
        if (instances == null) {
            return 0;
        }
        return instances.size();
    } /* End of size() */

    /**
     * Returns null for an empty list or any index outside 0..size-1 instead of throwing.
     */
    public JDataPanelGroupInstance get(int index) {
        JDataPanelGroupInstance instance = null;
        if (instances == null) {
            return instance;
        }
        if ((index >= 0) && (index < instances.size())) {
            instance = (JDataPanelGroupInstance)instances.get(index);
        }
        return instance;
    } /* End of get() */

    /**
     * Only replaces an existing slot in the local list and leaves the shared group data unchanged;
     * out-of-range indexes are ignored.
     */
    public void set(int index, JDataPanelGroupInstance instance) {
        if (instances == null) {
            return;
        }
        if ((index >= 0) && (index < instances.size())) {
            instances.set(index, instance);
        }
    } /* End of set() */

    public int indexOf(JDataPanelGroupInstance instance) {
        if (instances == null) {
            return -1;
        }
        return instances.indexOf(instance);
    } /* End of indexOf() */

    /**
     * The two duplicate checks are independent, so an instance already present in one list is
     * still appended to the other. A null instance changes nothing and is returned as null.
     */
    public JDataPanelGroupInstance add(JDataPanelGroupInstance instance) {
        if (instance != null) {
            if (!getInstances().contains(instance)) {
                instances.add(instance);
            }
            if (!baseGroup.getData().contains(instance)) {
                baseGroup.getData().add(instance);
            }
        }
        return instance;
    } /* End of add() */

    /**
     * Places instance just before prevInstance, at prevInstance's position in both the local list
     * and the shared data, shifting later entries right. It falls back to add() when prevInstance
     * is null or not in this list. When instance is null or already listed, nothing changes.
     */
    public JDataPanelGroupInstance insert(JDataPanelGroupInstance prevInstance, JDataPanelGroupInstance instance) {
        if ((prevInstance == null) || !getInstances().contains(prevInstance)) {
            return add(instance);
        }
        else if ((instance != null) && !getInstances().contains(instance)) {
            int index = instances.indexOf(prevInstance);
            instances.add(index, instance);
            index = baseGroup.getData().indexOf(prevInstance);
            baseGroup.getData().add(index, instance);
        }
        return instance;
    } /* End of insert() */

    /**
     * The removal is wrapped in BeforeDelete and AfterDelete notifications. The data store row is
     * left alone; removeInstance() deletes it.
     */
    public void remove(JDataPanelGroupInstance instance) {
        if (instance == null) {
            return;
        }
        baseGroup.notifyListener("BeforeDelete");
        if (instances != null) {
            instances.remove(instance);
        }
        baseGroup.getData().remove(instance);
        baseGroup.notifyListener("AfterDelete");
    } /* End of remove() */

    /**
     * In query mode, or when the instance's group has no store, the instance gets a standalone
     * JDPDataRow. Otherwise a row is appended to that store and fetched by the index addRow()
     * returns. The mode comes from baseGroup's model, but the store comes from the instance's own
     * base group.
     */
    protected IDataStoreRow addDataRow(JDataPanelGroupInstance instance) {
        IDataStoreRow row = null;
        if (instance != null) {
            baseGroup.notifyListener("BeforeInsert");
            int mode = baseGroup.getModel().getMode();
            IDataStore dataStore = instance.getBaseGroup().getDataStore();
            if ((dataStore == null) || (mode == ModeStyle.QUERY)) {/* No datastore or no data: empty display row */
                row = new JDPDataRow(instance.getBaseGroup());
            }
            else {
                row = dataStore.getRow(dataStore.addRow());
            }
            instance.setData(row);
            baseGroup.notifyListener("AfterInsert");
        }
        return row;
    } /* End of addDataRow() */

    /**
     * Hands the parent instance and the new child to the group's linkage, if there is one.
     */
    protected void storeLinkage(JDataPanelGroupInstance instance) {
        JDataPanelGroupLinkage linkage = baseGroup.getLinkage();
        if (linkage != null) {
            linkage.storeLinkage(baseInstance, instance);
        }
    } /* End of storeLinkage() */

    /**
     * The data row is attached first, then the instance joins both lists, and the linkage is
     * stored last, once the row and list entries are in place.
     */
    public JDataPanelGroupInstance addInstance() {
        JDataPanelGroupInstance instance = new JDataPanelGroupInstance(baseInstance, this);
        addDataRow(instance);
        add(instance);
        storeLinkage(instance);
        return instance;
    } /* End of addInstance() */

    /**
     * Same sequence as addInstance(), but the new instance is placed before prevInstance; if
     * prevInstance is null or not in this list, it is appended instead.
     */
    public JDataPanelGroupInstance insertInstance(JDataPanelGroupInstance prevInstance) {
        JDataPanelGroupInstance instance = new JDataPanelGroupInstance(baseInstance, this);
        addDataRow(instance);
        insert(prevInstance, instance);    
        storeLinkage(instance);
        return instance;
    } /* End of insertInstance() */

    /**
     * Deletes the instance's row from the base group's store when both exist, then removes the
     * instance from the lists with delete notifications.
     */
    public void removeInstance(JDataPanelGroupInstance instance) {
        if (instance == null) {
            return;
        }
        IDataStore dataStore = baseGroup.getDataStore();
        IDataStoreRow row = instance.getData();
        if ((dataStore != null) && (row != null)) {
            dataStore.delete(row);
        }
        remove(instance);
    } /* End of removeInstance() */

    public void cleanSelection() {
        int size = size();
        for (int index = 0; index < size; index++) {
            get(index).cleanSelection();
        }
    }

    public JDataPanelGroup getBaseGroup() {
        return baseGroup;
    } /* End of getBaseGroup() */

    public void setBaseGroup(JDataPanelGroup baseGroup) {
        this.baseGroup = baseGroup;
    } /* End of setBaseGroup() */

    public JDataPanelGroupInstance getBaseInstance() {
        return baseInstance;
    } /* End of getBaseInstance() */

    public void setBaseInstance(JDataPanelGroupInstance baseInstance) {
        this.baseInstance = baseInstance;
    } /* End of setBaseInstance() */

    public int getFirstDisplayInstance() {
        return firstDisplayInstance;
    } /* End of getFirstDisplayInstance() */

    public void setFirstDisplayInstance(int index) {
        firstDisplayInstance = index;
    } /* End of setFirstDisplayInstance() */

    public int getLastDisplayInstance() {
        return lastDisplayInstance;
    } /* End of getLastDisplayInstance() */

    public void setLastDisplayInstance(int index) {
        lastDisplayInstance = index;
    } /* End of setLastDisplayInstance() */

    /**
     * Returns -1 for a null store, and also when retrieve() throws, because the exception is
     * swallowed and the result stays -1. A group other than the model whose container shares the
     * same store reuses rows already loaded: with 12 rows present it returns 12 without
     * retrieving. An empty shared store is retrieved normally. Before retrieving, it sets the
     * store arguments, the linkage conditions for baseInstance and, in EXECUTEQUERY mode, the
     * query conditions.
     */
    public int retrieve(JDataPanelGroup group, IDataStore dataStore) {
        if (dataStore == null) {
            return -1;
        }
        JDataPanelModel model = baseGroup.getModel();
        if ((group != model) &&
            (group.getContainer() != null) &&
            (((JDataPanelGroup)group.getContainer()).getDataStore() == dataStore)) {
            if (dataStore.getRowCount() > 0) {
                return dataStore.getRowCount();
            }
        }
        group.setDataStoreArguments();
        if (group.getLinkage() != null) {
            group.getLinkage().setConditions(baseInstance, dataStore);
        }
        if (model.getMode() == ModeStyle.EXECUTEQUERY) {
            group.getData().setQueryConditions();
        }
        int retrieveResult = -1;
        try {
            retrieveResult = dataStore.retrieve();
        }
        catch (Exception e) {
        }
        return retrieveResult;
    } /* End of retrieve() */

    public int retrieve(IDataStore dataStore) {
        return retrieve(baseGroup, dataStore);
    } /* End of retrieve() */

    /**
     * Break subgroups delegate to buildWithBreakSuperGroup(), which reads the base group's own
     * store and ignores the argument. Otherwise rows are consumed from 0 until isValidRow() fails,
     * so dataStore must not be null. Each row yields one instance that is listed, attached to
     * baseInstance, given its row and then built. The return value is the number of rows.
     */
    public int buildWithData(IDataStore dataStore) {
        if (baseGroup.isBreakGroupSubGroup()) {
            return buildWithBreakSuperGroup();
        }
        clear();
        int row = 0;
        while (dataStore.isValidRow(row)) {
            JDataPanelGroupInstance instance = new JDataPanelGroupInstance(baseInstance, this);
            add(instance);
            if (baseInstance != null) {
                baseInstance.add(instance);
            }
            instance.setData(dataStore.getRow(row));
            instance.build();
            row++;
        }
        return row;
    } /* End of buildWithData() */

    /**
     * Without a base group nothing is built and 0 is returned.
     */
    public int buildWithData() {
        if (baseGroup != null) {
            return buildWithData(baseGroup.getDataStore());
        }
        else {
            return 0;
        }
    } /* End of buildWithData() */

    /**
     * Collects break fields from each enclosing group, walking outward until it reaches the model,
     * runs out of parent instances or meets a group with a different non-empty store name. Each
     * field's value comes from the parent instance at the same level. Only rows whose values equal
     * every collected value become instances. For example, if the outer group breaks on a field
     * whose value is 10 in the parent instance, only rows holding 10 there are built. With no
     * fields collected, every row matches. The count of matches is returned.
     */
    public int buildWithBreakSuperGroup() {
        clear();
        int row = 0;
        String dataStoreName = baseGroup.getDataStoreName();
        IDataStore dataStore = baseGroup.getDataStore();
        JDataPanelGroup group;
        JDataPanelGroupInstance instance;
        String name;
        int breakFieldsSize;
        int index;
        int result = 0;
        IDataStoreRow storeRow;
        ArrayList breakFieldIndexes = new ArrayList();
        ArrayList breakFieldValues = new ArrayList();
        group = (JDataPanelGroup)baseGroup.getContainer();
        instance = baseInstance;
        while (group != null) {
            if (group == baseGroup.getModel()) {
                break;
            }
            if (instance == null) {
                break;
            }
            name = group.getDataStoreName();
            // Groups with a null or empty store name do not stop the walk; dataStoreName is
            // dereferenced here, so it must be non-null when name is non-empty.
            if (name != null && name.length() > 0 && !dataStoreName.equalsIgnoreCase(name)) {
                break;
            }
            breakFieldsSize = group.getBreakFieldsSize();
            for (index = 0; index < breakFieldsSize; index++) {
                int field = dataStore.getFieldIndex(group.getBreakField(index));
                // A negative index means this store lacks the field, so the field is skipped.
                if (field >= 0) {
                    Integer fieldRecord = new Integer(field);
                    // The walk runs from the nearest container outward, so when a field repeats,
                    // the innermost group's value is kept.
                    if (!breakFieldIndexes.contains(fieldRecord)) {
                        breakFieldIndexes.add(fieldRecord);
                        Object value = null;
                        storeRow = instance.getData();
                        if (storeRow != null) {
                            value = storeRow.get(field);
                        }
                        breakFieldValues.add(value);
                    }
                }
            }
            group = (JDataPanelGroup)group.getContainer();
            instance = instance.getBase();
        }
        breakFieldsSize = breakFieldIndexes.size();
        Object []breakValues = new Object[breakFieldsSize];
        int []fieldIndexes = new int[breakFieldsSize];
        for (index = 0; index < breakFieldsSize; index++) {
            fieldIndexes[index] = ((Integer)breakFieldIndexes.get(index)).intValue();
            breakValues[index] = breakFieldValues.get(index);
        }
        boolean matching = false;
        while (dataStore.isValidRow(row)) {
            matching = true;
            storeRow = dataStore.getRow(row);
            for (index = 0; index < breakFieldsSize; index++) {
                Object value = storeRow.get(fieldIndexes[index]);
                // A null field value matches only a null break value, and a non-null value is
                // compared with equals().
                if (value == null) {
                    if (breakValues[index] != null) {
                        matching = false;
                        break;
                    }
                }
                else if (!value.equals(breakValues[index])) {
                    matching = false;
                    break;
                }
            }
            if (matching) {
                ++result;
                instance = new JDataPanelGroupInstance(baseInstance, this);
                add(instance);
                if (baseInstance != null) {
                    baseInstance.add(instance);
                }
                instance.setData(storeRow);
                instance.build();
            }
            row++;
        }
        return result;
    } /* End of buildWithBreakSuperGroup() */

    /**
     * Starts a new instance whenever any break field differs from the values of the previous
     * instance. Each instance takes the first row of its run. Because only adjacent rows are
     * compared, values A, A, B, A produce instances at rows 0, 2 and 3. The result is the number
     * of instances.
     */
    public int buildFromBreakGroup() {
        clear();
        IDataStore dataStore = baseGroup.getDataStore();
        int dataStoreRowCount = 0;
        int fieldIndex, breakFieldsSize = baseGroup.getBreakFieldsSize();
        int result = 0;
        Object [] breakValues = new Object[breakFieldsSize];
        int [] fieldIndexes = new int[breakFieldsSize];
        if (dataStore != null) {
            dataStoreRowCount = dataStore.getRowCount();
        }
        // If the base store is null or empty, rows come from the first group in the break-group
        // chain that has no break fields. When no such group exists, the count stays 0 and nothing
        // is built; a failed retrieve gives -1, which also skips the row loop.
        if (dataStoreRowCount <= 0) { /* Go dig up some data */
            JDataPanelGroup dataStoreBreakGroup = baseGroup;
            while (dataStoreBreakGroup != null) {
                if (dataStoreBreakGroup.getBreakFieldsSize() == 0) {
                    /* First group in the chain without break fields supplies the data */
                    dataStore = dataStoreBreakGroup.getDataStore();
                    dataStoreRowCount = retrieve(dataStoreBreakGroup, dataStore);
                    break;
                }
                else {
                    dataStoreBreakGroup = dataStoreBreakGroup.getDataStoreBreakGroup();
                }
            }
        }
        for (fieldIndex = 0; fieldIndex < breakFieldsSize; ++fieldIndex) {
            breakValues[fieldIndex] = null; /* break value */
            if (dataStore == null) {
                fieldIndexes[fieldIndex] = 0;
            }
            else {
                fieldIndexes[fieldIndex] = dataStore.getFieldIndex(baseGroup.getBreakField(fieldIndex));
            }
        }
        // Starting as true makes the first non-null row always open an instance, even when all its
        // break values are null.
        boolean matching = true;
        for (int row = 0; row < dataStoreRowCount; row++) {
            IDataStoreRow storeRow = dataStore.getRow(row);
            if (storeRow != null) {
                /* A change in any break field starts a new instance */
                for (fieldIndex = 0; fieldIndex < breakFieldsSize; ++fieldIndex) {
                    Object value = storeRow.get(fieldIndexes[fieldIndex]);
                    if (value == null) {
                        if (breakValues[fieldIndex] != null) {
                            matching = true;
                            break;
                        }
                    }
                    else if (!value.equals(breakValues[fieldIndex])) {
                        matching = true;
                        break;
                    }
                }
                if (matching) {
                    JDataPanelGroupInstance instance = null;
                    ++result;
                    for (fieldIndex = 0; fieldIndex < breakFieldsSize; ++fieldIndex) {
                        breakValues[fieldIndex] = storeRow.get(fieldIndexes[fieldIndex]);
                    }
                    instance = new JDataPanelGroupInstance(baseInstance, this);
                    add(instance);
                    if (baseInstance != null) {
                        baseInstance.add(instance);
                    }
                    instance.setData(storeRow);
                    instance.build();
                }
                // Reset after each non-null row, so only a detected change opens the next
                // instance.
                matching = false;
            }
        }
        return result;
    } /* End of buildFromBreakGroup() */

    /**
     * Unlike the other builders, this one builds the instance before listing it and does not
     * clear. It returns the local list size, which also counts any instances that were already
     * present.
     */
    public int buildWithoutData() {
        JDataPanelGroupInstance instance = new JDataPanelGroupInstance(baseInstance, this);
        IDataStoreRow dataRow = new JDPDataRow(baseGroup);
        instance.setData(dataRow);
        instance.build();
        add(instance);
        if (baseInstance != null) {
            baseInstance.add(instance);
        }
        return instances.size();
    } /* End of buildWithoutData() */

    /**
     * Clears first except in EXECUTEQUERY mode, where existing instances are kept. When the base
     * group has no store, dataStore stays null, including on the break-field path. In QUERY mode
     * the store is never read, so dataStore also stays null. In both cases buildWithoutData() adds
     * one standalone-row instance and its count becomes the result.
     */
    public int build() {
        int result = 0;
        if (baseGroup == null) {
            return result;
        }
        int mode = baseGroup.getModel().getMode();
        if (mode != ModeStyle.EXECUTEQUERY) {
            clear();
        }
        IDataStore dataStore = null;
        if (mode != ModeStyle.QUERY) {
            dataStore = baseGroup.getDataStore();
            if (baseGroup.getBreakFieldsSize() > 0) {
            	result = buildFromBreakGroup();
            }
            else if (dataStore != null) {
                // Mode 0 appends a row instead of retrieving, and each other listed mode
                // retrieves. Any unlisted mode builds from whatever rows the store already holds.
                switch (mode) {
                    case -1:
                        retrieve(dataStore);
                        break;
                    case 0:
                         dataStore.addRow();
                         break;
                    case 1:
                         retrieve(dataStore);
                         break;
                    case 3:
                         retrieve(dataStore);
                         break;
                    case 4:
                         retrieve(dataStore);
                         break;
                    case 5:
                         retrieve(dataStore);
                         break;
                    case 6:
                         retrieve(dataStore);
                         break;
                    default:
                        break;
                }
            	result = buildWithData(dataStore);
            }
        }
        if (dataStore == null) {
            result = buildWithoutData();
        }
        // The first instance built becomes the group's current instance.
        if (result > 0) {
            baseGroup.setGroupInstance(get(0));
        }
        return result;
    } /* End of build() */

    public int getWidth() {
        return width;
    } /* End of getWidth() */

    public int getHeight() {
        return height;
    } /* End of getHeight() */

    /**
     * Scans shared-data indexes from firstDisplayInstance through lastDisplayInstance inclusive,
     * clamping a negative start to 0. Each instance containing the point is recorded in
     * objectInstance before descending into it, so objectInstance may have been set even when
     * false is returned.
     */
    public boolean getInstanceAtPointer(int x, int y, JDataPanelObjectInstance objectInstance) {
        if (objectInstance == null) {
            return false;
        }
        int start = firstDisplayInstance;
        int end = lastDisplayInstance + 1;
        if (start < 0) {
            start = 0;
        }
        JDataPanelGroupData groupData = baseGroup.getData();
        JDataPanelGroupInstance instance = null;
        for (int row = start; row < end; row++) {
            instance = groupData.get(row);
            if ((instance != null) && instance.isInside(x, y)) {
                objectInstance.set(baseGroup, instance);
                if (instance.getInstanceAtPointer(x, y, objectInstance)) {
                    return true;
                }
            }
        }
        return false;
    } /* End of getInstanceAtPointer() */

    /**
     * Converts a shared-data index into a position in this list, or returns -1 if it is not there,
     * the list is empty or there is no parent. For a parent whose dataIndex() is above 0, a
     * firstDisplayInstance of 0 is moved to this list's first shared index. For example, entries
     * at shared indexes 5 to 8 make firstDisplayInstance 5, and the method returns 0.
     */
    public int adjustStart(int dataIndex) {
        int result = -1;
        int size = size();
        if ((size > 0) && (baseInstance != null)) {
            JDataPanelGroupData groupData = baseGroup.getData();
            if ((firstDisplayInstance == 0) && (baseInstance.dataIndex() > 0)) {
                firstDisplayInstance = groupData.indexOf(get(0));
                result = 0;
            }
            else {
                JDataPanelGroupInstance instance = groupData.get(dataIndex);
                if (instance != null) {
                    result = indexOf(instance);
                }
            }
        }
        return result;
    } /* End of adjustStart() */

    public int adjustStart() {
        return adjustStart(firstDisplayInstance);
    } /* End of adjustStart() */
    
    /**
     * Builds only when the list is empty and the group has no store. The start position is found
     * the same way as in adjustStart(); if it cannot be found, nothing is laid out and width and
     * height keep their old values. The limits are checked before each instance is placed, so the
     * last instance placed may extend past them. For example, with only Y repeating, a yShift of
     * 20 and limitY of 100, instances go at 0, 20, 40, 60 and 80, and the sixth stops the loop.
     */
    public void show() {
        if (baseGroup == null) {
            return;
        }
        if (baseGroup.getModel() == null) {
            return;
        }
        int size = size();
        if ((size == 0) && (baseGroup.getDataStore() == null)) {
            size = build();
        }
        if (size == 0) {
            return;
        }
        int start = -1;
        if (baseInstance != null) {
            JDataPanelGroupData groupData = baseGroup.getData();
            if ((firstDisplayInstance == 0) && (baseInstance.dataIndex() > 0)) {
                firstDisplayInstance = groupData.indexOf(get(0));
                start = 0;
            }
            else {
                JDataPanelGroupInstance instance = groupData.get(firstDisplayInstance);
                if (instance != null) {
                    start = indexOf(instance);
                }
            }
        }
        if (start < 0) {
            return;
        }
        width = 0;
        height = 0;
        int baseX = 0;
        int baseY = 0;
        int largestW = 0;
        int largestH = 0;
        int repeatX = baseGroup.getRepeatSizeX();
        int repeatY = baseGroup.getRepeatSizeY();
        Dimension visualLimits = baseGroup.getVisualLimits(get(start));
        int limitX = (int)visualLimits.getWidth();
        int limitY = (int)visualLimits.getHeight();
        baseGroup.size();
        // Counts up by one for each non-null local row from the start instance's dataIndex, hidden
        // rows included; that count is what lastDisplayInstance receives.
        int dataIndex = get(start).dataIndex();
        int lastDataIndex = -1;
        for (int row = start; row < size; row++) {
            if ((baseX >= limitX) || (baseY >= limitY)) { /* We went past the limit */
                break;
            }
            JDataPanelGroupInstance instance = get(row);
            if (instance == null) {
                continue;
            }
            // The group is pointed at this instance before its visibility is read.
            baseGroup.setDataInstance(instance);
            // Hidden instances take no space but still advance dataIndex.
            if (!baseGroup.getVisible()) {
                dataIndex++;
                continue;
            }
            instance.setXBase(baseX);
            instance.setYBase(baseY);
            lastDataIndex = dataIndex;
            dataIndex++;
            instance.show();
            largestW = baseX + instance.getWidth();
            largestH = baseY + instance.getHeight();
            if (width < largestW) {
                width = largestW;
            }
            if (height < largestH) {
                height = largestH;
            }
            // With neither direction repeating, only the first visible instance is shown.
            if ((repeatX == 0) && (repeatY == 0)) {
                break;
            }
            else if ((repeatX != 0) && (repeatY == 0)) {
                baseX += instance.getXShift();
            }
            else if ((repeatX == 0) && (repeatY != 0)) {
                baseY += instance.getYShift();
            }
            else if ((repeatX != 0) && (repeatY != 0)) {
                // Down-then-across moves to the next column once the absolute Y offset exceeds the
                // group height; across-then-down wraps rows on the group width.
                if (baseGroup.getRepeatDownThenAcross()) {
                    baseY += instance.getYShift();
                    if (Math.abs(baseY) > baseGroup.getHeight()) {
                        baseX += instance.getXShift();
                        baseY = 0;
                    }
                }
                else {
                    baseX += instance.getXShift();
                    if (Math.abs(baseX) > baseGroup.getWidth()) {
                        baseX = 0;
                        baseY += instance.getYShift();
                    }
                }
            }
            // For an indivisible group, layout stops after an instance that reaches the limit in a
            // repeating direction.
            if (baseGroup.getIndivisible() && 
                ((repeatX > 0 && (instance.getXBase() + instance.getWidth()) >= limitX) ||
                (repeatY > 0 && (instance.getYBase() + instance.getHeight()) >= limitY))) {
                break; /* The current instance is indivisible. Whole component must be printed on page */
            }
        } /* End of for() */
        // If no visible instance was shown, the previous lastDisplayInstance is kept.
        if (lastDataIndex >= 0) {
            lastDisplayInstance = lastDataIndex;
        }
        baseGroup.addPageInstanceList(this);
    } /* End of show() */

    /**
     * Returns the shared-data index where the previous page would start, or -1 when the list was
     * never displayed or already starts at this list's first instance. It walks backwards from
     * firstDisplayInstance - 1, adding shifts the way show() does but wrapping on the limits. For
     * example, with Y repeating, a yShift of 30, limitY of 100 and firstDisplayInstance 10, the
     * offset reaches 30, 60, 90 and then 120 at index 6, which is returned. If the walk runs out,
     * the list's first shared index is returned.
     */
    public int getPrevPageFirstDisplayIndex() {
        int result = -1;
        if (lastDisplayInstance == 0) {
            return result;
        } /* Never been displayed */
        if (firstDisplayInstance == 0) {
            return result;
        } /* Already at top */
        int baseX = 0;
        int baseY = 0;
        int repeatX = baseGroup.getRepeatSizeX();
        int repeatY = baseGroup.getRepeatSizeY();
        JDataPanelGroupData groupData = baseGroup.getData();
        JDataPanelGroupInstance instance = groupData.get(0);
        Dimension visualLimits = baseGroup.getVisualLimits(instance);
        int limitX = (int)visualLimits.getWidth();
        int limitY = (int)visualLimits.getHeight();
        int startForDataIndex = groupData.indexOf(get(0));
        if (startForDataIndex == firstDisplayInstance) {
            return result;
        } /* Already at top */
        int index = firstDisplayInstance - 1;
        for (; index >= startForDataIndex; index--) {
            instance = groupData.get(index);
            if (instance == null) {
                continue;
            }
            int xShift = instance.getXShift();
            int yShift = instance.getYShift();
            if ((repeatX != 0) && (repeatY == 0)) {
                baseX += xShift;
            }
            else if ((repeatX == 0) && (repeatY != 0)) {
                baseY += yShift;
            }
            else if ((repeatX != 0) && (repeatY != 0)) {
                if (baseGroup.getRepeatDownThenAcross()) {
                    baseY += yShift;
                    if (baseY > limitY) {
                        baseX += xShift;
                        baseY = 0;
                    }
                }
                else {
                    baseX += xShift;
                    if (baseX > limitX) {
                        baseX = 0;
                        baseY += yShift;
                    }
                }
            }
            else {
                // A group that repeats in neither direction shows one instance per page, so the
                // page before starts at the immediately preceding index.
                return index;
            }
            if ((baseX >= limitX) || (baseY >= limitY)) {
                return index;
            }
        } /* End of for() */
        return startForDataIndex;
    } /* End of getPrevPageFirstDisplayIndex() */

    /**
     * For each instance, the form is asked for a child named after the base group, and the
     * instance writes its data into that node.
     */
    public void getDataSnapshot(XMLNode form, boolean ignoreEmptyRows) {
        int size = size();
        for (int index = 0; index < size; index++) {
            XMLNode node = form.child(baseGroup.getName());
            get(index).getDataSnapshot(node, ignoreEmptyRows);
        }
    } /* End of getDataSnapshot() */

    /**
     * Acts only when the node's object equals the group name. The new instance is listed before
     * its data row is attached, no linkage is stored, and then the instance reads its values from
     * the node.
     */
    public void setDataSnapshot(XMLNode node, boolean ignoreEmptyRows) {
        if (node == null) {
            return;
        }
        if (baseGroup.getName().equals(node.getObject())) {
            JDataPanelGroupInstance instance = new JDataPanelGroupInstance(baseInstance, this);
            add(instance);
            addDataRow(instance);            
            instance.setDataSnapshot(node, ignoreEmptyRows);
        }
    } /* End of setDataSnapshot() */

    public void getDataChanges(XMLNode form, boolean ignoreEmptyRows) {
    } /* End of getDataChanges() */

    public void setDataChanges(XMLNode node, boolean ignoreEmptyRows) {
    } /* End of setDataChanges() */

    private final void initExpanded() {
        expanded = true;
    }

    /**
     * The list stays null until the first add, and both display indexes start at 0. Most methods
     * dereference baseGroup, so it must be set before they are used.
     */
    public JDataPanelGroupInstanceList() {
        super();
        initExpanded();
        baseGroup = null;
        baseInstance = null;
        instances = null;
        width = 0;
        height = 0;
    } /* End of constructor */

    public JDataPanelGroupInstanceList(JDataPanelGroup baseGroup) {
        this();
        this.baseGroup = baseGroup;
    } /* End of constructor */
} /* End of class JDataPanelGroupInstanceList */
