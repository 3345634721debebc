/*
 * Holds the root of a data panel's object tree, together with the runtime state that the panel's
 * objects share: mode, current page, page size, current object instance, data manager and
 * listeners. A definition arrives as XML text or as a node. Setting it numbers every node, builds
 * the objects, registers them by name and groups them by nesting level. Field values are read and
 * written by name: the registry finds the field, and a group instance, either given or found from
 * the current instance, supplies the row. Paging moves the display windows of group instance
 * lists, starting at the deepest level and keeping the current instance in step. build fills the
 * rows, and show lays them out.
 */
package net.lorrelin.jdatapanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;

import net.lorrelin.datamanager.DataStoreRowState;
import net.lorrelin.interfaces.IDataChangeListener;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.interfaces.IIntValueProvider;
import net.lorrelin.interfaces.IStringValueProvider;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.jdatapanel.edit.EditManagerFactory;
import net.lorrelin.util.MathService;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * The model is itself the outermost group. It sets its own model field to itself, so code that
 * reaches the model through that field, as nextPage and prevPage do, ends up here.
 */
public class JDataPanelModel extends JDataPanelGroup {

    /**
     * Used both as the property name that getProperty and setProperty accept and as the name
     * passed to the property listener when the page size changes.
     */
    public static final String PAGEWIDTH = "pagewidth";
    public static final String PAGEHEIGHT = "pageheight";
    
    /**
     * Returned by getAttributesList. It includes "$_ID_$", the attribute that setIds writes on
     * every definition node, and the two page-size names this class handles itself in getProperty
     * and setProperty.
     */
    public static final String[] ATTRIBUTESLIST =
    {
        "name",
        "$_ID_$",
        "tag",
        "visible",
        "enabled",
        "objectType",
        PAGEWIDTH,
        PAGEHEIGHT,
        "backcolor",
        "x",
        "y",
        "width",
        "height",
        "groupstyle",
        "highLightSelected",
        "firstobject",
	"indivisible",
        "autosizewidth",
        "autosizeheight",
        "stretchx",
        "stretchy",
	"comment"
    };
    
    protected IFactory factory;
    
    /**
     * Counter behind newId. resetProviders sets it to 0, and it only grows afterwards, so a second
     * setDefinition continues numbering from where the first one stopped.
     */
    protected int idProducer;
    
    protected String definitionPath;
    
    /**
     * Created on the first addDataChangeListener. Until then it stays null, and the notify and
     * remove methods return early.
     */
    protected ArrayList dataChangeListeners;
        
    /**
     * setInitialMode stores the value here and also applies it through setMode. Only the latter
     * field changes afterwards, and getMode reads it.
     */
    protected int initialMode;
    
    protected int mode;
    
    protected EditManagerFactory editFactory;

    /**
     * Index is the nesting level, and each entry is an ArrayList of the groups at that level, in
     * iteration order. It is rebuilt by setDefinition and built lazily by isLastPage, nextPage and
     * prevPage when it is still null.
     */
    protected ArrayList groupsRange;
    
    /**
     * Starts at 0. nextPage adds one on success, and prevPage subtracts one but never goes below
     * 0. getStartPageType compares this count against 0 and 1.
     */
    protected int currentPage;
    
    protected int pageWidth;
    
    protected int pageHeight;
    
    /**
     * When set, a provider takes precedence over the stored pageWidth or pageHeight in the
     * getters. getProperty still reports the stored number.
     */
    protected IIntValueProvider pageWidthProvider;
    
    protected IIntValueProvider pageHeightProvider;
    
    /**
     * When set, nextPage and prevPage first try to move this instance's page start position, and
     * they touch the group lists only when it has no further or earlier position.
     */
    protected JDataPanelGroupInstance pageStartInstance;
    
    protected IJDataPanelPropertyListener propertyListener;
    
    protected IDataManager dataManager;
    
    protected boolean dataRetreiveMode;
    
    /**
     * Built lazily by getCurrentInstance. It is set to null by setDataSnapshot, by build when its
     * row was dropped, and by setCurrentInstance(null), so the next read rebuilds it from the
     * first rows.
     */
    protected JDataPanelObjectInstance currentInstance;
    
    /**
     * Replaced by getInstance at each show, so after a show it is the same object as the first
     * entry of data.
     */
    protected JDataPanelGroupInstance root;
    
    /**
     * build sets it to false before filling rows. show sets it to true only outside data-retrieve
     * mode, so a show during build leaves it false.
     */
    protected boolean hashComputed;
    
    /**
     * Maps an object name to the first object registered under that name. getInDepth, getField,
     * registerListener and the value accessors all resolve names through it. buildFieldFormats and
     * buildConditions iterate its values.
     */
    protected Hashtable registry;
    
    protected JDataPanelEventQueue eventQueue;
    
    /** pick-list models by form name, and the pick-list model of each field (filled by Form) */
    protected Hashtable pickLists = new Hashtable();
    
    protected Hashtable pickListFields = new Hashtable();
    
    public Hashtable getPickLists()
    {
        return pickLists;
    }
    
    public Hashtable getPickListFields()
    {
        return pickListFields;
    }
    
    /**
     * Called from the constructor before any definition is loaded, so the edit manager factory is
     * in place when setDefinition builds the objects.
     */
    protected void initEditFactory()
    {
        setEditFactory(new EditManagerFactory());
    }

    /**
     * Sets a listener on the named object for one event and returns whether that object was found.
     * A null name or an unknown name gives false and changes nothing.
     */
    public boolean registerListener(String name, String eventName, JDataPanelListener listener)
    {
    	if(name == null)
    		return false;
    	
		// Strips the model's own name as a prefix. With a model named orders, "orders.total"
		// becomes "total". getInDepth then tries "total" and, failing that, "orders.total" again.
		if(name.startsWith(getName() + '.'))
			name = name.substring(getName().length() + 1);
		    	
		JDataPanelObject object = getInDepth(name);
		
		if(object == null)
			return false;
	
		object.setListener(eventName, listener);
		
		return true;
    }
    
    public IDataManager getDataManager()
    {
        return dataManager;
    }
    
    public void setDataManager(IDataManager dataManager)
    {
        this.dataManager = dataManager;
    }
    
    public String getDefinitionPath()
    {
        return definitionPath;
    }
    
    public void setDefinitionPath(String definitionPath)
    {
        this.definitionPath = definitionPath;
    }
    
    public EditManagerFactory getEditManagerFactory()
    {
        return editFactory;
    }
    
    protected void setEditFactory(EditManagerFactory editFactory)
    {
        this.editFactory = editFactory;
    }
    
    public JDataPanelEventQueue getEventQueue()
    {
    	return eventQueue;
    }
    
    public void setEventQueue(JDataPanelEventQueue queue)
    {
    	eventQueue = queue;
    }
    
    public boolean getHashComputed()
    {
        return hashComputed;
    }
    
    public void setHashComputed(boolean hashComputed)
    {
        this.hashComputed = hashComputed;
    }
    
    public int getInitialMode()
    {
        return initialMode;
    }
    
    /**
     * Going through setMode means an initial query mode also clears the field texts.
     */
    public void setInitialMode(int mode)
    {
        initialMode = mode;
        setMode(mode);
    }
    
    /**
     * The mode of the current instance: INSERT while its row is new, otherwise the model's mode.
     */
    public int getInstanceMode()
    {
        // getCurrentInstance may build the current instance here when none exists yet. With no
        // row, or a row in any other state, the model's mode is returned.
        JDataPanelGroupInstance instance = getCurrentInstance().getInstance();
        IDataStoreRow row = (instance == null) ? null : instance.getData();
        if(row != null && (row.getRowState() == DataStoreRowState.New || row.getRowState() == DataStoreRowState.NewModified))
            return ModeStyle.INSERT;
        return getMode();
    }
    
    public int getMode()
    {
        return mode;
    }
    
    /**
     * Outside the two query modes only the mode field changes. In either query mode, every object
     * of type Field in the whole tree, found by the iterator, is cast to JDataPanelText and its
     * text is emptied.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        
        if(mode == ModeStyle.QUERY || mode == ModeStyle.READONLYQUERY)
        {
            JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);
            JDataPanelObject object;
            
            while(iter.goNext())
            {
                object = iter.getCurrent();
                if(object.getType() == JDataPanelObjectType.Field)
                    ((JDataPanelText)object).setText("");
            }
        }
    }
    
    public JDataPanelGroupInstance getPageStartInstance()
    {
        return pageStartInstance;
    }
    
    public void setPageStartInstance(JDataPanelGroupInstance pageStartInstance)
    {
        this.pageStartInstance = pageStartInstance;
    }
    
    /**
     * For example, with a provider returning 800 and a stored height of 600, this returns 800.
     */
    public int getPageHeight()
    {
        if(pageHeightProvider != null)
            return pageHeightProvider.getValue();
        else
            return pageHeight;
    }
    
    /**
     * The listener is told the new stored number even when a provider is set, in which case
     * getPageHeight keeps returning the provider's value.
     */
    public void setPageHeight(int pageHeight)
    {
        this.pageHeight = pageHeight;
        IJDataPanelPropertyListener listener = getPropertyListener();
        if(listener != null)
            listener.propertySet(this, PAGEHEIGHT, pageHeight);
    }
    
    public int getPageWidth()
    {
        if(pageWidthProvider != null)
            return pageWidthProvider.getValue();
        else
            return pageWidth;
    }
        
    /**
     * Mirrors setPageHeight: it stores the width, then notifies the listener, if any, under
     * PAGEWIDTH.
     */
    public void setPageWidth(int pageWidth)
    {
        this.pageWidth = pageWidth;
        IJDataPanelPropertyListener listener = getPropertyListener();
        if(listener != null)
            listener.propertySet(this, PAGEWIDTH, pageWidth);
    }
    
    public IJDataPanelPropertyListener getPropertyListener()
    {
        return propertyListener;
    }

    public void setPropertyListener(IJDataPanelPropertyListener propertyListener)
    {
        this.propertyListener = propertyListener;
    }
    
    /**
     * Builds the current instance lazily by descending the first rows. It starts at the model,
     * takes the group's first data instance and its first object, and records both. When that
     * object is a group, it repeats one level down. It stops at a group with no first instance or
     * at a first object that is not a group. The result is never null, but when the model has no
     * rows it holds nothing.
     */
    public JDataPanelObjectInstance getCurrentInstance()
    {
        if(currentInstance == null)
        {
            currentInstance = new JDataPanelObjectInstance();
            JDataPanelGroup group = this;
            JDataPanelObject object;
            JDataPanelGroupInstance instance;
            
            while(true)
            {
                instance = group.getData().get(0);
                
                if(instance == null)
                    break;
                
                object = group.getFirstObject();
                currentInstance.set(object, instance);
                
                if(object != null && object.getType() == JDataPanelObjectType.Group)
                    group = (JDataPanelGroup)object;
                else
                    break;
            }
        }
        return currentInstance;
    }
    
    /**
     * Passing null only clears the field, so the next getCurrentInstance rebuilds from the first
     * rows. A non-null instance has setGroupInstances run on it at once.
     */
    public void setCurrentInstance(JDataPanelObjectInstance currentInstance)
    {
        this.currentInstance = currentInstance;
        if(this.currentInstance != null)
        {
            this.currentInstance.setGroupInstances();
        }
    }
    
    /**
     * Returns the list that holds the object instance's group instance, so that the add, insert
     * and remove methods act on the row's own list. It returns null when the object instance is
     * null or has no group instance.
     */
    public JDataPanelGroupInstanceList getInstanceList(JDataPanelObjectInstance objectInstance)
    {
        JDataPanelGroupInstanceList instanceList = null;
        
        if(objectInstance == null)
            return instanceList;
        JDataPanelGroupInstance groupInstance = objectInstance.getInstance();
        if(groupInstance != null)
        {
            instanceList = groupInstance.getBaseList();
        }
        else if(objectInstance.getGroup() != null)
        {
            
        }
        return instanceList;
    }
    
    /**
     * Appends a new row to the list that holds the given instance's row. It returns null when no
     * list is found.
     */
    public JDataPanelGroupInstance addInstance(JDataPanelObjectInstance objectInstance)
    {
        JDataPanelGroupInstance groupInstance = null;
        JDataPanelGroupInstanceList instanceList = getInstanceList(objectInstance);
        if(instanceList != null)
            groupInstance = instanceList.addInstance();
        
        return groupInstance;
    }
    
    /**
     * Adds a row to the given group inside the last row of its container. If the container has no
     * row yet, one is added to it first by recursion, which climbs up to the first ancestor that
     * has rows. The model itself and null give null. Example: B lies in A, and A has three rows.
     * The new B row goes into A's third row.
     */
    public JDataPanelGroupInstance addInstance(JDataPanelGroup panelGroup)
    {
        JDataPanelGroupInstance groupInstance = null;
        
        if(panelGroup == null || panelGroup == this)
            return groupInstance;
        
        JDataPanelGroup container = (JDataPanelGroup)panelGroup.getContainer();
        
        JDataPanelGroupInstance containerInstance = null;
        
        if(container != null)
        {
            int index = container.getData().size();
            if(index > 0)
                containerInstance = container.getData().get(index - 1);
            else
                containerInstance = addInstance(container);
            
            if(containerInstance != null)
            {
                JDataPanelGroupInstanceList containerList = containerInstance.getGroupList(panelGroup);
                if(containerList != null)
                    groupInstance = containerList.addInstance();
            }
        }
        
        return groupInstance;
    }
    
    /**
     * Unknown names and names of objects that are not groups give null.
     */
    public JDataPanelGroupInstance addInstance(String groupName)
    {  
        JDataPanelObject object = getInDepth(groupName);
        
        if(object != null && object.getType() == JDataPanelObjectType.Group)
            return addInstance((JDataPanelGroup)object);
        
        return null;
    }
    
    /**
     * Where the new row lands relative to the given row is decided by the instance list's
     * insertInstance.
     */
    public JDataPanelGroupInstance insertInstance(JDataPanelObjectInstance objectInstance)
    {
        JDataPanelGroupInstance groupInstance = null;
        JDataPanelGroupInstanceList instanceList = getInstanceList(objectInstance);
        
        if(instanceList != null)
            groupInstance = instanceList.insertInstance(objectInstance.getInstance());
        
        return groupInstance;
    }
    
    /**
     * Removes the object instance's row from its own list. When no list is found, nothing happens.
     */
    public void removeInstance(JDataPanelObjectInstance objectInstance)
    {
        JDataPanelGroupInstanceList instanceList = getInstanceList(objectInstance);
        
        if(instanceList != null)
            instanceList.removeInstance(objectInstance.getInstance());
    }
    
    /**
     * Asks every row of the group's container to clear the group's rows. For the model, the
     * container is the model itself, so each of its own rows is cleared of the model group.
     */
    public void clearInstances(JDataPanelGroup panelGroup)
    {
        if(panelGroup == null)
            return;
            
        JDataPanelGroup container;
        
        if(panelGroup == this)
            container = this;
        else
            container = (JDataPanelGroup)panelGroup.getContainer();
        
        int i, n = container.getData().size();
        
        for(i = 0; i < n; i++)
            container.getData().get(i).clear(panelGroup);
    }
    
    public void clearInstances(String groupName)
    {
        JDataPanelObject object = getInDepth(groupName);
        
        if(object != null && object.getType() == JDataPanelObjectType.Group)
            clearInstances((JDataPanelGroup)object);
    }
    
    public void clearInstances()
    {
        clearInstances(this);
    }
    
    /**
     * The root row of the model lives at index 0 of data. It is created and added on first use, so
     * callers such as show, getDataSnapshot and build can rely on it existing.
     */
    public JDataPanelGroupInstance getInstance()
    {
        JDataPanelGroupInstance groupInstance = data.get(0);
        
        if(groupInstance == null)
        {
            groupInstance = new JDataPanelGroupInstance(this);
            data.add(groupInstance);
        }
        
        return groupInstance;
    }
    
    /**
     * Both edges count as inside. With x 10 and width 100, px 110 is inside and 111 is outside.
     * Hits are resolved through the root row.
     */
    public boolean getInstanceAtPointer(int px, int py, JDataPanelObjectInstance objectInstance)
    {
        if( !(px < getX() || px > getX() + getWidth() || 
                py < getY() || py > getY() + getHeight()))
            return getInstance().getInstanceAtPointer(px, py, objectInstance);
        else
            return false;
    }
    
    /**
     * Returns a fresh object instance even on a miss. The caller tells a hit from a miss by what
     * was set in it.
     */
    public JDataPanelObjectInstance getInstanceAtPointer(int px, int py)
    {
        JDataPanelObjectInstance objectInstance = new JDataPanelObjectInstance();
        this.getInstanceAtPointer(px, py, objectInstance);
        return objectInstance;
    }
    
    /**
     * Pads the outer list with empty lists so that each group's level is a valid index. Groups
     * only at levels 1 and 3 give four entries, with entries 0 and 2 empty. Only objects of type
     * Group are collected, so the model, typed Model, is not among them.
     */
    public ArrayList sortGroupsRange()
    {
        ArrayList groupsRange = new ArrayList();
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);
        JDataPanelObject object;
        int level;
        
        ArrayList range;
        
        while(iter.goNext())
        {
            object = iter.getCurrent();
            if(object.getType() == JDataPanelObjectType.Group)
            {
                level = object.getLevel();
                if(groupsRange.size() <= level)
                {
                    for(int i = groupsRange.size(); i <= level; i++)
                            groupsRange.add(new ArrayList());
                }
                
                range = (ArrayList)groupsRange.get(level);
                range.add(object);
            }
        }
        return groupsRange;
    }
    
    public void firstInstance()
    {
    
    }
    
    /**
     * Moves to the base group's first row and resets that row's list so its display window starts
     * at 0. The current object is kept, since only the instance is set.
     */
    public void firstInstance(JDataPanelObjectInstance objectInstance)
    {
        if(objectInstance == null)
            return;
            
        JDataPanelGroupInstance baseInstance = objectInstance.getInstance();

        if(baseInstance == null)
            return;
        
        JDataPanelGroup baseGroup = baseInstance.getBaseGroup();
        if(baseGroup != null)
        {
            JDataPanelGroupInstance instance = baseGroup.getData().get(0);
            JDataPanelGroupInstanceList instanceList = instance.getBaseList();
            if(instanceList != null)
                instanceList.setFirstDisplayInstance(0);
            objectInstance.set(instance);
        }
    }
    
    /**
     * Moves to the next row of the same base group, by data index. If that row is not on the shown
     * page, the page is advanced once and the row is taken only if it then appears. Otherwise the
     * object instance is left unchanged.
     */
    public void nextInstance(JDataPanelObjectInstance objectInstance)
    {
        if(objectInstance == null)
            return;
                
        JDataPanelGroupInstance baseInstance = objectInstance.getInstance();

        if(baseInstance == null)
            return;
        
        JDataPanelGroupInstanceList baseList = baseInstance.getBaseList();
        JDataPanelGroup baseGroup = baseInstance.getBaseGroup();
        
        int index = baseInstance.dataIndex();

        // With five rows, index 4 is the last, since 4 is not below 4, so nothing moves.
        if(baseList != null && baseGroup != null && index < baseGroup.getData().size() - 1)
        {
            JDataPanelGroupInstance instance = baseGroup.getData().get(++index);
            if(baseGroup.containsPageInstance(instance))
                objectInstance.set(instance);
            else
            {
              nextPage();
              if(baseGroup.containsPageInstance(instance))
                objectInstance.set(instance);
            }
        }
    }
    
    /**
     * Mirror of nextInstance. At index 0 nothing moves, and a row off the page triggers one
     * prevPage before it is taken.
     */
    public void prevInstance(JDataPanelObjectInstance objectInstance)
    {
        if(objectInstance == null)
            return;
                
        JDataPanelGroupInstance baseInstance = objectInstance.getInstance();

        if(baseInstance == null)
            return;
        
        JDataPanelGroupInstanceList baseList = baseInstance.getBaseList();
        JDataPanelGroup baseGroup = baseInstance.getBaseGroup();
        
        int index = baseInstance.dataIndex();

        if(baseList != null && baseGroup != null && index > 0)
        {
            JDataPanelGroupInstance instance = baseGroup.getData().get(--index);
            if(baseGroup.containsPageInstance(instance))
            {
                objectInstance.set(instance);
            }
            else
            {
              prevPage();
              if(baseGroup.containsPageInstance(instance))
                objectInstance.set(instance);
            }
        }
    }
        
    public void lastInstance(JDataPanelObjectInstance objectInstance){}
    
    /**
     * Moves along the next-object chain on the same row when the next name resolves through
     * getInDepth. When it does not, the walk wraps to the group's first object on the following
     * row. That row is chosen by nextInstance before the object is set, so at the last row the
     * object changes but the row stays.
     */
    public void nextInstanceObject(JDataPanelObjectInstance objectInstance)
    {
        if(objectInstance == null)
            return;
            
        JDataPanelObject object = objectInstance.get();
        if(object == null)
            return;
            
        String nextName = object.getNextObjectName();
        if(nextName == null || nextName.length() == 0)
            nextName = "";
            
        // A null or empty next name is normalised to the empty string before lookup, so getInDepth
        // is never called with null here.
        object = getInDepth(nextName);
        if(object != null)
            objectInstance.set(object);
        else
        {
            JDataPanelGroup group = objectInstance.getGroup();
            if(group != null)
            {
                object = group.getFirstObject();
                if(object != null)
                {
                    nextInstance(objectInstance);
                    objectInstance.set(object);
                }
            }
        }
    }
    
    /**
     * Finds the object whose next-object name equals the current object's name, searching the
     * whole tree. The first match in iteration order wins. Without a match, the walk wraps to the
     * group's last object on the previous row.
     */
    public void prevInstanceObject(JDataPanelObjectInstance objectInstance)
    {
        if(objectInstance == null)
            return;
            
        JDataPanelObject object = objectInstance.get();
        if(object == null)
            return;
            
        String objectName = object.getName();
        
        boolean toPrevInstance = true;
        
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);

        while(iter.goNext())
        {
            object = iter.getCurrent();
            if(objectName.equals(object.getNextObjectName()))
            {
                objectInstance.set(object);
                toPrevInstance = false;
                break;
            }
        }
        
        if(toPrevInstance)
        {
            JDataPanelGroup group = objectInstance.getGroup();
            if(group != null)
            {
                object = group.getLastObject();
                if(object != null)
                {
                    prevInstance(objectInstance);
                    objectInstance.set(object);
                }
            }
        }
    }
    
    /**
     * Keeps the row and moves only to the group's first object. A null instance or group leaves it
     * as it is.
     */
    public void firstInstanceObject(JDataPanelObjectInstance objectInstance)
    {
        if(objectInstance == null)
            return;
        
        JDataPanelGroup group = objectInstance.getGroup();
        if(group == null)
            return;
        
        JDataPanelObject object = group.getFirstObject();
        if(object != null)
            objectInstance.set(object);
    }
    
    public void lastInstanceObject(JDataPanelObjectInstance objectInstance)
    {
        if(objectInstance == null)
            return;
        
        JDataPanelGroup group = objectInstance.getGroup();
        if(group == null)
            return;
        
        JDataPanelObject object = group.getFirstObject();
        if(object != null)
        {
            // follow the next-object chain to its end
            JDataPanelObject next;
            while((next = group.get(object.getNextObjectName())) != null)
                object = next;
            objectInstance.set(object);
        }
    }
    
    /**
     * After show laid the page out: a current row past the shown page (added or moved to) starts
     * the page; one before it turns the pages back until it is shown. Returns true when the page
     * moved, so the caller shows the model again.
     */
    public boolean pageToCurrentInstance()
    {
        // Worked cases: with a window of 0 to 9 and a current index of 12, the window now starts
        // at 12. With a current index of 3 and a window starting at 20, the window steps back page
        // by page until it starts at or before 3.
        JDataPanelGroupInstance current = getCurrentInstance().getInstance();
        JDataPanelGroupInstanceList list = (current == null) ? null : current.getBaseList();
        if (list == null)
            return false;
        int index = current.dataIndex();
        int first = list.getFirstDisplayInstance();
        // When the current row already starts the window, no move happens, even if the window
        // shows no rows.
        if (index > list.getLastDisplayInstance() && index != first)
            list.setFirstDisplayInstance(index);
        // The loop also stops when the previous page's start is negative or not below the current
        // start, so a list that cannot go back does not loop forever.
        for (int prev = list.getPrevPageFirstDisplayIndex(); index < list.getFirstDisplayInstance() && prev >= 0
                && prev < list.getFirstDisplayInstance(); prev = list.getPrevPageFirstDisplayIndex())
            list.setFirstDisplayInstance(prev);
        return first != list.getFirstDisplayInstance();
    }
    
    public int getCurrentPage()
    {
        return currentPage;
    }
    
    /**
     * Returns false as soon as any page list, in any group that has rows, still has rows past its
     * window. Levels are checked deepest first. Example: a list whose last entry has data index
     * 24, with its window ending at 9, is not on its last page.
     */
    public boolean isLastPage()
    {
        if(groupsRange == null)
            groupsRange = sortGroupsRange();
        if(groupsRange == null)
            return false;
        
        boolean nextDefined = false;
        
        int i, n, m, k, l;
        
        ArrayList range;
        JDataPanelGroup group;
        JDataPanelGroupInstanceList instanceList;
        JDataPanelGroupInstance pageInstanceListEnd;
        
        for(k = groupsRange.size() - 1; k >= 0; k--)
        {
            range = (ArrayList)groupsRange.get(k);
            n = range.size();
            for(i = 0; i < n; i++)
            {
                group = (JDataPanelGroup)range.get(i);
                if(group.getData().size() == 0)
                    continue;
                
                m = group.getPageInstanceListsSize();
                
                for(l = 0; l < m; l++)
                {
                    instanceList = group.getPageInstanceList(l);
                    
                    if(instanceList.size() > 0)
                    {
                        pageInstanceListEnd = instanceList.get(instanceList.size() - 1);
                        if(instanceList.getLastDisplayInstance() < pageInstanceListEnd.dataIndex())
                        {
                            nextDefined = true;
                            break;
                        }
                    }
                }
                if(nextDefined)
                    break;
            }
            
            if(nextDefined)
                break;
        }
        
        return !nextDefined;
    }
    
    /**
     * Returns the object's page-start value when its condition holds now, otherwise -1. Value 0
     * always counts. Value 1 counts on page 0, value 2 on the last page, value 3 from page 1
     * onward except the last page, and value 4 only on page 1. Any other value, or a null object,
     * gives -1.
     */
    public int getStartPageType(JDataPanelObject object)
    {
       int result = -1;
       if(object == null)
           return result;

       int pageStart = object.getPageStart();
       switch(pageStart)
       {
           case 0:
               result = pageStart;
               break;
           case 1:
               if(getCurrentPage() == 0)
                   result = pageStart;
               break;
           case 2:
               if(isLastPage())
                   result = pageStart;
               break;
           case 3:
               if(getCurrentPage() >= 1 && !isLastPage())
                   result = pageStart;
               break;
           case 4:
               if(getCurrentPage() == 1)
                   result = pageStart;
               break;
           default:
               break;
       }
       return result;
    }
    
    /**
     * Applies the same rules as the object version to each object of the row's base group in
     * order, and returns the first value that holds. The current page and the last-page check are
     * computed once before the loop. With no base group or an empty group, the result is -1.
     */
    public int getStartPageType(JDataPanelGroupInstance groupInstance)
    {
       int result = -1;
       if(groupInstance == null)
           return result;

       JDataPanelGroup baseGroup = groupInstance.getBaseGroup();
       if(baseGroup == null)
           return result;

       int size = baseGroup.size();
       if(size == 0)
           return result;

       int currentPage = getCurrentPage();
       boolean isLastPage = isLastPage();
       int pageStart;
       for(int i = 0; i < size; i++)
       {
            pageStart = baseGroup.get(i).getPageStart();
            switch(pageStart)
            {
                case 0:
                    result = pageStart;
                    break;
                case 1:
                    if(currentPage == 0)
                        result = pageStart;
                    break;
                case 2:
                    if(isLastPage)
                        result = pageStart;
                    break;
                case 3:
                    if(currentPage >= 1 && !isLastPage)
                        result = pageStart;
                    break;
                case 4:
                    if(currentPage == 1)
                        result = pageStart;
                    break;
                default:
                    break;
            }
            if(result != -1)
                break;
        }

        return result;
    }
    
    /**
     * Tries the page-start instance first. Otherwise it walks levels from deepest to shallowest,
     * and at a level it advances every page list that still has rows after its window. The walk
     * stops at the first level where any list moved, and only then does currentPage grow by one.
     * Returns whether anything moved.
     */
    public boolean nextPage()
    {
        if(getPageStartInstance() != null)
        {
            int firstPageInstance = pageStartInstance.getNextPageStartPosition();
            if(firstPageInstance >= 0)
            {
                pageStartInstance.setPageStartPosition(firstPageInstance);
                return true;
            }
        }
        
        if(groupsRange == null)
            groupsRange = sortGroupsRange();
        if(groupsRange == null)
            return false;
        
        // model was set to this model by the constructor and setDefinition, so this is the model's
        // own current instance.
        JDataPanelObjectInstance currentInstance = model.getCurrentInstance();
            
        boolean nextDefined = false;
        
        int i, n, dataSize, m, k, l, ff, ll, instanceIndex, bSize;
        
        ArrayList range;
        JDataPanelGroup group;
        
        JDataPanelGroupInstance instance;
        
        JDataPanelGroupInstanceList instanceList;
        
        for(k = groupsRange.size() - 1; k >= 0; k--)
        {
            range = (ArrayList)groupsRange.get(k);
            n = range.size();
            for(i = 0; i < n; i++)
            {
                group = (JDataPanelGroup)range.get(i);
                
                dataSize = group.getData().size();
                
                m = group.getPageInstanceListsSize();
                
                for(l = 0; l < m; l++)
                {
                    instanceList = group.getPageInstanceList(l);

                    ff = instanceList.getFirstDisplayInstance();
                    // ll is the first row after the window. A window of 0 to 9 gives 10, which is
                    // below 25 rows, so the window can move.
                    ll = instanceList.getLastDisplayInstance() + 1;
                    if(ll < dataSize)
                    {
                        // ll - ff is the window length. It must be smaller than the list size for
                        // the move to happen. For example, 10 rows shown out of 25 allows the
                        // advance.
                        if(ll - ff < instanceList.size())
                        {
                            instanceList.setFirstDisplayInstance(ll);
                            nextDefined = true;
                            
                            // If the current instance belongs to this group, it keeps its offset
                            // within the window. For example, with ff 0 and ll 10, index 3 moves
                            // to 13. The result is capped at the last instance.
                            instance = currentInstance.getInstance();
                            if(instance != null && instance.getBaseGroup() == group)
                            {
                                instanceIndex = instance.getIndex() + ll - ff;
                                bSize = group.getData().size();
                                if(instanceIndex >= bSize)
                                    instanceIndex = bSize - 1;
                                currentInstance.set(group.getData().get(instanceIndex));
                            }
                        }
                    }
                }
            }
            // stop after the deepest level that could be advanced
            if(nextDefined)
                break;
        }
        
        if(nextDefined)
            currentPage += 1;
            
        return nextDefined;
    }
 
    /**
     * Same walk as nextPage, in the other direction. A list moves back only when
     * getPrevPageFirstDisplayIndex is not negative, and levels above the first level that moved
     * stay as they are.
     */
    public boolean prevPage()
    {
        if(getPageStartInstance() != null)
        {
            int prevPageInstance = pageStartInstance.getPrevPageStartPosition();
            if(prevPageInstance >= 0)
            {
                pageStartInstance.setPageStartPosition(prevPageInstance);
                return true;
            }
        }
    
        if(groupsRange == null)
            groupsRange = sortGroupsRange();
        if(groupsRange == null)
            return false;
        
        
        JDataPanelObjectInstance currentInstance = model.getCurrentInstance();
        
        boolean prevDefined = false;
        
        int i, n, m, k, l, prevFirstDisplayInstanceIndex, propsition;
        
        ArrayList range;
        JDataPanelGroup group;
        JDataPanelGroupInstanceList instanceList;
        JDataPanelGroupInstance instance;
        
        for(k = groupsRange.size() - 1; k >= 0; k--)
        {	
            range = (ArrayList)groupsRange.get(k);
            n = range.size();
            for(i = 0; i < n; i++)
            {
                group = (JDataPanelGroup)range.get(i);
                
                group.getData().size();
    
                m = group.getPageInstanceListsSize();
                for(l = 0; l < m; l++)
                {
                    instanceList = group.getPageInstanceList(l);
                    
                    prevFirstDisplayInstanceIndex = instanceList.getPrevPageFirstDisplayIndex();

                    if(prevFirstDisplayInstanceIndex >= 0)
                    {
                        instanceList.setFirstDisplayInstance(prevFirstDisplayInstanceIndex);
                        prevDefined = true;
                        
                        instance = currentInstance.getInstance();
                        if(instance != null && instance.getBaseGroup() == group)
                        {
                            // getLastDisplayInstance is read after the window moved, so it is the
                            // new window's end. With a new window of 0 to 9 and a current index of
                            // 13, the row becomes 13 - 9 + 0 = 4. Any result below 0 is raised to
                            // 0.
                            propsition = instance.getIndex() - instanceList.getLastDisplayInstance() 
                                + prevFirstDisplayInstanceIndex;
                            if(propsition < prevFirstDisplayInstanceIndex)
                                propsition = prevFirstDisplayInstanceIndex;
                            currentInstance.set(group.getData().get(propsition));
                        }
                    }
                }
            }

            // stop after the deepest level that could be moved back
            if(prevDefined)
                break;
        }
        
        if(prevDefined)
        {
            // The page count never goes below 0, even when it was already 0 before the move.
            currentPage -= 1;
            if(currentPage < 0)
                currentPage = 0;
        }
            
        return prevDefined;
    }
    
    public void scrollToInstance(JDataPanelGroupInstance instance){}
     
    /**
     * The snapshot's root node takes the model's name, and the root row writes the whole data tree
     * below it.
     */
    public XMLNode getDataSnapshot(boolean useDataIndices)
    {
        XMLNode root = new XMLNode(getName());
        getInstance().getDataSnapshot(root, useDataIndices);
        return root;
    }
    
    public XMLNode getDataSnapshot()
    {
        return getDataSnapshot(false);
    }
    
    /**
     * data is emptied first so getInstance creates a new root instance for the snapshot instead of
     * loading over the old one; the old root's rows leave their groups, and the current instance
     * is built again on the loaded rows.
     */
    public void setDataSnapshot(XMLNode root, boolean useDataIndices)
    {        
        getInstance().clear();
        setCurrentInstance(null);
        data.clear();
                
        getInstance().setDataSnapshot(root, useDataIndices);
    }
    
    public void setDataSnapshot(XMLNode root)
    {
        setDataSnapshot(root, false);
    }
    
    /**
     * Collects the row changes from the root row under a node named after the model, in the same
     * way as the snapshot.
     */
    public XMLNode getDataChanges(boolean useDataIndices)
    {
        XMLNode root = new XMLNode(getName());
        getInstance().getDataChanges(root, useDataIndices);
        return root;
    } 

    public XMLNode getDataChanges()
    {
        return getDataChanges(false);
    }
    
    /**
     * Unlike setDataSnapshot, the changes are applied onto the existing root row, and the current
     * instance is kept.
     */
    public void setDataChanges(XMLNode root, boolean useDataIndices)
    {
        getInstance().setDataChanges(root, useDataIndices);
    } 
    
    public void setDataChanges(XMLNode root)
    {
        setDataChanges(root, false);
    } 
    
    public String[] getAttributesList()
    {
        return ATTRIBUTESLIST;
    }
    
    public IFactory getFactory()
    {
        return factory;
    }
        
    public void setFactory(IFactory factory)
    {
        this.factory = factory;
    }
    
    /**
     * The group's own properties are checked first. For the page size, the stored numbers are
     * reported, not provider values: with a provider giving 800 and a stored 600, the answer is
     * "600".
     */
    public String getProperty(String attName)
    {
        if(attName == null)
            return null;
        
        String value = super.getProperty(attName);
        if(value != null)
            return value;
        
        if(attName.equals(PAGEWIDTH))
            return String.valueOf(pageWidth);
        else if(attName.equals(PAGEHEIGHT))
            return String.valueOf(pageHeight);
        else
            return null;
    }
    
    /**
     * Page sizes go through the setters, so the property listener hears about them. A name that
     * neither the group nor this class knows gives false.
     */
    public boolean setProperty(String attName, String value)
    {
        if(attName == null)
            return false;
        
        if(super.setProperty(attName, value))
            return true;
        
        if(attName.equals(PAGEWIDTH))
            setPageWidth(getInt(value));
        else if(attName.equals(PAGEHEIGHT))
            setPageHeight(getInt(value));
        else
            return false;
        return true;
    }
    
    public XMLNode getDefinition()
    {
        return super.getDefinition();
    }
    
    /**
     * Resetting the root's level to 0 and propagating it makes the text start unindented, whatever
     * level the node held before.
     */
    public String getDefinitionText()
    {
        XMLNode node = getDefinition();
        node.setLevel(0);
        node.propagateLevel();
        node.setIndentAttributes(false);
        return node.getXML();
    }
    
    /**
     * Sets model to this before the objects are built, and numbers every node before
     * super.setDefinition reads the tree. Afterwards it applies the page-size defaults, passes the
     * current renderer through setRenderer again, fills the registry, and rebuilds the level lists
     * that paging uses. A null root changes nothing.
     */
    public void setDefinition(XMLNode root)
    {
        if(root == null)
            return;
        
        model = this;
        
        setIds(root);
        
        super.setDefinition(root);
        
        // A page size still at 0 after loading falls back to the panel's size. For example, a
        // height of 400 with no page height gives a page height of 400.
        if(pageHeight == 0)
            pageHeight = height;
        if(pageWidth == 0)
            pageWidth = width;
            
            
        IRenderer renderer = getRenderer();
        if(renderer != null)
            setRenderer(renderer);
        
        registerAll();
        
        groupsRange = sortGroupsRange();
    }
    
    /**
     * The build steps after setDefinition need the registry and the anchors' targets to exist, so
     * they run only once the whole tree is loaded. The constructor passes null when no definition
     * text is given, which leaves the model empty.
     */
    public void setDefinition(String xmlDefinition)
    {
        if(xmlDefinition == null)
            return;
        
        XMLReader reader = new XMLReader();
        reader.setSource(xmlDefinition);
        XMLNode root = new XMLNode();
        root.load(reader);
        
        setDefinition(root);
        
        buildAnchoring();
        buildFieldFormats();
        buildConditions();
    }
    
    /**
     * Post-increment: after a reset, the first call returns 0 and the next returns 1.
     */
    public int newId()
    {
        return idProducer++;
    }
    
    /**
     * Numbers the nodes in pre-order, parent before children. After a reset, the root gets 0, its
     * first child 1, that child's first child 2, and so on.
     */
    public void setIds(XMLNode root)
    {
        if(root == null)
            return;
        
        root.setAttribute("$_ID_$", newId());
        
        for(int i = 0, n = root.size(); i < n; i++)
            setIds(root.get(i));
    }
    
    /**
     * Removes the id attribute from the node and, recursively, from every node below it.
     */
    public void removeIds(XMLNode root)
    {
        if(root == null)
            return;
        
        root.removeAttribute("$_ID_$");
        
        for(int i = 0, n = root.size(); i < n; i++)
            removeIds(root.get(i));
    }
    
    /**
     * Linear search in iteration order. The first object with the id wins, and an unknown id gives
     * null.
     */
    public JDataPanelObject getById(int id)
    {
        JDataPanelObject panelObject;
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);
        
        while(iter.goNext())
        {
            panelObject = iter.getCurrent();
            if(panelObject.getId() == id)
                return panelObject;
        }
            
        return null;
    }
    
    /**
     * Each object in the tree resolves its horizontal anchor and then its vertical anchor. This
     * runs after the whole tree is registered, so every object can be found.
     */
    public void buildAnchoring()
    {
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);
        JDataPanelObject panelObject;
        
        while(iter.goNext())
        {
            panelObject = iter.getCurrent();
            
            panelObject.setAnchorObjectH();
            panelObject.setAnchorObjectV();
        }
    }
    
    /**
     * Only fields with a null or empty format are touched. They take the format of their edit
     * manager. The model is assigned first to any field that has none, and then the edit manager
     * is asked. Objects that lost a name clash in the registry are not visited.
     */
    public void buildFieldFormats()
    {
        Iterator iter = registry.values().iterator();
        Object value;
        while(iter.hasNext())
        {
            value = iter.next();
            if(((JDataPanelObject)value).getType() != JDataPanelObjectType.Field)
                continue;
            
            JDataPanelField field = (JDataPanelField)value;
            String format = field.getFormat();
            if(format == null || format.length() == 0)
            {
                if(field.getModel() == null)
                    field.setModel(this);
                EditManager editManager = field.getEditManager();
                if(editManager != null)
                    field.setFormat(editManager.getFormat());
            }
        }
    }
    
    /**
     * Looks only at the model's direct children of type VisitCondition. Each registered Field
     * whose next-object name equals the condition's name, ignoring case, gets the condition as its
     * next-object name provider.
     */
    public void buildConditions()
    {
        Collection fieldsCollection = registry.values();
        int i, n = size();
        JDataPanelObject condition, object;
        
        for(i = 0; i < n; i++)
        {
            condition = get(i);
            if(condition.getType() != JDataPanelObjectType.VisitCondition)
                continue;
            String objectName = condition.getName();

            if(objectName != null)
            {
                Iterator iter = fieldsCollection.iterator();

                while(iter.hasNext())
                {
                    object = (JDataPanelObject)iter.next();
                    if(objectName.equalsIgnoreCase(object.getNextObjectName())
                        && object.getType() == JDataPanelObjectType.Field)
                    {
                        ((JDataPanelField)object).nextObjectNameProvider = (IStringValueProvider)condition;
                    }
                }
            }
        }
    }
    
    /**
     * Shifts the model's direct children so the smallest x and y become 0. For example, children
     * at x 30 and 50 end up at 0 and 20. A negative minimum is treated as 0, so in that case
     * nothing moves along that axis.
     */
    public void compressLocations()
    {
        int i, n = size();
        JDataPanelObject object;
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;

        for(i = 0; i < n; i++)
        {
            object = get(i);
            if(object.x < minX)
                minX = object.x;
            if(object.y < minY)
                minY = object.y;
        }
        
        if(minX < 0)
            minX = 0;
        if(minY < 0)
            minY = 0;

        for(i = 0; i < n; i++)
        {
            object = get(i);
            object.x -= minX;
            object.y -= minY;
        }
    }
    
    /**
     * Delegates to each nested group whose style is 3, passing both flags. Other groups and the
     * model itself are skipped.
     */
    public void compressFieldLocations(boolean compressX, boolean compressY)
    {
        JDataPanelObject object;
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);

        while(iter.goNext())
        {
            object = iter.getCurrent();
            if(object != this && object.getType() == JDataPanelObjectType.Group)
            {
                JDataPanelGroup group = (JDataPanelGroup)object;
                if(group.getStyle() == 3)
                    group.compressFieldLocations(compressX, compressY);
            }
        }
    }
    
    /**
     * Same lookup as getById: the first object in iteration order with the id, or null.
     */
    public JDataPanelObject getPanelObject(int id)
    {
        JDataPanelObject panelObject = null;
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);
        
        while(iter.goNext())
        {
            if(iter.getCurrent().getId() == id)
            {
                panelObject = iter.getCurrent();
                break;
            }
        }
        return panelObject;
    }

    /**
     * Follows a path of child indices from the model. Groups are descended. A text group ends the
     * walk, returning its child at the next index when there is one. An out-of-range index, or a
     * plain object before the last index, gives null. Example: {2, 0} takes child 2 of the model,
     * a group, and returns that group's child 0.
     */
    public JDataPanelObject getPanelObject(int[] ids)
    {
        JDataPanelObject panelObject = null;
        if(ids == null)
            return panelObject;

        int n = ids.length;

        if(n == 0)
            return panelObject;

        IJDataPanelGroup container = this;
        int i, type;
        for(i = 0; i < n; i++)
        {
            if(ids[i] < 0 || ids[i] >= container.size())
            {
                panelObject = null;
                break;
            }
            panelObject = container.get(ids[i]);
            type = panelObject.getType();
            if(type == JDataPanelObjectType.Group)
                container = (JDataPanelGroup)panelObject;
            else if(type == JDataPanelObjectType.TextGroup)
            {
                JDataPanelTextGroup textGroup = (JDataPanelTextGroup)panelObject;
                if(i < n - 1)
                    panelObject = textGroup.get(ids[i + 1]);
                break;
            }
            else if(i < n - 1)
            {
                panelObject = null;
                break;
            }
        }

        return panelObject;
    }

    /**
     * Builds the inverse of getPanelObject(int[]). It collects the object and its containers up to
     * the model, then records each one's index in its parent from the top down. Example: a field
     * at index 0 of a group at index 2 gives the list [field, group, model] and the indices {2,
     * 0}. The model itself gives an empty array.
     */
    public int[] getPanelObjectIndices(JDataPanelObject object)
    {
        int[] ids = null;
        if(object == null)
            return ids;

        ArrayList groupList = new ArrayList();
        groupList.add(object);

        IJDataPanelGroup group;

        while((group = object.getContainer()) != null)
        {
            object = (JDataPanelObject)group;
            groupList.add(object);
        }

        int i, length = groupList.size() - 1;

        ids = new int[length];

        for(i = 0; i < length; i++)
        {
            object = (JDataPanelObject)groupList.get(length - i - 1);
            ids[i] = ((IJDataPanelGroup)groupList.get(length - i)).indexOf(object);
        }

        return ids;
    }
    
    /**
     * The named object is cast to JDataPanelGroup, so the name must belong to a group. An unknown
     * name does nothing.
     */
    public void setArguments(String groupName, JDataPanelGroupArguments arguments)
    {
        JDataPanelObject object = getInDepth(groupName);
        if(object != null)
            ((JDataPanelGroup)object).setArguments(arguments);
    }
    
    public boolean isDataRetreiveMode()
    {
        return dataRetreiveMode;
    }
    
    public void setDataRetrieveMode(boolean dataRetreiveMode)
    {
        this.dataRetreiveMode = dataRetreiveMode;
    }
    
    /**
     * Data-retrieve mode covers only the root row's build. The hash flag is cleared first and is
     * set again only by a later show outside this mode. After the rebuild check, setGroupInstances
     * runs on the current instance, which may be the new one.
     */
    public void build()
    {
        JDataPanelGroupInstance instance = getInstance();
        dataRetreiveMode = true;
        setHashComputed(false);
        instance.build();
        dataRetreiveMode = false;
        // A current instance whose row the build dropped is made again on the new rows.
        JDataPanelGroupInstance current = getCurrentInstance().getInstance();
        // indexOf below 0 means the row is no longer in its base group's data after the build.
        if(current != null && current.getBaseGroup().getData().indexOf(current) < 0)
            currentInstance = null;
        getCurrentInstance().setGroupInstances();
    }
    
    public void update()
    {
        getData().update();
    }
    
    /**
     * Reads the field, not the getter, so a missing current instance is not built here. It is set
     * again after the layout, which reruns setGroupInstances on it. The page instance lists are
     * prepared between the group's own show and the rows' show.
     */
    public void show()
    {
        JDataPanelObjectInstance currentInstance = this.currentInstance;
        root = getInstance();
        
        super.show();
                
        initPageInstanceLists();
        
        root.show();
        
        if(!isDataRetreiveMode())
            setHashComputed(true);
        
        if(currentInstance != null)
            setCurrentInstance(currentInstance);
    }
    
    /**
     * The list is created on first use. A listener equal to one already present is not added
     * twice.
     */
    public void addDataChangeListener(IDataChangeListener listener)
    {
        if(dataChangeListeners == null)
            dataChangeListeners = new java.util.ArrayList();
        if(!dataChangeListeners.contains(listener))
            dataChangeListeners.add(listener);
    }
    
    public boolean containsListener(IDataChangeListener listener)
    {
        if(dataChangeListeners == null)
            return false;
        return dataChangeListeners.contains(listener);
    }
    
    public void removeDataChangeListner(IDataChangeListener listener)
    {
        if(dataChangeListeners == null)
            return;
        dataChangeListeners.remove(listener);
    }
    
    /**
     * Listeners are called in the order they were added, each with the same row, name and value.
     */
    public void notifyDataChangeListeners(IDataStoreRow row, String attName, String value)
    {
        if(dataChangeListeners == null)
            return;
        
        ListIterator iter = dataChangeListeners.listIterator();
        IDataChangeListener listener;
        
        while(iter.hasNext())
        {
            listener = (IDataChangeListener)iter.next();
            listener.itemSet(row, attName, value);
        }
    }
    
    /**
     * The value is passed on as its toString text, so listeners receive the string form of any
     * object.
     */
    public void notifyDataChangeListeners(IDataStoreRow row, String attName, Object value)
    {
        if(dataChangeListeners == null)
            return;
        
        ListIterator iter = dataChangeListeners.listIterator();
        IDataChangeListener listener;
        
        while(iter.hasNext())
        {
            listener = (IDataChangeListener)iter.next();
            listener.itemSet(row, attName, value.toString());
        }
        
    }
    
    /**
     * The first object registered under a name keeps it. A later object with the same name is
     * ignored, and then only its predecessor can be found by name.
     */
    public void register(JDataPanelObject object)
    {
        if(object != null && !registry.containsKey(object.getName()))
            registry.put(object.getName(), object);
    }
    
    public void registerAll()
    {
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator(this);

        while(iter.goNext())
            register(iter.getCurrent());
    }
    
    /**
     * Removes whatever entry holds this object's name, which may be a different object with the
     * same name.
     */
    public void unregister(JDataPanelObject object)
    {
        if(object == null)
            return;
        
        registry.remove(object.getName());
    }
    
    public void unregisterAll()
    {
        registry.clear();
    }
    
    /**
     * Tries the exact name, then the name qualified with the model's name. With a model named
     * orders, "total" is looked up as "total" and then as "orders.total". A null name gives null.
     */
    public JDataPanelObject getInDepth(String name)
    {
        JDataPanelObject object = null;
        
        if(name != null)
        {
            object = (JDataPanelObject)registry.get(name);
            if(object == null)
                object = (JDataPanelObject)registry.get(getName() + '.' + name);
        }
        return object;
    }
    
    /**
     * Returns null both for unknown names and for objects of another type.
     */
    public JDataPanelField getField(String fieldName)
    {
        JDataPanelField field = null;
        JDataPanelObject object = getInDepth(fieldName);
        
        if(object != null && object.getType() == JDataPanelObjectType.Field)
            field = (JDataPanelField)object;
        
        return field;
    }

    public Object getValue(String fieldName, JDataPanelGroupInstance groupInstance)
    {
        Object value = null;
        
        JDataPanelField field = getField(fieldName);
        if(field != null)
        {
            value = field.get(groupInstance);
        }
        return value;
    }
    
    /**
     * The index selects a row of the field's containing group, counted in that group's data.
     */
    public Object getValue(String fieldName, int index)
    {
        Object value = null;
        
        JDataPanelField field = getField(fieldName);
        if(field != null)
        {
            JDataPanelGroup group = (JDataPanelGroup)field.getContainer();

            JDataPanelGroupInstance groupInstance = group.getData().get(index);            
            value = field.get(groupInstance);
        }
        return value;
    }
    
    /**
     * Uses the field's own group instance when it has one. Otherwise it climbs from the current
     * instance's row through its bases until it reaches a row of the field's group. If there is no
     * such row, field.get receives null.
     */
    public Object getValue(String fieldName)
    {
        Object value = null;
        
        JDataPanelField field = getField(fieldName);
        
        if(field != null)
        {
            JDataPanelGroupInstance groupInstance = field.getGroupInstance();

            if(groupInstance == null)
            {
                JDataPanelGroup group = (JDataPanelGroup)field.getContainer();
                if(group != null)
                {
                    groupInstance = getCurrentInstance().getInstance();
                    while(groupInstance != null && groupInstance.getBaseGroup() != group)
                        groupInstance = groupInstance.getBase();
                }
                else
                    System.out.println(getName() + ": no group for the field " + fieldName);
            }
            value = field.get(groupInstance);
        }

        return value;
    }
    
    /**
     * The value must be an Integer. A missing field or a null value gives 0.
     */
    public int getIntValue(String fieldName)
    {
        Object value = getValue(fieldName);
        if(value != null)
            return ((Integer)value).intValue();
        else
            return 0;
    }
    
    /**
     * The conversion of the raw value, including a null one, is left to MathService.getDouble.
     */
    public double getDoubleValue(String fieldName)
    {
        return MathService.getDouble(getValue(fieldName));
    }
    
    /**
     * The value must be a String. A missing field gives null.
     */
    public String getStringValue(String fieldName)
    {
        Object value = getValue(fieldName);
        if(value != null)
            return (String)value;
        else
            return null;
    }
    
    /**
     * The value must be a java.util.Date. A missing field gives null.
     */
    public Date getDateValue(String fieldName)
    {
        Object value = getValue(fieldName);
        if(value != null)
            return (java.util.Date)value;
        else
            return null;
    }
    
    /**
     * Writes through the field's own set, so the row is chosen by the field itself. A name that is
     * not a field is ignored.
     */
    public void setValue(String fieldName, Object value)
    {
        JDataPanelField field = getField(fieldName);
        if(field != null)
        {
            field.set(value);
        }
    }

    /**
     * The given row is written directly instead of the one the field would choose.
     */
    public void setValue(String fieldName, JDataPanelGroupInstance groupInstance, Object value)
    {
        JDataPanelField field = getField(fieldName);
        if(field != null)
        {
            field.set(groupInstance, value);
        }
    }
    
    /**
     * The primitive setters box the value and write it as setValue(String, Object) does. Unknown
     * names are ignored.
     */
    public void setValue(String fieldName, boolean value)
    {
        JDataPanelField field = getField(fieldName);
        if(field != null)
            field.set(new Boolean(value));
    }
    
    public void setValue(String fieldName, int value)
    {
        JDataPanelField field = getField(fieldName);
        if(field != null)
            field.set(new Integer(value));
    }
    
    public void setValue(String fieldName, double value)
    {
        JDataPanelField field = getField(fieldName);
        if(field != null)
            field.set(new Double(value));
    }
    
    /**
     * Puts the model's scalar state to its starting values, with both modes set to READONLYQUERY.
     * The constructor calls it first, before any definition is applied.
     */
    private final void resetProviders()
    {
        idProducer = 0;
        definitionPath = "";
        initialMode = ModeStyle.READONLYQUERY;
        mode = ModeStyle.READONLYQUERY;
        pageWidthProvider = null;
        pageHeightProvider = null;
        pageStartInstance = null;
        propertyListener = null;
        editFactory = null;
        dataManager = null;
        dataRetreiveMode = false;
        currentInstance = null;
        hashComputed = false;
    }
    
    /**
     * The order matters. The registry and the edit manager factory must exist before
     * setDefinition, because registerAll fills the registry during the definition load. model is
     * set to this before the objects are built. The root row is created last, after the
     * definition.
     */
    public JDataPanelModel(IFactory factory, String panelDefinition)
    {
        resetProviders();
        
        type = JDataPanelObjectType.Model;
        
        model = this;
        
        registry = new Hashtable();
        
        initEditFactory();
        
        setFactory(factory);
        setDefinition(panelDefinition);
        
        root = new JDataPanelGroupInstance(this);
    }
    
    /**
     * Delegates with no definition text, so the model starts empty.
     */
    public JDataPanelModel(IFactory factory)
    {
        this(factory, null);
    }
    
    /**
     * Delegates with a new JDataPanelObjectFactory as the factory.
     */
    public JDataPanelModel(String panelDefinition)
    {
        this(new JDataPanelObjectFactory(), panelDefinition);
    }
    
    /**
     * Delegates with neither a factory nor a definition.
     */
    public JDataPanelModel()
    {
        this(null, null);
    }
} // class JDataPanelModel
