package net.lorrelin.jdatapanel;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.interfaces.IIntValueProvider;
import net.lorrelin.interfaces.IStringValueProvider;
import net.lorrelin.util.Debug;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;

public class JDataPanelGroup extends JDataPanelObject implements IJDataPanelGroup
{    
    /** ALLOWDELETE "allowDelete" 
    */
    public static final String ALLOWDELETE = "allowDelete";
    
    /** ALLOWINSERT "allowInsert" 
    */
    public static final String ALLOWINSERT = "allowInsert";
    
    /** ALLOWUPDATE "allowUpdate" 
    */
    public static final String ALLOWUPDATE = "allowUpdate";
    
    /** BREAKFIELD "breakField" 
    */
    public static final String BREAKFIELD = "breakField";
    
    /** DATASTORE "datastore" 
    */
    public static final String DATASTORE = "datastore";
    
    /** EXPANDABLE "expandable" 
    */
    public static final String EXPANDABLE = "expandable";
    
    /** FIRSTOBJECT "firstobject" 
    */
    public static final String FIRSTOBJECT = "firstobject";
    
    /** GROUPSTYLE "groupstyle" 
    */
    public static final String GROUPSTYLE = "groupstyle";
    
    /** HIGHLIGHTSELECTED "highLightSelected" 
    */
    public static final String HIGHLIGHTSELECTED = "highLightSelected";
    
    /** HSCROLLBAR "hscrollbar" 
    */
    public static final String HSCROLLBAR = "hscrollbar";
    
    /** INDIVISIBLE "indivisible" 
    */
    public static final String INDIVISIBLE = "indivisible";
    
    /** REPEATDELTAX "repeatdeltax" 
    */
    public static final String REPEATDELTAX = "repeatdeltax";
    
    /** REPEATDELTAY "repeatdeltay" 
    */
    public static final String REPEATDELTAY = "repeatdeltay";
    
    /** REPEATSIZEX "repeatsizex" 
    */
    public static final String REPEATSIZEX = "repeatsizex";
    
    /** REPEATSIZEY "repeatsizey" 
    */
    public static final String REPEATSIZEY = "repeatsizey";
    
    /** REPEATORDER "repeatorder" 
    */
    public static final String REPEATORDER = "repeatorder";
    
    /** UPDATETOTOP "updatetotop" 
    */
    public static final String UPDATETOTOP = "updatetotop";
    
    /** VSCROLLBAR "vscrollbar" 
    */
    public static final String VSCROLLBAR = "vscrollbar";
    
    /** ATTRIBUTESLIST 
    */
    public static final String[] ATTRIBUTESLIST = 
    {
        "name", 
        "$_ID_$",
        "tag",
        "visible", 
        "enabled", 
        "container", 
        "nextobject",
        "objectType", 
        "pageStart", 
        "pageType", 
        "x",
        "y",
        "width",
        "height",
        "allowInsert", 
        "allowUpdate", 
        "allowDelete", 
        "groupstyle", 
        "highLightSelected", 
        "datastore", 
        "updatetotop",
        "firstobject",
        "indivisible", 
        "repeatdeltax", 
        "repeatdeltay", 
        "repeatsizex", 
        "repeatsizey", 
        "repeatorder", 
        "anchorObjectNameHorizontal",
        "anchorTypeHorizontal",
        "anchorObjectNameVertical",
        "anchorTypeVertical",
        "autosizeheight",
        "autosizewidth",
        "moveable",
        "movex",
        "movey",
        "resizeable",
        "stretchx",
        "stretchy",
        "comment"
    };
    
        
    /** allowDeleteProvider 
    */
    protected IBooleanValueProvider allowDeleteProvider;
    
    /** allowInsertProvider 
    */
    protected IBooleanValueProvider allowInsertProvider;
    
    /** allowUpdateProvider 
    */
    protected IBooleanValueProvider allowUpdateProvider;
    
    
    /** dataStoreNameProvider 
    */
    protected IStringValueProvider dataStoreNameProvider;
    
    /** expandableProvider 
    */
    protected IBooleanValueProvider expandableProvider;
        
    /** firstObjectNameProvider 
    */
    protected IStringValueProvider firstObjectNameProvider;
     
        
    /** hScrollBarProvider 
    */
    protected IBooleanValueProvider hScrollBarProvider;
    
    /** indivisibleProvider 
    */
    protected IBooleanValueProvider indivisibleProvider;
        
    /** repeatDeltaXProvider 
    */
    protected IIntValueProvider repeatDeltaXProvider;
    
    /** repeatDeltaYProvider 
    */
    protected IIntValueProvider repeatDeltaYProvider;
        
    /** repeatSizeXProvider 
    */
    protected IIntValueProvider repeatSizeXProvider;
    
    /** repeatSizeYProvider 
    */
    protected IIntValueProvider repeatSizeYProvider;

    /** styleProvider 
    */
    protected IIntValueProvider styleProvider;
    
    /** updateToTopProvider 
    */
    protected IBooleanValueProvider updateToTopProvider;
    
    /** vScrollBarProvider 
    */
    protected IBooleanValueProvider vScrollBarProvider;
        
    
    /**********
    * INSTANCE PROPERTIES
    **********/
    
    /** allowDelete  
    */
    protected boolean allowDelete;
    
    /** allowInsert 
    */
    protected boolean allowInsert;
    
    /** allowUpdate 
    */
    protected boolean allowUpdate;
    
    
    /** arguments   
    */
    protected JDataPanelGroupArguments arguments;
    
        
    /** breakFields   
    */
    protected ArrayList breakFields;         
    
    /** data store 
    */
    protected IDataStore dataStore;
    
    /** dataStoreName 
    */
    protected String dataStoreName;
        
    /** elements 
        The main store for the group. 
        Lower level groups and fields are contained in this list but only in a structural way.
        This list is not the source of data as the data is stored in data.    
    */
    protected ArrayList elements;
    
    /** fields 
        The field elements of the group.
    */
    protected ArrayList fields;
   
    /** expandable
    */
    protected boolean expandable;
    
    /** extendedAttributes 
    */
    protected NameValueCollection extendedAttributes;
    
    /** firstObjectName
    */
    protected String firstObjectName;
    
    /** highLightSelected 
    */
    protected boolean highLightSelected;
        
    /** hScrollBar 
    */
    protected boolean hScrollBar;
        
    /** indivisible
    */
    protected boolean indivisible;
    
    /** linkage 
    */    
    protected JDataPanelGroupLinkage linkage;
        
    /** repeatDeltaX 
    */
    protected int repeatDeltaX;
    
    /** repeatDeltaY 
    */
    protected int repeatDeltaY;
    
    /** repeatSizeX 
    */
    protected int repeatSizeX;
    
    /** repeatSizeY 
    */
    protected int repeatSizeY;
    
    /** repeatDownThenAcross 
    */
    protected boolean repeatDownThenAcross;
        
    /** style    
    */
    protected int style;
    
    /** updateToTop 
    */
    protected boolean updateToTop;
    
    /** vScrollBar 
    */
    protected boolean vScrollBar;
        
    /**********
    * VOLATILE PROPERTIES
    **********/
    
    /** currentInstanceIndex index of the current data instance 
    */
    protected int currentInstanceIndex;
        
    /** data 
        the main memory store for the group.
    */
    protected JDataPanelGroupData data;
    
    /** firstObject 
    */
    protected JDataPanelObject firstObject;
    
    /** pageInstanceLists 
    */
    protected ArrayList pageInstanceLists;
        

    
    /**********
    * ELEMENTS ARRAYLIST ACCESS
    * **********/
        
    /** size */
    public int size()    
    { 
        return elements.size(); 
    }
    
    /** listIterator */
    public ListIterator listIterator()
    {
        return elements.listIterator();
    }
    
    /** listIterator */
    public ListIterator listIterator(int index)
    {
        return elements.listIterator(index);
    }
    
    /** contains element */
    public boolean contains(JDataPanelObject element)
    {
        return elements.contains(element);
    }
    
    /** indexOf  */
    public int indexOf(JDataPanelObject element)
    {
        return elements.indexOf(element);
    }
    
    
    
    /** get element with specified index */
    public JDataPanelObject get(int index)
    {
        JDataPanelObject element = null;
        
        // An index out of range gives null instead of an exception.
        if((index >= 0) && index < elements.size())
        {
            element = (JDataPanelObject) elements.get(index);    
        }
        
        return element;
    }
    
   
    
    /** add 
    
        If the element is successfully added this method returns the element.  
    */    
    public JDataPanelObject add(JDataPanelObject element)
    {        
        // A null element returns null. An element already present is returned unchanged, without
        // being added, linked or registered again.
        if(element == null)
        {
            return null;
        }
                
        // prevent duplicates
        if(contains(element))
        {
            return element;
        }
            
        // The element is appended before its model, container and container name are set, and
        // before it is registered. A renderer already on the element is kept; only a missing one
        // is filled in.
        elements.add(element);
        
        // make sure that the element has a reference to the model
        element.model = getModel();
        element.setContainer(this);
        
        element.setContainerName(getName());
        
        if(element.getRenderer() == null)
        {
            element.setRenderer(renderer);
        }
        
        if(getModel() != null)
        {
            getModel().register(element);
        }
        
        return element;
    }
    
    /** add 
        If the element is successfully added this method returns the element.  
    
    */
    public JDataPanelObject add(int index, JDataPanelObject element)
    {
        // A null or already-present element is returned as is. A negative index is clamped to 0,
        // and an index at or past the end appends through add(element).
        if( (element == null) || contains(element))
        {                                    
            return element;
        }
                            
        if(index < 0)
        {
            index = 0;
        }
        
        if(index >= size())
        {
            return add(element);
        }
        else
        {
            // Same linking steps as add(element), but the element is inserted at the given
            // position.
            elements.add(index, element);
        
            // set the elements model
            element.model = getModel();
            
            element.setContainer(this);
            
            element.setContainerName(getName());
                    
            if(element.getRenderer() == null)
            {
                element.setRenderer(renderer);
            }
            
            if(getModel() != null)
            {
                getModel().register(element);
            }
            
            return element;    
        }
    }
    
    
     /** remove */
    public JDataPanelObject remove(int index)
    {     
        JDataPanelObject element = get(index);
        
        if(element != null)
        {             
            // get(index) returns null when the index is out of range, so nothing is removed in
            // that case.
            elements.remove(index);
        }
        
        if(getModel() != null)
        {
            getModel().unregister(element);
        }        
                
        return element;
    }
        
    
     /** remove */
    public JDataPanelObject remove(JDataPanelObject element)
    {     
        // The argument is always returned, even if it was not in this group.
        int index = elements.indexOf(element);    
        
        if(index >= 0)
        {  
            elements.remove(index);   
        }
        
         if(getModel() != null)
        {
            getModel().unregister(element);
        }               
        
        return element;
    }
    
    public void removeAll()
    {
        // Only this group's own elements are unregistered, unless this group is the model.
        if((getModel() != null) && (getModel() != this))
        {
            for(int i = size() - 1; i >= 0; i--)
            {
                getModel().unregister(get(i));
            }
        }
        
        // Elements are removed from the end so the remaining indexes do not shift while the loop
        // runs.
        for(int i = size() - 1;  i >= 0; i--)
        {
            elements.remove(i);            
        }
        
         if(getModel() == this)
        {
            getModel().unregisterAll();
        }
    }
    
  
    /***********
    * DATAPANELOBJECT GET AND RETRIEVAL METHODS
        These methods access the first level of elements only. 
    ************/
 
    /** get(String name) 
        
        This method returns the first child matching the specified name.
        Only the first level is checked. 
    */ 
    public JDataPanelObject get(String name)
    {        
        JDataPanelObject data = null;                
        
        if(name == null)
        {
            return data;
        }
         
        int size = size();
        
        // get object with specified name
        for(int i = 0; i < size; i++)
        {
            JDataPanelObject current = get(i);
            
            // if it is null then move along
            if(current == null)
            {
                continue;
            }
            
            // Only the first level is searched, and names must match exactly, including case. A
            // null name returns null.
            if(name.equals(current.getName()))
            {
                return current;
            }
        }
        
        return null;
    }    
     
    
    /** getInDepth 
        This method returns the first child matching the specified name. 
        The scope of this method is the entire group and subgroup structure. 
    */
    public JDataPanelObject getInDepth(String name)
    {
        JDataPanelObject data = null;
        
        if(name == null)
        {
            return data;
        }
                
        // check self
        data = get(name);
        
        if(data != null)
        {
            return data;
        }
        
        int size = size();
        
        // get object with specified name
        for(int i = 0; i < size; i++)
        {
            JDataPanelObject current = get(i);
            
            // if it is null then move along
            if(current == null)
            {
                continue;
            }
            
            // Type 3 marks a group, as set in the constructor, so the cast below holds for
            // elements built as JDataPanelGroup.
            if(current.getType() == JDataPanelObjectType.Group)
            {
                JDataPanelGroup subgroup = (JDataPanelGroup)current;                
                
                data = subgroup.getInDepth(name);

                if(data != null)
                {
                    return data;
                }
            }
        }
        
        return data;
    }    
            
    
    /** getSubGroups */
    public ArrayList getSubGroups()
    {
        // A new list is built on every call and holds first-level groups only.
        ArrayList groups = new ArrayList();
                
        int size = size();
        
        // collect the first level groups
        for(int i = 0; i < size; i++)
        {
            JDataPanelObject current = get(i);
            
            // if it is null then move along
            if(current == null)
            {
                continue;
            }
            
            if(current.getType() == JDataPanelObjectType.Group)
            {
                groups.add((JDataPanelGroup)current);
            }
        }
        
        return groups;    
    }
    
    
    /**********
    * ACCESS METHODS
    **********/
    
    /** capture
    
        This method is used to pull an existing element from one group into this group. 
        The element is looked up on the first level of the target group.    
    */    
    public void capture(String name, JDataPanelGroup target)
    {
        // A null target or this group itself is ignored. The element is looked up only on the
        // target's first level.
        if((target == null) || (target == this))
        {
            return;
        }
        
        JDataPanelObject element = target.get(name);
        
        if(element == null)
        { 
            return;
        }
        
        // avoid duplicates
        if(contains(element))
        {
            return;
        }
        
        // The element is removed from its old group before add() gives it this group as container.
        target.remove(element);
        
        add(element);
    }    

    /** capture - capture an existing element  
    */    
    public void capture(JDataPanelObject element)
    {
        if( (element == null) || (this == element))
        {
            return;
        }
        
        // avoid duplicates
        if(contains(element))
        {
            return;
        }
              
        // The old container is taken from the element itself, so the element does not have to be
        // on that group's first level by name.
        IJDataPanelGroup oldGroup = element.getContainer();
              
        // if old group is set then remove the element from the group
        if(oldGroup != null)
        {
            oldGroup.remove(element);            
        }
        
        add(element);
    }    
    
    
  
    /** getFieldCount 
        Counts the field elements on the first level. 
    */
    public int getFieldCount()
    {
        int s = size();
        int c = 0;
        
        for(int i = 0; i < s; i++)
        {
            if(get(i).getType() == JDataPanelObjectType.Field)
            {
                c++;                
            }
        }
        
        return c;
    }
    
    
    /** hasFields() 
        Checks the first level for a field element.  
    */
    public boolean hasFields()
    {
        int s = size();        
        
        for(int i = 0; i < s; i++)
        {
            if(get(i).getType() == JDataPanelObjectType.Field)
            {
                return true;                
            }
        }
        
        return false;
    }
    
    /** rearrange
    
        Rebuilds the elements (and fields) of this group, keeping only the elements
        whose names appear in the list, in the order set by the list.
    */     
    public void rearrange(ArrayList list)
    {
        if(list == null)
        {
            return;
        }        
        
        // The old lists are copied before being cleared because the loop still reads the old
        // elements. Names match case-insensitively. Elements whose names are not in the list are
        // left out, and null names are skipped.
        ArrayList old = new ArrayList(elements);
        ArrayList oldFields = new ArrayList(fields);
        
        elements.clear();        
        fields.clear();
        
        int s = old.size();
        int s1 = list.size();
         
        JDataPanelObject current = null;
        JDataPanelObject element = null;
        String currentName = null;
        
        for(int i = 0; i < s1; i++)
        {             
            currentName = (String)list.get(i);
            
            if(currentName == null)
            {
                continue;
            }
            
            boolean check = false;
            
            for(int i1 = 0; i1 < s; i1++)
            {
                current = (JDataPanelObject) old.get(i1);
                
                if(currentName.equalsIgnoreCase(current.getName()))
                {
                    check = true;
                    break;
                }
            }
            
            if(check)
            {
                element = current;
                
                elements.add(element);
                
                // fields is rebuilt together with elements. It holds only the type 6 elements, in
                // the new order.
                if(element.getType() == JDataPanelObjectType.Field)
                {
                    fields.add(element);
                }
            }
        }
    }
    
    /***********
    * ----------------------------
    * Extended Attributes Functions
    ----------------------------
    ***********/

     /** getExtendedAttributeSize() */
    public int getExtendedAttributeSize()
    {
        if(extendedAttributes == null)
        {
            return 0;
        }
        
        return extendedAttributes.size();
    }
    
     /** getExtendedAttribute(int index) */
    public String getExtendedAttribute(int index)
    {
        String data = null;
        
        if(extendedAttributes != null)
        {
            data = extendedAttributes.getStringValue(index);
        }
        return data;
    }
    
     /** getExtendedAttribute(String name) */
    public String getExtendedAttribute(String name)
    {
        String data = null;
        
        if(extendedAttributes != null)
        {
            data = extendedAttributes.getStringValue(name);
        }
        return data;
    }
   
     /** getExtendedAttributeName(int index) */
    public String getExtendedAttributeName(int index)
    {
        String name = null;
                
        if(extendedAttributes != null)
        {
            name = extendedAttributes.getKey(index);
        }
        return name;
    } 
    
     /** removeExtendedAttribute(int index) */
    public void removeExtendedAttribute(int index)
    {
        if(extendedAttributes == null)
        {
            return;
        }
        extendedAttributes.remove(index);    
    }
    
    /** removeExtendedAttribute(String name) */
    public void removeExtendedAttribute(String name)
    {
        if(extendedAttributes == null)
        {
            return;
        }
        extendedAttributes.remove(name);
    }    
   
    /** setExtendedAttribute(String name, String value)
    
        FIXME: setDirty
    */
    public void setExtendedAttribute(String name, String value)
    {            
        // A null name or value is ignored. The collection is created on first use, so the getters
        // return null, or 0 for the size, until then.
        if((name == null) || (value == null))
        {
            return;
        }
        
        if(extendedAttributes == null)
        {
            extendedAttributes = new NameValueCollection();
        }        
        
        extendedAttributes.put(name, value);
    }     
    
    
    /***********
    * ----------------------------
    * additional attributes access methods
    ----------------------------
    ***********/
        
    /** getAllowDelete */
    public boolean getAllowDelete()
    {
        // A provider, when set, overrides the stored flag. Setting the flag does not change what
        // this getter returns while a provider exists. The same rule holds for the other
        // provider-backed getters.
        if(allowDeleteProvider != null)
        {
            return allowDeleteProvider.getValue();
        }
        
        return allowDelete;
    
    }
    
    /** setAllowDelete */
    public void setAllowDelete(boolean allowDelete)
    {
        this.allowDelete = allowDelete;
        
        // The stored field is changed even without a model. The property listener is only told
        // when the model has one. Every setter below follows this pattern.
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, ALLOWDELETE, allowDelete);
        }        
    }
    
    /** getAllowInsert */
    public boolean getAllowInsert()
    {
        if(allowInsertProvider != null)
        {
            return allowInsertProvider.getValue();
        }
        
        return allowInsert;
    
    }
    
    /** setAllowInsert */
    public void setAllowInsert(boolean allowInsert)
    {
        this.allowInsert = allowInsert;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, ALLOWINSERT, allowInsert);
        }        
    }
    
    
    /** getAllowUpdate */
    public boolean getAllowUpdate()
    {
        if(allowUpdateProvider != null)
        {
            return allowUpdateProvider.getValue();
        }
        
        return allowUpdate;
    
    }
    
    
    /** setAllowUpdate */
    public void setAllowUpdate(boolean allowUpdate)
    {
        this.allowUpdate = allowUpdate;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, ALLOWUPDATE, allowUpdate);
        }         
    }
    
    /** getArguments */
    public JDataPanelGroupArguments getArguments()
    {
        return arguments;
    }
    
    /** setArguments */
    public void setArguments(JDataPanelGroupArguments arguments)
    {
        this.arguments = arguments;
    }

    /** getFormalParametersSize: the number of the group's argument names */
    public int getFormalParametersSize()
    {
        return (arguments == null) ? 0 : arguments.size();
    }

    /** getFormalParameter: the argument name at index */
    public String getFormalParameter(int index)
    {
        return arguments.getArgName(index);
    }
    
        
            
    /** getAutoSizeHeight */
    public boolean getAutoSizeHeight()
    {
        return super.getAutoSizeHeight();
    }
    
    /** getAutoSizeWidth */
    public boolean getAutoSizeWidth()
    {
        return super.getAutoSizeWidth();    
    }
        
    /***********
    * data
    ***********/
    
    /** getData 
    */
    public JDataPanelGroupData getData()
    {
        return data;
    } 
    
    
    /***********
    * dataStoreName
    ***********/
    
  
     /** getDataStoreName */
    public String getDataStoreName()
    {
        if(dataStoreNameProvider != null)
        {
            return dataStoreNameProvider.getValue();
        }
        
        return dataStoreName;
    }
    
    
    /** setDataStoreName */
    public void setDataStoreName(String dataStoreName)
    {
        this.dataStoreName = dataStoreName;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, DATASTORE, dataStoreName);
        }        
        
        // FIXME : setDirty
    }

      
    /***********
    * dataStore
    ***********/
        /** getDataStore() */
    public IDataStore getDataStore()
    {
        // The datastore is resolved lazily and cached in the field once found. An empty or null
        // name returns null without a lookup. A lookup that finds nothing is not cached, so it is
        // tried again on the next call.
        if(dataStore == null)
        {
            String datastore = getDataStoreName();
            
            if((datastore == null) || (datastore.length() <= 0))
            {
                return dataStore;
            }
            
            // getModel() must be set once a datastore name is present.
            IDataManager dataManager = getModel().getDataManager();
            
            if(dataManager != null)
            {
                // a break group shares the datastore of its break group
                if(getBreakFieldsSize() > 0)
                {
                    // A group with break fields does not ask the data manager. It takes the store
                    // of the first subgroup, searched depth first, that has the same datastore
                    // name, so both groups work on the same store object.
                    JDataPanelGroup breakGroup= getDataStoreBreakGroup();
                    
                    if(breakGroup != null)
                    {
                        dataStore = breakGroup.getDataStore();
                    }
                }
                else
                {        
                    dataStore = dataManager.getDataStore(datastore, true);
                }
            }
        }
        
        return dataStore;    
    }    
    
    /** getDataStore(boolean create): without create, only a store already resolved is returned */
    public IDataStore getDataStore(boolean create)
    {
        return create ? getDataStore() : dataStore;
    }
    
    /** setDataStore(DataStore store) */
    public void setDataStore(IDataStore store)
    {
        this.dataStore = store;
    }
    
   
    /** getDataStore(String groupName) */
    public IDataStore getDataStore(String groupName)
    {        
        IDataStore data = null;
        
        JDataPanelObject group = getInDepth(groupName);
        
        if(group == null)
        {
            return data;
        }
        
        if(group.getType() != JDataPanelObjectType.Group)
        {
            return data;
        }
        
        // get the group's datastore
        data = ((JDataPanelGroup)group).getDataStore();
        
        return data;
    }
    
        
    /** setDataStore(String groupName, DataStore store) */
    public void setDataStore(String groupName, IDataStore store)
    {
        JDataPanelObject group = getInDepth(groupName);
        
        if(group == null)
        {
            return;
        }
        
        if(group.getType() != JDataPanelObjectType.Group)
        {
            return;
        }
        
        // set the group's datastore
        ((JDataPanelGroup)group).setDataStore(store);    
    }
   
     
    /** getExpandable */
    public boolean getExpandable()
    {
        if(expandableProvider != null)
        {
            return expandableProvider.getValue();
        }
        
        return expandable;
    
    }
    
    /** setExpandable */
    public void setExpandable(boolean expandable)
    {
        this.expandable = expandable;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, EXPANDABLE, expandable);
        }         
    }

     /** getFirstObjectName */
    public String getFirstObjectName()
    {
        if(firstObjectNameProvider != null)
        {
            return firstObjectNameProvider.getValue();
        }

        return firstObjectName;
    }    
    
    /** setFirstObjectName */
    public void setFirstObjectName(String firstObjectName)
    {
        this.firstObjectName = firstObjectName;
            
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, FIRSTOBJECT, firstObjectName);
        }               
    }

    
    /** getHighLightSelected */
    public boolean getHighLightSelected()
    {
        // This flag has no provider, so the stored value is always returned.
        return highLightSelected;    
    }
    
    /** setHighLightSelected */
    public void setHighLightSelected(boolean highLightSelected)
    {
        this.highLightSelected = highLightSelected;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, HIGHLIGHTSELECTED, highLightSelected);
        }         
    }
    
     
    /** getHScrollBar */
    public boolean getHScrollBar()
    {
        if(hScrollBarProvider != null)
        {
            return hScrollBarProvider.getValue();
        }
        
        return hScrollBar;
    
    }
    
    /** setHScrollBar */
    public void setHScrollBar(boolean hScrollBar)
    {
        this.hScrollBar = hScrollBar;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, HSCROLLBAR, hScrollBar);
        }         
    }
    
    
    /** getIndivisible */
    public boolean getIndivisible()
    {
        if(indivisibleProvider != null)
        {
            return indivisibleProvider.getValue();
        }
        
        return indivisible;
    
    }
    
    /** setIndivisible */
    public void setIndivisible(boolean indivisible)
    {
        this.indivisible = indivisible;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, INDIVISIBLE, indivisible);
        }        
    }

    
    /** getLastObject
        
        This method returns the last object in the group. 
        It follows the next object chain from the first object until no next object is found. 
        
        FIXME : pickup sibling objects too 
    */
    public JDataPanelObject getLastObject()
    {
        // The chain is followed only through first-level names. It stops at the first next object
        // name that is not found on this level, and that last object found is returned. The result
        // is null when there is no first object.
        JDataPanelObject next = getFirstObject();
        JDataPanelObject current = null;
        
        while(next != null)
        {
            current = next;
            next = get(next.getNextObjectName());                        
        }
        
        return current;
    }

    
     
    /** getLinkage */
    public JDataPanelGroupLinkage getLinkage()
    {        
        if(linkage != null)
        {
            // Each call sets this group as the linkage detail and fills in the container as master
            // if none is set. Callers therefore change the linkage just by reading it.
            linkage.setDetail(this);
            
            // if master is not set - then set it ...
            if(linkage.getMaster() == null)
            {
                // FIXME check container
                linkage.setMaster((JDataPanelGroup)getContainer());
            }
        }
        
        return linkage;
    }
    
   
    /** setLinkage */
    public void setLinkage(JDataPanelGroupLinkage linkage)
    {
        this.linkage = linkage;
    }
   
    /** setModel */
    public void setModel(JDataPanelModel model)
    {
        this.model = model;
        
        // set the elements to the model
        ListIterator iterator = elements.listIterator();
        
        while(iterator.hasNext())
        {
            // The model is passed down to every element, and groups among them pass it on to their
            // own children.
            JDataPanelObject element = (JDataPanelObject) iterator.next();
            element.setModel(model);    
        }        
    }
     
    /** setName() */
    public void setName(String name)
    {
        super.setName(name);
  
        // set all the elements to this new group
        int s = size();
        
        // Children keep the container name given to them when they were added, so a rename has to
        // be copied to each of them.
        for(int i = 0; i < s; i++)
        {
            get(i).setContainerName(name);    
        }
    }

      
    /** getRepeatDeltaX 
        
        This is the delta movement between instances of group that are displayed horizontally.
    */ 
    public int getRepeatDeltaX()
    {
        if(repeatDeltaXProvider != null)
        {
            return repeatDeltaXProvider.getValue();
        }
        
        return repeatDeltaX;
    } 
    
    
    /** setRepeatDeltaX */
    public void setRepeatDeltaX(int repeatDeltaX)
    {
        this.repeatDeltaX = repeatDeltaX;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, REPEATDELTAX, repeatDeltaX);
        }          
    }
    
        
    /** getRepeatDeltaY 
        
        This is the delta movement between instances of group that are displayed vertically.
    */ 
    public int getRepeatDeltaY()
    {
        if(repeatDeltaYProvider != null)
        {
            return repeatDeltaYProvider.getValue();
        }
        
        return repeatDeltaY;
    } 
    
    
    /** setRepeatDeltaY */
    public void setRepeatDeltaY(int repeatDeltaY)
    {
        this.repeatDeltaY = repeatDeltaY;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, REPEATDELTAY, repeatDeltaY);
        }         
    } 
    
    /** getRepeatDelta 
    */
    public Dimension getRepeatDelta()
    {
        // The getters are used so that provider values are applied to both axes.
        return new Dimension(getRepeatDeltaX(), getRepeatDeltaY());
    }
    
      
    
    /** getRepeatDownThenAcross */
    public boolean getRepeatDownThenAcross()
    {        
        return repeatDownThenAcross;
    }
    
    /** setRepeatDownThenAcross */
    public void setRepeatDownThenAcross(boolean repeatDownThenAcross)
    {
        this.repeatDownThenAcross = repeatDownThenAcross;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, REPEATORDER, repeatDownThenAcross);
        }         
    }        
    
    /** getRepeatSizeX - this is the total allowed size of the repeating element on the X axis in pixels
    */
    public int getRepeatSizeX()
    {
        if(repeatSizeXProvider != null)
        {
            return repeatSizeXProvider.getValue();
        }
        
        return repeatSizeX;
    }
    
    
    /** setRepeatSizeX */
    public void setRepeatSizeX(int repeatSizeX)
    {
        this.repeatSizeX = repeatSizeX;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, REPEATSIZEX, repeatSizeX);
        }        
    }
    
    
     /** getRepeatSizeY - this is the total allowed size of the repeating element on the Y axis in pixels
    */
    public int getRepeatSizeY()
    {
        if(repeatSizeYProvider != null)
        {
            return repeatSizeYProvider.getValue();
        }
        
        return repeatSizeY;
    }
    
    
    /** setRepeatSizeY */
    public void setRepeatSizeY(int repeatSizeY)
    {
        this.repeatSizeY = repeatSizeY;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, REPEATSIZEY, repeatSizeY);
        }        
    }
    
    
    /**  getRepeatSize 
    
        This method returns a Dimension with both the size on the X axis and Y axis.
    
    */
    public Dimension getRepeatSize()
    {   
        // Built from the getters, so provider values apply to both axes.
        return new Dimension(getRepeatSizeX(), getRepeatSizeY());
    }
    
    /** getStyle */
    public int getStyle()
    {
        if(styleProvider != null)
        {
            return styleProvider.getValue();
        }
        
        return style;
    }
    
    /** setStyle */
    public void setStyle(int style)
    {
        this.style = style;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, GROUPSTYLE, style);
        }        
    }
        
       
    /** getUpdateToTop */
    public boolean getUpdateToTop()
    {
        if(updateToTopProvider != null)
        {
            return updateToTopProvider.getValue();
        }
        
        return updateToTop;
    
    }
    
    /** setUpdateToTop */
    public void setUpdateToTop(boolean updateToTop)
    {
        this.updateToTop = updateToTop;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, UPDATETOTOP, updateToTop);
        }
    }

     
    /** getVScrollBar */
    public boolean getVScrollBar()
    {
        if(vScrollBarProvider != null)
        {
            return vScrollBarProvider.getValue();
        }
        
        return vScrollBar;
    
    }
    
    
    /** setVScrollBar 
    */
    public void setVScrollBar(boolean vScrollBar)
    {
        this.vScrollBar = vScrollBar;
        
        IJDataPanelPropertyListener listener = (model == null) ? null : model.getPropertyListener();
        if(listener != null)
        {
            listener.propertySet(this, VSCROLLBAR, vScrollBar);
        }
    }
    
       
    /***********
    * ----------------------------
    * EVENT METHODS
    ----------------------------
    ***********/    
    
    /** notifyListener
        
        override this to provide special notifications. 
    */
    public boolean notifyListener(String message)
    {
        if(super.notifyListener(message))
        {
            return true;
        }
        
        "HotKeyPress".equalsIgnoreCase(message);
        
        return false;
    }
    
    
    
    /***********
    * ----------------------------
    * LINKAGE FUNCTIONS
    ----------------------------
    ***********/ 
    
    

    /** addMasterLink */
    public void addMasterLink(String fieldName)
    {
        if(linkage == null)
        {
            // The linkage is created on first use.
            linkage = new JDataPanelGroupLinkage();    
        }
              
        linkage.addMasterLink(fieldName);
    }
    
    
    /** addDetailLink */
    public void addDetailLink(String fieldName)
    {
        if(linkage == null)
        {
            linkage = new JDataPanelGroupLinkage();    
        }
              
        linkage.addDetailLink(fieldName);
    }
    
    
    
    /** isLinkedGroup */
    public boolean isLinkedGroup()
    {
        // A linkage object alone is not enough. It must hold at least one link.
        if(linkage == null)
        {
            return false;
        }
        
        if(linkage.size() == 0)
        {
            return false;
        }
        
        return true;
    }
    
    /***********
    * ----------------------------
    * BREAK GROUP FUNCTIONS
    ----------------------------
    ***********/  
    
        
    /** getBreakFieldsSize */
    public int getBreakFieldsSize()
    {
        if(breakFields != null)
        {
            return breakFields.size();
        }
        
        return 0;
    }

    
    /** getBreakField */
    public String getBreakField(int index)
    {
        String data = null;
        
        if(breakFields != null)
        {
            if((index >= 0) && (index < breakFields.size()))
            {
                data = (String) breakFields.get(index);
            }
        }
        
        return data;
    }
    
    
    
    /** addBreakField */
    public void addBreakField(String fieldName)
    {
        // Null or empty names are ignored. Duplicates are detected with contains(), which compares
        // case-sensitively.
        if((fieldName == null) || (fieldName.length() == 0))
        {
            return;
        }

        if(breakFields == null)
        {
            breakFields = new ArrayList();
        }
        
        // FIXME : case insensitive
        if(breakFields.contains(fieldName))
        {
            return;
        }
        
        breakFields.add(fieldName);    
    }
        
    /** isBreakGroupSubGroup 
        
        Returns true if a container up to the model uses the same datastore 
        and is a break group or itself a break group subgroup.
    */
    public boolean isBreakGroupSubGroup()
    {
        // A group with break fields of its own is never counted as a break group subgroup. Only
        // containers that share the same datastore name and are break groups, or lie below one,
        // make this true.
        if(getBreakFieldsSize() > 0)
        {
            return false;
        }
        
        String dataStore = getDataStoreName();
        
        JDataPanelGroup current = (JDataPanelGroup) getContainer();
                
        while(current != null)
        {            
            // The walk up the containers stops at the model, so groups outside the model are never
            // checked.
            if(current == getModel())
            {
                // end of the line
                return false;
            }
            
            if(dataStore.equals(current.getDataStoreName()))
            {
                if( (current.getBreakFieldsSize() > 0) || current.isBreakGroupSubGroup())
                {
                    return true;                    
                }
            }
            
            current = (JDataPanelGroup) current.getContainer();
        }
        
        return false;    
    }
    
    /** getDataStoreBreakGroup 
        
        Returns the first subgroup, searched depth first, whose datastore name 
        equals the specified name.
    */
    public JDataPanelGroup getDataStoreBreakGroup(String dataStoreName)
    {
        JDataPanelObject element = null;
        JDataPanelGroup subGroup = null;
        JDataPanelGroup breakGroup = null;
        int s = size();
        
        for(int i = 0; i < s; i++)
        {
            element = get(i);
            
            if(element instanceof JDataPanelGroup)
            {
                subGroup = (JDataPanelGroup) element;
                
                String subDataStoreName = subGroup.getDataStoreName();
                
                // Search is depth first, but a subgroup that matches is returned without searching
                // below it. The argument must not be null because equals() is called on it.
                if((subDataStoreName != null) && (dataStoreName.equals(subDataStoreName)))
                {
                    return subGroup;
                }
                else
                {
                    breakGroup = subGroup.getDataStoreBreakGroup(dataStoreName);
                    
                    if(breakGroup != null)
                    {
                        return breakGroup;
                    }            
                }
            }        
        }

        return null;
    }
   
    /** getDataStoreBreakGroup 
    */
    public JDataPanelGroup getDataStoreBreakGroup()
    {
        String dataStoreName = getDataStoreName();
        return getDataStoreBreakGroup(dataStoreName);
    }
    
        
    /***********
    * GROUP RETRIEVAL FUNCTIONS
    ***********/ 
   
    /** setDataStoreArguments */
    public void setDataStoreArguments()
    {
        IDataStore data = getDataStore();
        
        if(data == null)
        {
            return;
        }
        
        JDataPanelGroupArguments args = getArguments();
        
        if(args != null)
        {
            int s = args.size();
            
            for(int i = 0; i < s; i++)
            {
                String arg = args.getArgName(i);
                
                if(arg != null)
                {
                    Object value = args.getArgValue(arg);
                    
                    // Each named argument is copied into the datastore. Arguments with a null name
                    // are skipped, and nothing happens when there is no datastore.
                    dataStore.setArgument(arg, value);
                }
            }
        }        
    }
    
    
    /** prepareRetrieve 
    
        Applies the arguments, the linkage conditions and, in query mode, 
        the query conditions of the group to its datastore. 
        
        FIXME : if no linkage and there is a container then conditions still need to be applied in a way. 
        FIXME : this would include filters, arguments etc. 
    */
    public boolean prepareRetrieve(JDataPanelGroupInstance parentInstance)
    {        
        IDataStore dataStore = getDataStore();
        
        if(dataStore == null)
        {
            return false;
        }
        
        // call setDataStoreArguments 
        setDataStoreArguments();

        // apply conditions to the dataStore relative to the linkage of this group
        // FIXME: this does not apply filters among other operations
        if(getLinkage() != null)
        {
            // The parent instance used for the linkage conditions is chosen in this order: the
            // argument, then the base of this group's own instance, then the container's current
            // instance. It may still be null when none of these exist.
            if( (parentInstance == null) && (getGroupInstance() != null) )
            {
                parentInstance = groupInstance.getBase();
            }
            
            if(parentInstance == null)
            {
                JDataPanelGroup container = (JDataPanelGroup) getContainer();
                
                if(container != null)
                {
                    parentInstance = container.getGroupInstance();    
                }
            }
            
             // getLinkage() above is not a plain read. It sets this group as the detail and, if no
             // master is set, sets the container as master before the conditions are applied.
             linkage.setConditions(parentInstance, dataStore);    
        }
        
        // set query conditions here if in query mode
        JDataPanelModel model = getModel();    
        
        // Arguments are applied first, then the linkage conditions, then the query conditions, and
        // the query conditions only when the model mode is -1. The method returns false only when
        // there is no datastore.
        if(model != null)
        {
            if(model.getMode() == ModeStyle.EXECUTEQUERY)
            {
                getData().setQueryConditions();               
            }        
        }
        
        return true;
    }
    
    

    /**********
    * XML METHODS
    **********/
        
    /**********
    * XML ATTRIBUTE METHODS
    **********/
    
     /** getAttributesList */
    public String[] getAttributesList()
    {
        return ATTRIBUTESLIST;
    }
    
    /** getProperty */
    public String getProperty(String attribute)
    {
        if(attribute == null)
        {
            return null;
        }
        
        // Attributes handled by the base class are answered there first. The values below are the
        // stored fields, not the provider values the getters return, so a definition built from
        // these keeps the stored settings.
        String data = super.getProperty(attribute);
        if(data != null)
        {
            return data;
        }
        
        if(attribute.equals(ALLOWDELETE))
        {
            return String.valueOf(allowDelete);            
        }
        else if(attribute.equals(ALLOWINSERT))
        {
            return String.valueOf(allowInsert);
        }
        else if(attribute.equals(ALLOWUPDATE))
        {
            return String.valueOf(allowUpdate);
        }
        else if(attribute.equals(DATASTORE))
        {
            return dataStoreName;
        }
        else if(attribute.equals(EXPANDABLE))
        {
            return String.valueOf(expandable);
        }
        else if(attribute.equals(FIRSTOBJECT))
        {
            return firstObjectName;
        }
        else if(attribute.equals(GROUPSTYLE))        
        {
            return String.valueOf(style);        
        }
        else if(attribute.equals(HIGHLIGHTSELECTED))
        {
            return String.valueOf(highLightSelected);
        }
        else if(attribute.equals(HSCROLLBAR))
        {
            return String.valueOf(hScrollBar);
        }
        else if(attribute.equals(INDIVISIBLE))
        {
            return String.valueOf(indivisible);
        }
        else if(attribute.equals(REPEATDELTAX))
        {
            return String.valueOf(repeatDeltaX);
        }
        else if(attribute.equals(REPEATDELTAY))
        {
            return String.valueOf(repeatDeltaY);
        }
        else if(attribute.equals(REPEATORDER))
        {
            // The "repeatorder" attribute is stored as the repeatDownThenAcross flag.
            return String.valueOf(repeatDownThenAcross);
        }
        else if(attribute.equals(REPEATSIZEX))
        {
            return String.valueOf(repeatSizeX);
        }
        else if(attribute.equals(REPEATSIZEY))
        {
            return String.valueOf(repeatSizeY);
        }
        else if(attribute.equals(UPDATETOTOP))
        {
            return String.valueOf(updateToTop);
        }    
        else if(attribute.equals(VSCROLLBAR))
        {
            return String.valueOf(vScrollBar);
        }
        else
        {
            return null;
        }
    }    

    /** setProperty */
    public boolean setProperty(String attribute, String value)
    {
        if(attribute == null)
        {
            return false;
        }

        // The base class gets the first chance at every attribute. The return value is true for
        // any attribute recognised here or there, whatever the value.
        if(super.setProperty(attribute, value))
        {
            return true;
        }
        
        
        if(attribute.equals(ALLOWDELETE))
        {
            setAllowDelete(getBooleanValue(value));
        }
        else if(attribute.equals(ALLOWINSERT))
        {
            setAllowInsert(getBooleanValue(value));
        }
        else if(attribute.equals(ALLOWUPDATE))
        {
            setAllowUpdate(getBooleanValue(value));
        }
        else if(attribute.equals(DATASTORE))
        {
            setDataStoreName(value);
        }
        else if(attribute.equals(EXPANDABLE))
        {
            setExpandable(getBooleanValue(value));
        }
        else if(attribute.equals(FIRSTOBJECT))
        {
            setFirstObjectName(value);
        }
        else if(attribute.equals(GROUPSTYLE))
        {
            setStyle(getInt(value));
        }
        else if(attribute.equals(HIGHLIGHTSELECTED))
        {
            setHighLightSelected(getBooleanValue(value));
        }
        else if(attribute.equals(HSCROLLBAR))
        {
            setHScrollBar(getBooleanValue(value));
        }
        else if(attribute.equals(INDIVISIBLE))
        {
            setIndivisible(getBooleanValue(value));
        }
        else if(attribute.equals(REPEATDELTAX))
        {
            setRepeatDeltaX(getInt(value));
        }
        else if(attribute.equals(REPEATDELTAY))
        {
            setRepeatDeltaY(getInt(value));
        }
        else if(attribute.equals(REPEATORDER))
        {
            setRepeatDownThenAcross(getBooleanValue(value));
        }
        else if(attribute.equals(REPEATSIZEX))
        {
            setRepeatSizeX(getInt(value));
        }
        else if(attribute.equals(REPEATSIZEY))
        {
            setRepeatSizeY(getInt(value));
        }
        else if(attribute.equals(UPDATETOTOP))
        {
            setUpdateToTop(getBooleanValue(value));
        }
        else if(attribute.equals(VSCROLLBAR))
        {
            setVScrollBar(getBooleanValue(value));
        }
        else
        {
            return false;
        }    
        return true;            
    }
    
    /***********
    *  XML ELEMENT METHODS 
    ***********/    
       
   /***********
   * setDefinition
   ***********/
    
    /** setDefinition */
    public void setDefinition(XMLNode definition)
    {
        // if def or model are null just return
        if(definition == null)
        {
            return;
        }
        
        // Without a model, nothing is loaded at all, not even the standard attributes read by
        // super.setDefinition(), because children can only be created through the model's factory.
        if(model == null)
        {
            return;
        }
        
        // set standard attributes
        super.setDefinition(definition);
    
        
        
        //  the main process now is to fill in the elements defined in the group.
        //  we do this by accessing the factory in the model to create the element from 
        //  the correct creator. 
        int s = definition.size();
        
        for(int i = 0; i < s; i++)
        {
            XMLNode node = definition.get(i);            
            
            String objectType = node.getObject();   
            
            if(objectType.equals("linklist"))
            {
                linkage = new JDataPanelGroupLinkage();
                linkage.setDefinition(node);            
            }
            else if(objectType.equals(BREAKFIELD))
            {
                addBreakField(node.getName());    
            }    
            else // all other element types are created and added
            {
                // Each child node becomes an element created by the model's factory. Node types
                // the factory cannot create (null) are skipped. A "linklist" node replaces any
                // linkage that was already set.
                JDataPanelObject newElement = model.getFactory().create(objectType);
                
                if(newElement != null)
                {        
                    // !!! ORDER IS IMPORTANT HERE
                    add(newElement);
                    // Order matters: add() links the element to this group, then setModel() passes
                    // the model down to the element's own children, and only then does the element
                    // read its XML. A child group's setDefinition() returns at once when its model
                    // is null, so moving setModel() after setDefinition() would load nothing for
                    // nested groups.
                    newElement.setModel(model);     
                                     
                    // tell the new element to load the data directly via the collected XML definition
                    newElement.setDefinition(node);                    
                }
            }               
        }
    }
       
    /** getDefinition */
    public XMLNode getDefinition()
    {
        // Children are written in this order: the linkage (only when it holds at least one link),
        // then one node per break field, then each element. setDefinition() accepts these nodes in
        // any order.
        XMLNode definition = super.getDefinition();
        
        // add linklist
        if(linkage != null)
        {
            if(linkage.size() > 0)
            {
                XMLNode node = linkage.getDefinition();
                definition.add(node);
            }
        }
        
        // add breaks
        int s = getBreakFieldsSize();
        
        for(int i = 0; i < s; i++)
        {
            XMLNode breakNode = new XMLNode(BREAKFIELD);
            breakNode.setName(getBreakField(i));
            definition.add(breakNode);
        }
        
        
        // add field, groups etc ... 
        // get the definition of each item and add it into the XML node
        s = size();
        
        // add each child node 
        for(int i = 0; i < s; i++)
        {
            JDataPanelObject current = get(i);
            
            // add the child to the parent
            XMLNode def = current.getDefinition();    
            definition.add(def);
        }
        return definition;        
    }    
        
    /***********
    * MISC METHODS
    ***********/ 
        
    /***********
    * compressFieldLocations
    
        This method moves all visible elements so that the smallest visible field position becomes 0, 0. 
        Nothing is compressed if an element is neither a field nor an empty type 5 object. 
        
        compressX and compressY affect the status of compression on the relative axis
    ***********/    
    public void compressFieldLocations(boolean compressX, boolean compressY)
    {
        JDataPanelObject element;
        int type;
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int s = size();
  
        // first we need to find the smallest visible field position
        for(int i = 0; i < s; i++)
        {
            element = get(i);
            type = element.getType();
            
            // First pass: any element that is neither type 5 nor type 6, and any type 5 element
            // with content, stops the method before anything moves. Empty type 5 elements are
            // hidden as they are met, and they stay hidden even if a later element stops the
            // method.
            if(type == JDataPanelObjectType.TextGroup)
            {
                if(element.size() > 0)
                {
                    // not empty, nothing is compressed
                    return;
                }
                // else we mark this object as invisible and ignore it
                element.setVisible(false);
            }
            else if(type == JDataPanelObjectType.Field)
            {
                if(element.getVisible())
                {                    
                    if(element.x < minX)
                    {
                        minX = element.x;
                    }
                    if(element.y < minY)
                    {
                        minY = element.y;    
                    }
                }
            }
            else
            {
                // any other type of object, we are not compressing
                return;
            }
        }
        
        // no negative offsets
        if(minX < 0)
        {
            // Negative minimums are clamped to 0, so elements are only ever moved left or up.
            // Example: visible fields at x = 40 and x = 70 end at 0 and 30; with one field at x =
            // -10 the minimum becomes 0 and nothing moves on X.
            minX = 0;    
        }
        
        if(minY < 0)
        {
            minY = 0;    
        }   
        
        // now we adjust the x, y values of all visible elements according to compressX, compressY
        for(int i = 0; i < s; i++)
        {
            // Only visible elements are moved. If there is no visible field, the minimums stay at
            // Integer.MAX_VALUE, but no element is visible, so nothing is changed.
            element = get(i);
            
            if(element.getVisible())
            {
                if(compressX)
                {
                    element.x -= minX;
                }
                if(compressY)
                {
                    element.y -= minY;
                }
            }
        }
    }
    
/** 
    getInstanceHeight
    
    This method calculates and returns the estimated instance height for this group. 
    See also getAutoSizeHeight().
    
    With auto size height it is taken from the group list of the groupInstance. 
*/
public int getInstanceHeight()
{
    // This is the calculated group size. It means the group size is determined by the height of instance group. 
    if(getAutoSizeHeight())
    {
        // With auto size, the height comes from this group's instance list in the current group
        // instance. It is 0 while no group instance is set.
        if(groupInstance == null)
        {
            return 0;
        }

        JDataPanelGroupInstanceList list = groupInstance.getGroupList(this);
        return list.getHeight();
    }
    // otherwise the group has a static height
    else
    {
        // A non-zero repeat size takes priority over the height, and its sign is dropped. Example:
        // repeatSizeY = -120 gives 120. Only when it is 0 is getHeight() used.
        if(getRepeatSizeY() != 0)
        {
            return Math.abs(getRepeatSizeY());    
        }
        else
        {
            return getHeight();
        }
    }    
}    

/** 
    getInstanceWidth
    
    This method calculates and returns the estimated instance width for this group. 
    See also getAutoSizeWidth().
    
    With auto size width it is taken from the group list of the groupInstance. 
*/
public int getInstanceWidth()
{
    // This is the calculated group size. It means the group size is determined by the width of instance group. 
    if(getAutoSizeWidth())
    {
        // Same rules as getInstanceHeight() on the X axis: with auto size, the width of the
        // instance list (0 without a group instance); otherwise abs(repeatSizeX) when non-zero,
        // else getWidth().
        if(groupInstance == null)
        {
            return 0;
        }

        JDataPanelGroupInstanceList list = groupInstance.getGroupList(this);
        return list.getWidth();
    }
    // otherwise the group has a static width
    else
    {
        if(getRepeatSizeX() != 0)
        {
            return Math.abs(getRepeatSizeX());    
        }
        else
        {
            return getWidth();
        }
    }
}
 
    
   /** 
     getVisualLimits 
     
        This method returns the visual limit for this group element relative to the amount of space available from its offset position.
        The limit is equal to the group width and height unless this space is limited by the model or its renderer. 
        
     */

    public Dimension getVisualLimits(JDataPanelGroupInstance instance)
    {
        int width = getWidth();
        int height = getHeight();
        
        // getModel() must not be null here.
        int modelWidth = getModel().getWidth();
        int modelHeight = getModel().getHeight();
        
        // if an instance is provided given then the modelWidth and modelHeight must be adjusted accordingly
        if(instance != null)
        {
            // acquire the base instance 
            JDataPanelGroupInstance baseInstance = instance.getBase();
            
            // The space left for the group shrinks by the instance's position. Example: model
            // width 800 and an instance offset of 100 leave 700; a rendering width of 600 then
            // limits it to 600; a group width of 750 is cut to 600.
            int instanceOffsetX = instance.getXBase() + getInstanceX(baseInstance);
            int instanceOffsetY = instance.getYBase() + getInstanceY(baseInstance);
            
            modelWidth -= instanceOffsetX;
            modelHeight -= instanceOffsetY;
        }
        
        IRenderer renderer = getModel().getRenderer();
        
        if(renderer != null)
        {
            // A rendering size only limits the space when it is positive and smaller than the
            // space already left. A value of 0 or less is ignored.
            int renderingWidth = renderer.getRenderingWidth();
            int renderingHeight = renderer.getRenderingHeight();            
            
            // compare rendering width to the width of the model 
            if((renderingWidth > 0) && (renderingWidth < modelWidth))
            {
                modelWidth = renderingWidth;
            }
            
            // compare rendering Height to the Height of the model 
            if((renderingHeight > 0) && (renderingHeight < modelHeight))
            {
                modelHeight = renderingHeight;
            }
        }
        
        if(width > modelWidth)
        {
            width = modelWidth;    
        }
        
        if(height > modelHeight)
        {
            height = modelHeight;    
        }
        
        return new Dimension(width, height);
    }
        
    /***********
    * PAGE INSTANCE LIST ACCESS METHODS
    ***********/
     
    /** debugPageInstanceLists() 
    */
    public void debugPageInstanceLists()
    {
        int s = pageInstanceLists.size();
        Debug.println("jdatapanel", getName() + ".debugPageInstanceLists ( )");
        for(int i = 0; i < s; i++)
        {
            JDataPanelGroupInstanceList list = getPageInstanceList(i);

            Debug.println("jdatapanel", "  list " + i +" ( " + list.getFirstDisplayInstance() + " : " + list.getLastDisplayInstance() +  " / " + list.size() + " )");
        } 
        Debug.println("jdatapanel", "-------\r\n");
        
        int elements = size();
        
        for(int i = 0; i < elements; i++)
        {
            JDataPanelObject element = get(i);
                        
            if(element.getType() == JDataPanelObjectType.Group)
            {        
                JDataPanelGroup subgroup = (JDataPanelGroup) element; 
                subgroup.debugPageInstanceLists();
            }    
        }        
    }
    
    
    /** initPageInstanceLists() 
    
        This method clears the page instance lists of this group 
        and of its subgroups in a depth first search. 
    */
    public void initPageInstanceLists()
    {        
        // This group's lists are cleared and then each subgroup's, depth first.
        pageInstanceLists.clear();
            
        int elements = size();
        
        for(int i = 0; i < elements; i++)
        {
            JDataPanelObject element = get(i);
            
            if(element.getType() != JDataPanelObjectType.Group)
            {
                continue;
            }        
                    
            JDataPanelGroup subgroup = (JDataPanelGroup) element; 
            subgroup.initPageInstanceLists();              
        }            
    }

    /** getPageInstanceLists() */
    public ArrayList getPageInstanceLists()
    {
        return pageInstanceLists;
    }
    
    /** containsPageInstance 
    
        This method returns true if the provided instance is in a page instance list.
        
    */
    public boolean containsPageInstance(JDataPanelGroupInstance instance)
    {
        int s = pageInstanceLists.size();
        
        for(int i = 0; i < s; i++)
        {
            JDataPanelGroupInstanceList list = getPageInstanceList(i);
            
            if(list.contains(instance))
            {
                return true;    
            }
        }
        
        return false;
    }

    /** containsPageInstanceList */
    public boolean containsPageInstanceList(JDataPanelGroupInstanceList list)
    {        
        return pageInstanceLists.contains(list);        
    }
    
    /** getPageInstanceListsSize() */
    public int getPageInstanceListsSize()
    {
        return pageInstanceLists.size();
    }
    
    /** getPageInstanceList(int) */
    public JDataPanelGroupInstanceList getPageInstanceList(int index)
    {
        // ArrayList throws for an index out of range. Nothing here turns that into null.
        return (JDataPanelGroupInstanceList) pageInstanceLists.get(index);
    }
    
     /** addPageInstanceList(JDataPanelGroupInstanceList list) */
    public void addPageInstanceList(JDataPanelGroupInstanceList pageInstanceList)
    {
        // Null lists and lists already present are ignored, so each list is held at most once.
        if(pageInstanceList == null)
        {
            return;
        }
        
        if(!pageInstanceLists.contains(pageInstanceList))
        {
            pageInstanceLists.add(pageInstanceList);
        }
    }
        
     /***********
    * current Instance Index
    ***********/
    
    
    public int getCurrentInstanceIndex()
    {
        return currentInstanceIndex;
    }
    
    /** setCurrentInstanceIndex(int index)
    
        Sets the current instance index if the datastore row is valid and the data holds an instance for it.
        The base group is moved to the base instance of that instance as well.
        On failure the index is left at 0.  
    */
    public boolean setCurrentInstanceIndex(int current)
    {       
        // The index is reset before any check, so every failed call leaves currentInstanceIndex at
        // 0, not at its old value.
        currentInstanceIndex = 0;
        
        // verify that the dataStore is valid for this index 
        IDataStore parentDataStore = getDataStore();
    
        // if we are pointing at something in the dataStore then check the index 
        if(parentDataStore != null)
        {
            // if the index is invalid then just return false at this point 
            if(!parentDataStore.isValidRow(current))
            {
                return false;
            }
        }
         
                    
        // the index is good but we still do not know if an instance exists for it 
        if(data.contains(current))
        {
            // set up instances so that the index points to filtered instances properly 
            JDataPanelGroupInstance instance = data.get(current);
            // Selecting an instance also selects its base instance in the owning group. That call
            // does the same for its own base, so the whole chain of ancestors is moved to match.
            JDataPanelGroup ancestor = null;
            int currentIndex = 0;
            
            // get the base instance of the instance 
            JDataPanelGroupInstance parentGroupInstance = instance.getBase();
            
            if(parentGroupInstance != null)
            {    
                // set up the ancestor group and index 
                ancestor = parentGroupInstance.getBaseGroup();
                currentIndex = ancestor.data.indexOf(parentGroupInstance);
            
                // The ancestor is only moved when its index differs, which avoids repeating the
                // walk up the chain when it already points at the right instance.
                if(ancestor.getCurrentInstanceIndex() != currentIndex)
                {
                    ancestor.setCurrentInstanceIndex(currentIndex);
                }        
            }
          
            // The index is stored only after the ancestors have been moved, and only when the data
            // holds an instance for the row.
            currentInstanceIndex = current;
            return true;
        }
        
        return false;
    }


    /***********
    * dataInstance
    ***********/
  
    /** getDataInstance
    
        This currently does not reflect groups that have no data. 
    */
    public JDataPanelGroupInstance getDataInstance()
    {
        // get the instance at the current index
        return data.get(currentInstanceIndex);
    }

    
    
    /** setDataInstance */
    public void setDataInstance(JDataPanelGroupInstance current)
    {
        if(current == null)
        {
            return;
        }
            
        // Instances not held in this group's data are ignored.
        int index = data.indexOf(current);
        
        if(index < 0)
        {
            return;
        }
        
        // The index is set first, which may move ancestor groups as well. Then every child gets
        // the new instance.
        setCurrentInstanceIndex(index);
        
        // setup all elements in this group at this index
        int s = size();
        JDataPanelObject element = null;
        
        for(int i = 0; i < s; i++)
        {
            element = get(i);
            
            if(element != null)
            {
                element.setGroupInstance(current);
            }
        }
    }
    
    /***********
    * getFirstObject()
    
        Returns the object that was designated as the first to be focused on in the group. 
        If no target is set, this method searches for the first field as a target object.
    ***********/
    public JDataPanelObject getFirstObject()
    {
        // A cached first object wins. Otherwise the object named by getFirstObjectName() on the
        // first level is used, and then the first type 6 element. The result is null if there is
        // none.
        if(firstObject != null)
        {
            return firstObject;
        }
        
        JDataPanelObject data = get(getFirstObjectName()); 

        if(data == null)
        {
            int level1Count = size();        
            JDataPanelObject element;
            
            for(int i = 0; i < level1Count; i++)
            {
                element = get(i);
                
                if(element.getType() == JDataPanelObjectType.Field)
                {
                    return element;
                }
            }
            return data;
        }
        return data;    
    }  
    
  
    /***********
    * getNextObject 
    ***********/
    public JDataPanelObject getNextObject(JDataPanelObject current)
    {
        // With no current object, navigation starts at the first object of this group.
        if(current == null)
        {
            return getFirstObject();
        }

        // getInDepth is slow so we want to minimize calls to this. 
        JDataPanelObject data = getInDepth(current.getNextObjectName());
        
        // only go inside if it is visible 
        if(data != null)
        {
            // The next object name is looked up in the whole subgroup tree. A visible group is
            // entered and gives its first object. An invisible target ends the chain with null,
            // and nothing beyond it is tried.
            if(data.getVisible())
            { 
                if(data.getType() == JDataPanelObjectType.Group)
                {
                    data = ((JDataPanelGroup)data).getFirstObject(); 
                }
            }
            else
            {
                // just return null to end it here
                data = null;
            }
        }
        return data;
    }
    
        
    /***********
    * getPrevObject
    
        Returns the object whose next object is the given one, 
        skipping one invisible or disabled predecessor.
    ***********/
    public JDataPanelObject getPrevObject(JDataPanelObject current)
    {
        if(current == null)
        {
            return null;
        }                
                
        // The predecessor is the first object reached by JDataPanelObjectIterator whose next
        // object name equals the goal's name.
        JDataPanelObjectIterator iterator = new JDataPanelObjectIterator(this);
        String goal = current.getName();
        
        JDataPanelObject element = null;
        boolean match = false;
        
        while(iterator.goNext())
        {
            element = iterator.getCurrent();
            
            if(goal.equals(element.getNextObjectName()))
            {
                match = true;
                break;
            }                
        }
        
        // if nothing was found then return null 
        if(!match)
        {
            return null;
        }
        

        // Hidden or disabled predecessors are skipped by calling this method again for them, which
        // repeats until an active predecessor or none is found. The result is null when no active
        // predecessor exists.
        if( (element.getVisible() == false) || (element.getEnabled() == false) )
        {
            element = getPrevObject(element);            
        }
                
        if(element == null)
        {
            return null;
        }
        
        if( (element.getVisible() == false) || (element.getEnabled() == false) )
        {            
            return null;
        }
        
        return element;
    }  
  
     /** resetData() 
    */
    public void resetData()
    {
        // clear instances displayed 
        model.clearInstances(this);

        // clear the current set of data 
        data.clear();
        
        // make sure the next data retrieved starts at item 0 
        currentInstanceIndex = 0;
        
        {
            // reset all subgroups of this group. this is a depth first search approach. 
            int s = size();
            
            // Subgroups are reset only after this group's displayed instances were cleared through
            // the model, its data was emptied and the index went back to 0. model must not be
            // null.
            for(int i = 0; i < s; i++)
            {            
                JDataPanelObject element = get(i);
                
                // we need the element to be a group 
                if(element.getType() != JDataPanelObjectType.Group)
                {
                    continue;
                }
                
                // call resetData on this subgroup 
                ((JDataPanelGroup)element).resetData();
            }
        }
    }


     /** resetQueryData() 
    */
    public void resetQueryData()
    {
        // remove the query data instances
        // FIXME : more logic on what to delete here
        data.clearQuery();
        
        // clear existing query conditions
        data.resetQueryConditions();
        
        // iterate thru each subgroup 
        int s = size();
            
        // Query instances are removed before the query conditions are reset, and then each
        // subgroup is handled the same way, depth first.
        for(int i = 0; i < s; i++)
        {            
            JDataPanelObject element = get(i);
            
            // we need the element to be a group 
            if(element.getType() != JDataPanelObjectType.Group)
            {
                continue;
            }
            
            // call resetQueryData on this subgroup 
            ((JDataPanelGroup)element).resetQueryData();
        }
    }
    
    
     /** resize()
    
        OPTIMIZE:  minimize updates if the size is not changing.
    */
    public void resize(int width, int height)
    {
        super.resize(width, height);
        
        JDataPanelObject element;
        int s = size();
        
        // just resize all elements in the group for the current container
        for(int i = 0; i < s; i++)
        {
            // Every child gets the same width and height passed in here, not the size of this
            // group.
            element = get(i);
            element.resize(width, height);
        }
    }

     /** setRenderer */
    public void setRenderer(IRenderer renderer)
    {
        this.renderer = renderer;
        
        int s = size();
        
        for(int i = 0; i < s; i++)
        {
            JDataPanelObject element = get(i);
            
            // FIXME handle NULL 
            if(element != model)
            {
                element.setRenderer(renderer);
            }
        }
    }

    /** PRIVATE */
     
    /** resetGroupFields() */
    private final void resetGroupFields()
    {  
        allowDeleteProvider = null;
        allowInsertProvider = null;
        allowUpdateProvider = null;
        
        dataStoreNameProvider = null;
        
        expandableProvider = null;
        
        firstObjectNameProvider = null;
        
        hScrollBarProvider = null;
        indivisibleProvider = null;
        
        repeatDeltaXProvider = null;
        repeatDeltaYProvider = null;
        repeatSizeXProvider = null;
        repeatSizeYProvider = null;
        
        styleProvider = null;
        
        updateToTopProvider = null;
        
        vScrollBarProvider = null;    
        
        this.firstObject = null;    
    }


    /** PUBLIC */
   
    public JDataPanelGroup() 
    {  
        // The providers are cleared first, so the getters return the defaults set below until
        // providers are assigned.
        resetGroupFields();
        
        // allowDelete 
        allowDelete = true;
        
        // allowInsert 
        allowInsert = true;
        
        // allowUpdate 
        allowUpdate = true;
        
        // arguments 
        arguments = null;
        
        // autosize height 
        autosizeHeight = true;
        
        // break fields  
        breakFields = null;
        
        // data 
        data = new JDataPanelGroupData(this);

        dataStore = null;        
        // With an empty datastore name, getDataStore() returns null without asking the data
        // manager.
        dataStoreName = "";
        
        // elements 
        elements = new ArrayList();        
       
        // expandable 
        expandable = false;
        
        // extendedAttributes
        extendedAttributes = null;
        
        // fields
        fields = new ArrayList();
        
        // firstObjectName 
        firstObjectName = ""; 
        
        // highLightSelected
        highLightSelected = true;
        
        // hScrollBar 
        hScrollBar = false;
        
        // indivisible
        indivisible = false;
        
        // linkage 
        linkage = null;
        
        // pageInstanceLists
        pageInstanceLists = new ArrayList();
        
        // repeatDeltaX 
        repeatDeltaX = 0;
        
        // repeatDeltaY 
        repeatDeltaY = 0;
        
        // repeatSizeX 
        repeatSizeX = 0;
        
        // repeatSizeY 
        repeatSizeY = 0;
        
        // style
        style = 0;
        
        // type 
        type = JDataPanelObjectType.Group;
        
        // updateToTop 
        updateToTop = false;    
        
        // vScrollBar 
        vScrollBar = false;        
    }                                                  
}
