package net.lorrelin.datamanager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import net.lorrelin.interfaces.IDataConnection;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.interfaces.IDataStoreArguments;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.util.Debug;
import net.lorrelin.util.MathService;
import net.lorrelin.util.StringService;
import net.lorrelin.util.xml.XMLNode;

/**
 * <p><b>DataStore class</b></p>
 * <p>This class is the representation of a data table: a set of rows, each
 * containing a set of fields.  It includes a buffer row, which is used to
 * enter data for one row at a time before it is added, inserted or copied
 * into the rows collection.</p>
 * <p>To connect to a data source, use an adapter (see
 * {@link #setAdapter (int)} and {@link #setAdapter (DataStoreAdapter)}).</p>
 *
 * <p>Use {@link #close ( )} to hand the DataStore to its DataManager, and
 * {@link #getXmlDefinition ( )} / {@link #setXmlDefinition (XMLNode)} to
 * write or read its definition as an XML node.</p>
 */

public class DataStore implements IDataStore {
  /**
   * These strings are the node and attribute names used by getXmlDefinition and setXmlDefinition.
   * Changing one makes definitions written earlier unreadable for that property.
   */
  public static final String ADAPTER             = "adapter";
  public static final String ARGUMENT            = "argument";
  public static final String BUFFERLIMIT         = "bufferlimit";
  public static final String CLEARONRETRIEVE     = "clearOnRetrieve";
  public static final String COMMENT             = "comment";
  public static final String COMMITRECORDCHANGE  = "commitOnRecordChange";
  public static final String DATASTORE           = "datastore";
  public static final String DEFCONNECT          = "defConnect";
  public static final String DEFINITION          = "definition";
  public static final String DELETEALLOWED       = "deleteAllowed";
  public static final String EXTENDED            = "extended";
  public static final String INSERTALLOWED       = "insertAllowed";
  public static final String RECORDLENGTH        = "recordLength";
  public static final String RETRIEVELIMIT       = "retrieveLimit";
  public static final String STORAGE             = "storage";
  public static final String TRIMENDONRETRIEVE   = "trimEndOnRetrieve";
  public static final String UPDATEALLOWED       = "updateAllowed";
  public static final String UPDATEFIELDS        = "updateFields";
  public static final String UPDATEKEY           = "updateKey";
  public static final String UPDATESOURCENAME    = "updateSourceName";
  public static final String USETRANSACTIONS     = "useTransactions";

  // public DataStore fields:
  /**
   * Limit on the number of rows to hold in the buffer.
   */
  public int          bufferLimit = 0;
  /**
   * Row limit for data retrievals.  It is lowered to the DataManager's
   * maximum retrieve limit when that one is set.
   */
  public int          retrieveLimit = 0;

  /**
   * To operate as an in-memory construct, the clearOnRetrieve flag may be
   * turned off.  Then retrieve operations will not clear the row collection,
   * but will let it grow with the new rows.
   */
  public boolean      clearOnRetrieve = true;

  /**
   * This flag turns on or off the trimming of trailing blanks on retrieve.
   * This flag defaults 'on.'
   */
  public boolean      trimEndOnRetrieve = true;

  /**
   * This flag determines whether new rows can be inserted into the set.
   * This flag defaults 'on.'
   */
  public boolean      insertAllowed = true;

  /**
   * This flag determines whether rows can be deleted from the set.
   * This flag defaults 'on.'
   */
  public boolean      deleteAllowed = true;

  /**
   * This flag determines whether rows can be updated in the set.
   * This flag defaults 'on.'
   */
  public boolean      updateAllowed = true;

  /**
   * This flag determines whether the DataStore commits each row as it is
   * updated.  When this flag is false, the client must commit the entire
   * DataStore when all updates are finished.
   * This flag defaults 'on.'
   */
  public boolean      commitOnRecordChange = true;

  /** This flag determines whether the client enables transactions in the DataStore.
   * This flag defaults 'on.'
   */
  public boolean      useTransactions = true;
/**
 * Conditions for querying the data source, if they exist.
 */
  public DataStoreConditionCollection conditions;
    
  /**
   * Holds parameters to be used in building queries and update statements.
   */
  public IDataStoreArguments arguments;
    
  /**
   * A DataStoreFieldCollection with its contained DataStoreFields.  The collection
   * provides methods to set and retrieve the fields by name or index.
   */
  public DataStoreFieldCollection fields;
    
  /**
   * The buffer row holds data being entered or edited in a DataStore row.  It
   * can be saved as a new row in the rows collection or copied into the
   * current row.
   */
  public DataStoreRow bufferRow;
    
  /**
   * The rows of the DataStore.
   */
  public DataStoreRowCollection rows;
  
  /**
   * A DataStoreAdapter object is used to access a source of data for DataStore
   * objects.
   */
  public DataStoreAdapter adapter;
  
  /**
   * Extended properties of the DataStore, such as its connection and storage
   * names, are kept in the Hashtable object.
   */
  public Hashtable extendedProperties;
  
  // public DataStore listener variables:
  /**
   * The DataStore listeners for data changes.
   */
  public DataChangeListenerCollection listeners = null;
    
  // protected class variables:
  protected DataManager dataManager;
  /**
   * The identifying integer for this DataStore.
   */
  protected long id;

  /**      
   * The name and the comment of the DataStore object.
   */
  protected String            name = "", comment = "";
    
  /**
   * The update source (table name) used to update the DataStore.
   */
  protected String updateSourceName = "";

  /**
   * The update fields and update key fields, each a list separated by ','.
   */
  protected String updateFields = "", updateKey = "";

  /**
   * Constructor without a name.
   */
  public DataStore ( ) {
    // The id is taken before initialize, so it is set even if building the collections fails.
    id = DataManager.newId ( );
    initialize ( );
  }

  /**
   * Constructor with a name.
   * @param sourceName The name of the DataStore.
   */
  public DataStore ( String sourceName ) {
    id = DataManager.newId ( );
    name = sourceName;
    initialize ( );
  }

  /**
   * Creates the components of the DataStore.
   */
  protected void initialize ( ) {
    // The adapter and buffer row start as null. The buffer row is created on first use by
    // setBufferItem or clearBufferRow, and the adapter by getAdapter or setAdapter.
    adapter = null;
    bufferRow = null;
    rows = new DataStoreRowCollection (this);
    fields = new DataStoreFieldCollection ( );
    arguments = new DataStoreArgumentCollection ( );
    conditions = new DataStoreConditionCollection ( );
    listeners = new DataChangeListenerCollection (this);
    extendedProperties = new Hashtable ( );
  }
    
  /**
   * Stores this DataStore in memory through its DataManager and closes it there.
   */
  public void close ( ) throws DataStoreException {
    // Without a DataManager this does nothing. The DataStore is handed over for storage before the
    // DataManager is told to close it.
    if (dataManager != null) {  // a DataStore cached in memory
      dataManager.storeInMemory (this); // tell the DataManager to hold the stored object in memory
      dataManager.close (this);
    }
  }
  
  public String getComment ( ) {
    return comment;
  }
  
  public void setComment (String text) {
    comment = text;
  }
  
  public IDataManager getDataManager ( ) {
    return dataManager;
  }
  
  public void setDataManager (IDataManager value) {
    // Any other IDataManager implementation is ignored and the current DataManager is kept.
    if (value instanceof DataManager) {
      this.dataManager = (DataManager) value;
    }
  }
  
  public void setDataManager (DataManager value) {
    this.dataManager = value;
  }
  
  /**
   * Returns this DataStore's unique id
   * @return The unique id for this DataStore object.
   */
  public long getId ( ) {
    return id;
  }

  /**
   * Returns the name of this DataStore object.
   * @return The name of this DataStore object.
   */
  public String getName ( ) {
    return name;
  }

  /**
   * This method sets the name of this DataStore object.
   * @param value The name of this DataStore object.
   */
  public synchronized void setName (String value) {
    name = value;
  }

  /**
   * Gets a field name's index.
   * @param fieldName The field name.
   * @return The field index, or -1 if there are no fields.
   */
  public int getFieldIndex (String fieldName) {
    // When fields exist, the result is whatever the field collection reports for the name.
    if (fields == null) { // there are no fields created
      return -1;
    }
    return fields.getFieldId(fieldName);
  }
    
  /**
   * Resets the DataStore completely to a like newly-created object, without
   * having to create another one.
   */
  public synchronized void reset ( ) {
    // The id and dataManager are kept, so the reset object still belongs to the same DataManager
    // under the same id.
    adapter = null;
    arguments.clear ( );
    bufferLimit = 0;
    bufferRow = null;
    clearOnRetrieve = true;
    commitOnRecordChange = true;
    conditions.clear ( );
    deleteAllowed = true;
    extendedProperties.clear ( );
    fields.clear ( );
    insertAllowed = true;
    listeners = new DataChangeListenerCollection (this);
    name = "";
    retrieveLimit = 0;
    rows.clear ( );
    trimEndOnRetrieve = true;
    updateAllowed = true;
    updateFields = "";
    updateKey = "";
    updateSourceName = "";
    useTransactions = true;
  }
  
  /**
   * Gets the adapter used by the DataStore, creating one of type 1 if none is set.
   * @return The adapter object.
   */
  public synchronized DataStoreAdapter getAdapter ( ) {
    // The first call without an adapter creates one of type 1 through setAdapter, so later calls
    // return that same adapter.
    if (adapter == null) {
      return setAdapter (1);
    }
    return adapter;
  }
  
  /**
   * Sets the adapter object for this DataStore.
   * @param dataAdapter - The new DataAdapter object.
   * @return The value just set for the DataAdapter
   */
  public synchronized DataStoreAdapter setAdapter (DataStoreAdapter dataAdapter) {
    // A null argument removes the current adapter. A non-null one is linked back to this
    // DataStore.
    adapter = dataAdapter;
    if (dataAdapter != null) {
      dataAdapter.setDataStore (this);
    }
    return dataAdapter;
  }

  /**
   * Creates an adapter of the given type and sets it for this DataStore.
   * @param adapterType - The adapter type passed to DataStoreAdapterFactory.
   * @return The new adapter object.
   */
  public synchronized DataStoreAdapter setAdapter (int adapterType) {
    return setAdapter (DataStoreAdapterFactory.get (this, adapterType));
  }
    
  /**
   * Gets the definition of the DataStore from its adapter.
   * @return String The definition, or "" if there is no adapter.
   * @throws DataStoreException
   */
  public synchronized String getDefinition ( ) throws DataStoreException {
    // Returns "" when there is no adapter, so an empty definition does not tell whether an adapter
    // exists.
    if (adapter != null) {
      return adapter.getDefinition ( );
    }
    return "";
  }
    
  /**
   * Sets the definition for the DataStore's adapter.
   * @param definition the definition
   */
  public synchronized void setDefinition (String definition) {
    // With no adapter, the definition is silently dropped, so set the adapter first. The same
    // holds for setBaseConditions and setStyle.
    if (adapter != null) {
      adapter.setDefinition (definition);
    }
  }
  
  /**
   * Sets the base conditions for the DataStore's adapter.
   * @param baseConditions the base conditions
   */
  public synchronized void setBaseConditions (String baseConditions) {
    if (adapter != null) {
      adapter.setBaseConditions (baseConditions);
    }
  }
    
  /**
   * Sets the base style for the DataStore's adapter.
   * @param baseStyle the base style
   */
  public synchronized void setStyle (String baseStyle) {
    if (adapter != null) {
      adapter.setStyle (baseStyle);
    }
  }
  
  /**
   * Gets the explicitly-declared update source name.
   * @return This updateSourceName.
   */
  public String getUpdateSource ( ) {
    return updateSourceName;
  }
  
  /**
   * Sets the update source for the DataStore object.
   * @param updateSource The source name for this DataStore.
   */
  public synchronized void setUpdateSource (String updateSource) {
    // A null name is ignored and the previous source kept; an empty string is accepted and clears
    // it.
    if (updateSource != null) {
      this.updateSourceName = updateSource;
    }
  }
  
  /**
   * Gets the explicitly-declared update fields list.
   * @return This updateFields.
   */
  public String getUpdateFields ( ) {
    return updateFields;
  }
  
  /**
   * Sets the update fields for the DataStore object.
   * @param fieldList A comma-delimited list of field names to update.
   */
  public synchronized void setUpdateFields (String fieldList) {
    DataStoreField field;
    String fName;
    int count = fields.size ( );
    
    // Set all fields in the DataStore to NOT updateable:
    for (int k=0; k < count; k++) {
      fields.get(k).updateable = false;
    }

    if ((fieldList == null) || (fieldList.length ( ) == 0)) {
      updateFields = "";

    } else { // there IS one or more field
      StringBuffer fList = new StringBuffer ( );
      String [] fSet = StringService.split (fieldList, ',');
      count = fSet.length;
      for (int k=0; k < count; k++) {
        fName = fSet[k].trim ( );
        field = fields.get(fName);
        // Names that match no field are skipped without notice. updateFields keeps only the
        // matched names, joined by ',' and written as each field's own name; for example, "id, x
        // ,name" with no field "x" becomes "id,name". A repeated name is kept twice.
        if (field != null) { // the field exists
          if (fList.length ( ) > 0) {
            fList.append(',');
          }
          fList.append(field.name);
          field.updateable = true;
        }
      }
      updateFields = fList.toString ( );
    }
  }

  /**
   * Gets the explicitly-declared update key list.
   * @return This updateKey.
   */
  public String getUpdateKey ( ) {
    return updateKey;
  }
  
  /**
   * Sets the update key fields for the DataStore object.
   * @param fieldList A comma-delimited list of key field names.
   */
  public synchronized void setUpdateKey (String fieldList) {
    DataStoreField field;
    String fName;
    int count = fields.size ( );
    
    // Set all fields in the DataStore to NOT key fields:
    for (int k=0; k < count; k++) {
      fields.get(k).key = false;
    }

    if ((fieldList == null) || (fieldList.length ( ) == 0)) {
      updateKey = "";

    } else { // there IS one or more field
      StringBuffer fList = new StringBuffer ( );
      String [] fSet = StringService.split (fieldList, ',');
      count = fSet.length;
      for (int k=0; k < count; k++) {
        fName = fSet[k].trim ( );
        field = fields.get(fName);
        // Unknown names are left out of updateKey and logged at debug level 3 together with the
        // field list.
        if (field != null) { // the field exists
          if (fList.length ( ) > 0) {
            fList.append(',');
          }
          fList.append(field.name);
          field.key = true;
        } else {
          Debug.println (3, "DataStore.setUpdateKey ( " + fieldList
              + " ): field " + fName + " not found");
          Debug.println (3, fields.debug ( ));
        }
      }
      updateKey = fList.toString ( );
    }
  }

  /**
   * Sets the distinct flag of a field, if the field exists.
   * @param fieldName The name of the field.
   * @param isDistinct True or False to set the distinct flag.
   */
  public synchronized void setDistinctField (String fieldName, boolean isDistinct) {
    DataStoreField field = fields.get(fieldName);
    if (field != null) {
      field.distinct = isDistinct;
    }
  }

  /**
   * Gets an extended property category's value as an Object.
   * @param propName The property category name.
   * @return The Object containing the property value.
   */
  public Object getExtendedProperty (String propName) {
    // A null propName makes Hashtable.get throw NullPointerException.
    if (extendedProperties != null) {
      return extendedProperties.get (propName);
    } 
    return null;
  }

  /**
   * Sets an extended property.
   * @param propName The property category name.
   * @param propValue The property value.
   */
  public synchronized void setExtendedProperty (String propName, Object propValue) {
    if (extendedProperties == null) {
      extendedProperties = new Hashtable ( );
    }
    // Hashtable rejects null keys and null values with NullPointerException, so neither propName
    // nor propValue may be null.
    extendedProperties.put (propName, propValue);
  }
  
  /**
   * Creates a new XMLNode containing the property definition of this DataStore.
   * @return An XML node containing the DataStore definition.
   */
  public synchronized XMLNode getXmlDefinition ( ) {
    XMLNode defRoot = new XMLNode (DATASTORE);
    defRoot.setName (getName( ));
    defRoot.setAttribute (BUFFERLIMIT, bufferLimit);
    defRoot.setAttribute (CLEARONRETRIEVE, clearOnRetrieve);
    defRoot.setAttribute (COMMENT, comment);
    defRoot.setAttribute (COMMITRECORDCHANGE, commitOnRecordChange);
    defRoot.setAttribute (DELETEALLOWED, deleteAllowed);
    defRoot.setAttribute (INSERTALLOWED, insertAllowed);
    defRoot.setAttribute (RETRIEVELIMIT, retrieveLimit);
    defRoot.setAttribute (TRIMENDONRETRIEVE, trimEndOnRetrieve);
    defRoot.setAttribute (UPDATEALLOWED, updateAllowed);
    defRoot.setAttribute (UPDATEFIELDS, updateFields);
    defRoot.setAttribute (UPDATEKEY, updateKey);
    defRoot.setAttribute (UPDATESOURCENAME, updateSourceName);
    defRoot.setAttribute (USETRANSACTIONS, useTransactions);
    
    // If reading the adapter's definition fails, the definition attribute is left out and the rest
    // of the export goes on.
    try {
      defRoot.setAttribute (DEFINITION, getDefinition ( ));
    } catch (Exception e) {
      // ignore
    }
    
    // The adapter type and record length are written only when an adapter is set. setXmlDefinition
    // passes the stored type to DataStoreAdapterFactory.
    if (adapter != null) {
      defRoot.setAttribute (ADAPTER, adapter.getType());
      defRoot.setAttribute (RECORDLENGTH, adapter.getRecordLength ( ));
    }

    if (arguments != null && arguments.size ( ) > 0) {
      String key;
      XMLNode ext;
      // Only argument names are written, not their values. Reading the node back recreates each
      // argument with a null value.
      for (Enumeration keys=arguments.keys() ; keys.hasMoreElements(); ) {
        key = (String) keys.nextElement();
        ext = defRoot.child(ARGUMENT);
        ext.setName(key);
      }
    }

    if (extendedProperties != null && extendedProperties.size ( ) > 0) {
      String key;
      Object value;
      XMLNode ext;
      for (Enumeration keys=extendedProperties.keys() ; keys.hasMoreElements(); ) {
        key = (String) keys.nextElement();
        value = extendedProperties.get(key);
        ext = defRoot.child(EXTENDED);
        ext.setName(key);
        // Every extended property value must be a String when exporting, or this cast throws
        // ClassCastException.
        ext.setNodeValue((String)value);
      }
    }

    // Fields are written in index order, which setXmlDefinition relies on to rebuild them at the
    // same positions.
    int fieldCount = fields.size ( );
    for (int k=0; k < fieldCount; k++) {
      DataStoreField field = fields.get (k);
      XMLNode fieldNode = field.getXmlDefinition ( );
      defRoot.add (fieldNode);
    }

    return defRoot;
  }
  
  /**
   * Sets the properties of this DataStore through its definition.
   * @param defRoot An XML node containing the DataStore definition.
   */
  public synchronized void setXmlDefinition (XMLNode defRoot) {
    if (defRoot == null) {
      return;
    }
    
    this.name = defRoot.getName ( );
    this.bufferLimit = defRoot.getIntAttribute(BUFFERLIMIT);
    this.clearOnRetrieve = defRoot.getBooleanAttribute (CLEARONRETRIEVE);
    this.comment = defRoot.getStringAttribute (COMMENT);
    this.commitOnRecordChange = defRoot.getBooleanAttribute (COMMITRECORDCHANGE);
    this.deleteAllowed = defRoot.getBooleanAttribute (DELETEALLOWED);
    this.insertAllowed = defRoot.getBooleanAttribute (INSERTALLOWED);
    this.retrieveLimit = defRoot.getIntAttribute(RETRIEVELIMIT);
    this.trimEndOnRetrieve = defRoot.getBooleanAttribute (TRIMENDONRETRIEVE);
    this.updateAllowed = defRoot.getBooleanAttribute (UPDATEALLOWED);
    this.useTransactions = defRoot.getBooleanAttribute (USETRANSACTIONS);

    // Extended properties are loaded in this pass, before the adapter is built, because the
    // storage and defConnect entries read below come from them. Arguments come back by name only,
    // each with a null value, since getXmlDefinition writes no argument values.
    XMLNode node;
    String obj;
    for (int k=0, count=defRoot.size(); k < count; k++) {
      node = defRoot.get (k);
      obj = node.getObject();
      if (ARGUMENT.equals(obj)) {
        this.setArgument(node.getName(), null);
      } else if (EXTENDED.equals(obj)) {
        this.setExtendedProperty(node.getName(), node.getNodeValue());
      }
    }

    String definition;
    
    // Set the connection for the adapter, either from the DataManager or by connecting:
    // The storage attribute indicates which connection the adapter should use:
    String defConnect = (String) getExtendedProperty (DEFCONNECT);
    String storage = (String) getExtendedProperty (STORAGE);
    int recordLength = defRoot.getIntAttribute (RECORDLENGTH);
    int adapterType = defRoot.getIntAttribute (ADAPTER);
    DataStoreAdapter dAdapter = DataStoreAdapterFactory.get (this, adapterType);
    
    // When the factory returns no adapter, the current adapter stays in place, and the definition
    // read below is handed to that adapter, if there is one.
    if (dAdapter != null) {
      dAdapter.setRecordLength(recordLength);

      // With a DataManager, the adapter shares one of its connections: the one named by the
      // storage property if that is non-empty, otherwise the default connection. Build
      // verification is then turned off for that adapter.
      if (dataManager != null) {
        IDataConnection connection = null;
        if (storage != null && storage.length() > 0) {
          connection = dataManager.getNamedConnection(storage);
        } else {
          connection = dataManager.getDefaultConnection( );
        }
        dAdapter.setConnection (connection);
        dAdapter.setVerifyBuild (false);

      } else if (defConnect != null && defConnect.length() > 0) {
        try {
          dAdapter.connect (defConnect);
        } catch (Exception e) {
          Debug.printStackTrace (e);
        }
      }
      
      // This also links the adapter back to this DataStore. It must come before setDefinition,
      // which only reaches the adapter that is current at that moment.
      this.setAdapter (dAdapter);
    }

    // Set the adapter's definition:
    definition = defRoot.getStringAttribute (DEFINITION);
    // The definition goes to whatever adapter is now set. With no adapter it is silently dropped.
    try {
      setDefinition (definition);
    } catch (Exception e) {
      Debug.printStackTrace (e);
    }

    // Set all the fields:
    int fCount = 0;
    DataStoreField field;
    for (int k=0, count=defRoot.size(); k < count; k++) {
      node = defRoot.get (k);
      if ("field".equals(node.getObject())) {
        field = fields.set (fCount++, node.getName());
        if (field != null) {
          field.setXmlDefinition (node);
        }
      }
    }
    fields.fixFieldNames ( );
    
    // Set the updatability of the DataStore:
    this.updateSourceName = defRoot.getStringAttribute (UPDATESOURCENAME);
    // The update field list is stored as read. Unlike setUpdateFields, this changes no field's
    // updateable flag.
    this.updateFields = defRoot.getStringAttribute (UPDATEFIELDS);
    this.updateKey = defRoot.getStringAttribute (UPDATEKEY);
    // This runs after the fields are built because it looks fields up by name to set their key
    // flags. It also rewrites updateKey to the names it found, so the assignment above is
    // replaced; for example, "id,code" with no field "code" leaves "id".
    setUpdateKey (defRoot.getStringAttribute (UPDATEKEY));
  }

/**
 * Replaces the buffer row with a new, empty row in row state 1.
 */
  public synchronized void clearBufferRow ( ) throws DataStoreException {
    // Any values in the old buffer row are discarded. The state set here is what addBufferRow and
    // insertBufferRow copy onto the new row unless it is changed first.
    bufferRow = new DataStoreRow(this);
    bufferRow.setRowState(DataStoreRowState.New);
  }
/**
 * Replaces the conditions with one equality condition for each field that
 * was set in the buffer row.
 */
  public synchronized void limitQueryFromBuffer ( ) throws DataStoreException {
    // Existing conditions are always dropped first. bufferRow must be set. Only fields marked as
    // set in the buffer row produce a condition, so an untouched buffer leaves no conditions at
    // all.
    conditions.clear();
    int count = fields.size();
    for (int k=0; k < count; k++) {
      if (bufferRow.fieldWasSet(k)) {
        Object value = bufferRow.get(k);
        setCondition (fields.getFieldName(k), value);
      }
    }
  }
/**
 * Adds a copy of the buffer row to the end of the rows collection, keeping the
 * buffer row's state.
 * @return The index of the added row.
 */
  public int addBufferRow ( ) throws DataStoreException {
    if (bufferRow == null) {
      throw new DataStoreException("addBufferRow: the buffer row is null.");
    }
    // The buffer state is read before the copy and written back to both rows afterwards, so
    // neither keeps whatever state the add or load may have left.
    int bufferState = bufferRow.getRowState();
    DataStoreRow dsRow = rows.add();
    dsRow.load(bufferRow);
    if (dsRow == null) {
      throw new DataStoreException("addBufferRow: the dsRow is null.");
    }
    bufferRow.setRowState(bufferState);
    dsRow.setRowState(bufferState);
    return rows.indexOf(dsRow);     
  }
/**
 * Inserts the buffer row into the rows collection, keeping the buffer row's state.
 *
 * @param beforeRow The row to be inserted before.
 * @return The index of the inserted row.
 */
  public int insertBufferRow(int beforeRow) throws DataStoreException {
    if (bufferRow == null) {
      throw new DataStoreException("insertBufferRow: the buffer row is null.");
    }
    // As in addBufferRow, the state is captured before the insert and restored on both rows after
    // it.
    int bufferState = bufferRow.getRowState();
    DataStoreRow dsRow = rows.insert(beforeRow, bufferRow);
      if (dsRow == null) {
        throw new DataStoreException("insertBufferRow: the dsRow is null.");
      }
    bufferRow.setRowState(bufferState);
    dsRow.setRowState(bufferState);
    return rows.indexOf(dsRow);
  }
  /**
   * Gets the arguments to be used in building queries.
   * @return The arguments.
   */
  public IDataStoreArguments getArguments() {
    return arguments;
  }
  /**
   * Resets the arguments to be used in building queries.
   */
  public void resetArguments ( ) {
    arguments.clear ( );
  }
  
  /**
   * Sets an argument to be used in building queries.
   * @param name The argument name.
   * @param value The argument value. Can be null.
   */
  public void setArgument(String name, Object value) {
    // A null value is allowed; setXmlDefinition uses it to recreate arguments by name.
    this.arguments.set(name, value);
  }
    
  /**
   * Resets the conditions to be used in building queries.
   */
  public void resetConditions ( ) {
    conditions.clear ( );
  }
  
  /**
   * Adds an equality condition to be used in building queries.
   * @param name the field name to which the condition applies.
   * @param value the condition's value.
   */
  public void setCondition(String name, Object value) {
    // The condition is always an equality and is added, not replaced. Calling this twice with the
    // same name leaves two conditions.
    this.conditions.add(name, "=", value);
  }
  
  protected void setMaxRetrieveLimit ( ) {
    if (dataManager == null) {
      return;
    }
    int maxLimit = dataManager.getMaxRetrieveLimit ( );
    // A positive DataManager maximum caps the limit, and a limit of 0 is treated as unlimited and
    // raised to the cap. With a maximum of 500: 0 becomes 500, 1000 becomes 500, and 200 stays
    // 200. A maximum of 0 or less changes nothing.
    if (maxLimit > 0 && (this.retrieveLimit == 0 || this.retrieveLimit > maxLimit)) {
      this.retrieveLimit = maxLimit;
    }
  }
  
  /**
   * Gets the count of rows retrieved so far.
   * @return The row count.
   */
  public int getRowCount ( ) {
    return rows.size ( );
  }
  
  /**
   * Retrieves the data through the adapter, clearing the rows first if
   * clearOnRetrieve is set.  An in-memory adapter with a DataManager restores
   * the rows from the DataManager instead.
   * @return The adapter's retrieve result, or -1 if there is no adapter or
   *    the rows were restored from memory.
   */
  public int retrieve ( ) throws DataStoreException {
    int count = -1;
    
    // Rows are cleared before the adapter is checked, so with clearOnRetrieve set, a retrieve
    // without an adapter still empties the DataStore.
    if (clearOnRetrieve) {
      rows.clear ( );
    }

    if (adapter != null) {
      // The cap is applied before every retrieve, so a limit set after a DataManager is attached
      // is lowered here again.
      setMaxRetrieveLimit ( );
      // The in-memory path fills the rows through the DataManager and leaves count at -1, so -1
      // does not by itself mean failure.
      if ((adapter instanceof DataStoreAdapterInMemory) && dataManager != null) {
        dataManager.restoreFromMemory (this);
      } else {
        count = adapter.retrieve ( );
      }

    } else {
      Debug.println (3, "DataStore: " + name + ".retrieve ( ): DataStoreAdapter is null");
    }
    
    return count;
  }

  /**
   * Updates the data source through the adapter.
   * @return The adapter's update result, or -1 if there is no adapter.
   * @throws DataStoreException
   */
  public int update ( ) throws DataStoreException {
    if (adapter != null) {
      return adapter.update ( );
    } 
    return -1;
  }
  
  /**
   * Updates the specified DataStoreRow object through the adapter.
   * @param dRow DataStoreRow.
   * @return The adapter's update result, or -1 if there is no adapter.
   */
  public int updateRow (DataStoreRow dRow) {
    if (adapter != null) {
      return adapter.updateRow (dRow);
    } 
    return -1;
  }

  /**
   * Copies the changed values of the buffer row into the current row, then
   * updates the data source.
   */
  public void updateFromBuffer ( ) throws DataStoreException {
    
    // Load the buffer row's contents to the datastore row and perform updates to the database:
    int changes[] = this.bufferRow.getChangedIndices();
    int size = changes.length;
    for(int i=0; i < size; i++) {
        setItem(rows.rowPointer, changes[i], this.bufferRow.get(changes[i]));
    }
    update();
  }

  /**
   * Commits the transaction through the adapter.
   */
  public void commit ( ) throws DataStoreException {
    if (adapter != null) {
      adapter.commit ( );
    }
  }

  /**
   * Rolls back the transaction through the adapter.
   * @throws DataStoreException
   */
  public void rollback ( ) throws DataStoreException {
    try {
      if (adapter != null) {
        adapter.rollback ( );
      }
    } catch (DataStoreException ex) {
      // The adapter's exception is rethrown with this DataStore attached, keeping the original
      // source exception.
      throw new DataStoreException (this, ex.toString ( ), ex.getSourceException ( ));
    }
  }

  /**
   * Returns whether there is a valid row at rowNum, retrieving up to it first.
   * @param rowNum The row number.
   * @return boolean The true or false answer.
   */
  public boolean isValidRow (int rowNum) {
    // Rows are first fetched up to rowNum where the adapter supports it. Any retrieval failure
    // makes the row invalid, whatever is already loaded.
    try {
      if (adapter != null) {
        adapter.retrieveToRow (rowNum);
      }
    } catch (DataStoreException dex) {
      return false;
    }
    // Negative numbers and numbers past the loaded rows are invalid. Without an adapter, only rows
    // already loaded count.
    if (rowNum < 0 || rowNum >= rows.size()) {
      return false;
    }
    return true;
  }

  /**
   * Returns whether a row contains a valid record at rowNum + 1.
   * @param rowNum The row number.
   * @return boolean The true or false answer.
   */
  public boolean hasNextRow (int rowNum) {
    return isValidRow (rowNum + 1);
  }

  /**
   * Gets the row at rowNum, retrieving up to it first if needed.
   * @param rowNum The row number.
   * @return The specified row or null, if one doesn't exist there.
   */
  public IDataStoreRow getRow (int rowNum) {
    
    // More rows are fetched only when rowNum is beyond the loaded rows. A retrieval failure is
    // ignored, and the row is then looked up among the rows already loaded.
    if (rowNum >= rows.size()) { // retrieve more rows
      try {
        if (adapter != null) {
          adapter.retrieveToRow (rowNum);
        }
      } catch (DataStoreException dex) {
        // ignore
      }
    }
    return rows.get(rowNum);
  }

  /**
   * Gets the FIRST row.
   * @return DataStoreRow The first row or null if none have been retrieved.
   */
  public DataStoreRow getFirstRow ( ) throws DataStoreException {
    return rows.getFirst ( );
  }

  /**
   * Moves the cursor to the next row.
   * @return DataStoreRow The new current row or null, EOF.
   */
  public DataStoreRow getNextRow ( ) throws DataStoreException {
    
    return rows.next ( );
  }

  /**
   * Gets the LAST row.
   * @return DataStoreRow The last row or null if none have been retrieved.
   */
  public DataStoreRow getLastRow ( ) {
    return rows.getLast ( );
  }

  /**
   * Adds a blank row at the end.
   * @return The index of the added row in rows or -2, if failed.
   */
  public int addRow ( ) {
    DataStoreRow dsRow = rows.add ( );
    // -2 marks a failed add, so it never collides with a valid index.
    if (dsRow == null) {
      return -2;
    } else {
      return rows.indexOf(dsRow);
    }
  }
  
  /**
   * Inserts a new row in a specific position in the DataStore.
   * @param beforeRow The row to be inserted before.
   * @return The index of the inserted row.
   */
  public int insertRow (int beforeRow) {
    DataStoreRow dsRow = rows.insert (beforeRow);
    return rows.indexOf(dsRow);
  }

  /**
   * Deletes a specified row (by its index number).
   * @param row The row number to be deleted.
   * @return True if successful; false if not.
   */
  public boolean deleteRow (int row) {
    return rows.delete (row);
  }
  
  /**
   * Gets the Array list of deleted rows.
   * @return The Array List of rows which have been deleted in this DataStore.
   */
  public ArrayList getDeleted ( ) {
    // The list comes from the rows collection and records rows deleted from this DataStore.
    return rows.getDeletedList ( );
  }

  /**
   * Deletes the current row in the rows collection.
   * @return True if successful; false if not.
   */
  public boolean deleteRow ( ) throws DataStoreException {
    return rows.delete ( );
  }

  /**
   * Deletes the specified row object in the rows collection.
   * @return True if successful; false if not.
   */
  public boolean delete (IDataStoreRow row) {
    return rows.delete (row);
  }

  /**
   * Includes the specified row object into the rows collection.
   */
  public void include (IDataStoreRow dataRow) {
    rows.include (dataRow);
  }
  
  /**
   * Sets the specified field in the buffer row, creating the buffer row if needed.
   * @param field The field name.
   * @param value The value to set.
   * @return Whether the field was set or not.
   */
  public boolean setBufferItem (String field, Object value) throws
      DataStoreException {
    
    // Unlike setItem on the buffer row, these overloads create the buffer row on first use;
    // setItem returns false while the buffer row is null.
    if (bufferRow == null) { // Initialize the buffer row:
      clearBufferRow ( );
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified field in the buffer row, creating the buffer row if needed.
   * @param field The field index.
   * @param value The value to set.
   * @return Whether the field was set or not.
   */
  public boolean setBufferItem (int field, Object value) throws
      DataStoreException {
    
    if (bufferRow == null) { // Initialize the buffer row:
      clearBufferRow ( );
    }
    return bufferRow.set (field, value);
  }

  /**
   * Sets the specified field in the buffer row, creating the buffer row if needed.
   * @param field The field name to set.
   * @param value The value to set the field to.
   * @return Whether the field was set or not.
   */
  public boolean setBufferItem (String field, String value) throws
      DataStoreException {
    
    if (bufferRow == null) { // Initialize the buffer row:
      clearBufferRow ( );
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified field in the buffer row, creating the buffer row if needed.
   * @param field The field index to set.
   * @param value The value to set the field to.
   * @return Whether the field was set or not.
   */
  public boolean setBufferItem (int field, String value) throws
      DataStoreException {
    
    if (bufferRow == null) { // Initialize the buffer row:
      clearBufferRow ( );
    }
    return bufferRow.set (field, value);
  }

  /**
   * Sets the specified field in the buffer row, creating the buffer row if needed.
   * @param field The field name to set.
   * @param value The value to set the field to.
   * @return Whether the field was set or not.
   */
  public boolean setBufferItem (String field, double value) throws
      DataStoreException {
    
    if (bufferRow == null) { // Initialize the buffer row:
      clearBufferRow ( );
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified field in the buffer row, creating the buffer row if needed.
   * @param field The field index to set.
   * @param value The value to set the field to.
   * @return Whether the field was set or not.
   */
  public boolean setBufferItem (int field, double value) throws
      DataStoreException {
    
    if (bufferRow == null) { // Initialize the buffer row:
      clearBufferRow ( );
    }
    return bufferRow.set (field, value);
  }

  /**
   * Sets the specified field in the buffer row, creating the buffer row if needed.
   * @param field The field name to set.
   * @param value The value to set the field to.
   * @return Whether the field was set or not.
   */
  public boolean setBufferItem (String field, Date value) throws
      DataStoreException {
    
    if (bufferRow == null) { // Initialize the buffer row:
      clearBufferRow ( );
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified field in the buffer row, creating the buffer row if needed.
   * @param field The field index to set.
   * @param value The value to set the field to.
   * @return Whether the field was set or not.
   */
  public boolean setBufferItem (int field, Date value) throws
      DataStoreException {
    
    if (bufferRow == null) { // Initialize the buffer row:
      clearBufferRow ( );
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Gets the specified row item by field name.
   * @param dataRow The row to search for the item.
   * @param field The field name.
   * @return Object The represented field or null if the row is null.
   */
  public Object getRowItem (DataStoreRow dataRow, String field) {
    if (dataRow != null) {
      return dataRow.get (field);
    }
    return null;
  }

  /**
   * Gets the specified item of the current row by field name.
   * @param field The field name.
   * @return Object The represented field or null.
   */
  public Object getRowItem (String field) {
    
    return getRowItem (rows.get(), field);
  }

  /**
   * Gets the specified item of the current row by field index.
   * @param field The field index.
   * @return Object The represented field or null.
   */
  public Object getRowItem (int field) {
    
    return getRowItem (rows.get(), field);
  }
  
  /**
   * Gets the specified row item by field name.
   * @param row The row index to search in.
   * @param field The field name.
   * @return Object The represented field or null.
   */
  public Object getRowItem (int row, String field) {
    
    return getRowItem (rows.get(row), field);
  }
  
  /**
   * Gets the specified row item by field index.
   * @param dataRow The row to search in.
   * @param field The field index to search for.
   * @return Object The represented field or null if the row is null.
   */
  public Object getRowItem (DataStoreRow dataRow, int field) {
    if (dataRow != null) {
      return dataRow.get (field);
    }
    return null;
  }

  /**
   * Gets the specified row item by field index.
   * @param row The row index to search in.
   * @param field The field index to search for.
   * @return Object The represented field or null.
   */
  public Object getRowItem (int row, int field) {
    return getRowItem (rows.get(row), field);
  }
  
  /**
   * Sets the specified field by name in a row with a value.
   * @param dataRow The row.
   * @param field The field name to set.
   * @param value The value to set the field to.
   * @return Returns a boolean specifying if the field was set or not;
   *    false if the row is null.
   */
  public boolean setRowItem (DataStoreRow dataRow, String field, Object value) {
    if (dataRow != null) {
      return dataRow.set (field, value);
    }
    return false;
  }

  /**
   * Sets the specified field by index in a row with a value.
   * @param dataRow The row.
   * @param field The field index to set.
   * @param value The value to set the field to.
   * @return Returns a boolean specifying if the field was set or not;
   *    false if the row is null.
   */
  public boolean setRowItem (DataStoreRow dataRow, int field, Object value) {
    if (dataRow != null) {
      return dataRow.set (field, value);
    }
    return false;
  }

  /**
   * Gets the buffer DataStoreRow object.
   * @return The buffer row.
   */
  public DataStoreRow getBufferRow ( ) {
    return bufferRow;
  }

  /**
   * Gets the item in the buffer row by name.
   * @param field The field name.
   * @return Object The found value.
   */
  public Object getBufferItem (String field) {
    return getRowItem (bufferRow, field);
  }

  /**
   * Gets the item in the buffer row by index.
   * @param field The field index.
   * @return Object The found value.
   */
  public Object getBufferItem (int field) {
    return getRowItem (bufferRow, field);
  }

  /**
   * Gets the item of the current row by field name.
   * @param field The field name.
   * @return Object The found value.
   */
  public Object getItem (String field) {
    return getRowItem (rows.get(), field);
  }

  /**
   * Gets the item of the specified row by field name.
   * @param rowIndex The rows collection index.
   * @param field The field name.
   * @return Object The found value.
   */
  public Object getItem (int rowIndex, String field) {
    return getRowItem (rows.get(rowIndex), field);
  }

  /**
   * Gets the item of the current row by field index.
   * @param field The field index.
   * @return Object The found value.
   */
  public Object getItem (int field) {
    return getRowItem (rows.get(), field);
  }
  
  /**
   * Gets the item of the specified row by field index.
   * @param rowIndex The rows collection index.
   * @param field The field index.
   * @return Object The found value.
   */
  public Object getItem (int rowIndex, int field) {
    return getRowItem (rows.get(rowIndex), field);
  }
  
  /**
   * Convenience method for DataStore.setRowItem ( row, field, value ).
   * @param rowIndex The rows collection index.
   * @param field The field name to set.
   * @param value The value to set the field to.
   * @return Boolean True if success, false if failure.
   * @see #setRowItem ( DataStoreRow, String, Object )
   */
  public boolean setItem (int rowIndex, String field, Object value) {
    return setRowItem (rows.get(rowIndex), field, value);
  }
  
  /**
   * Convenience method for DataStore.setRowItem ( row, field, value ).
   * @param rowIndex The rows collection index.
   * @param field The field index to set.
   * @param value The value to set the field to.
   * @return Boolean True if success, false if failure.
   * @see #setRowItem ( DataStoreRow, int, Object )
   */
  public boolean setItem (int rowIndex, int field, Object value) {
    return setRowItem (rows.get(rowIndex), field, value);
  }
  
  /**
   * Sets the specified field of the buffer row.
   * @param field The field name to set.
   * @param value The value to set the field to.
   * @return Boolean True if success, false if failure.
   * @see #setRowItem ( DataStoreRow, String, Object )
   */
  public boolean setItem (String field, Object value) {
    // No buffer row is created here; with a null buffer row this returns false.
    return setRowItem (bufferRow, field, value);
  }
  
  /**
   * Sets the specified field of the buffer row.
   * @param field The field index to set.
   * @param value The value to set the field to.
   * @return Boolean True if success, false if failure.
   * @see #setRowItem ( DataStoreRow, int, Object )
   */
  public boolean setItem (int field, Object value) {
    return setRowItem (bufferRow, field, value);
  }
  
  /**
   * Gets a byte item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field index to get the byte from.
   * @return byte The value in the specified field, or 0 if there is none.
   */
  public byte getItemByte (int rowIndex, int field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      // The stored value must be a Byte; any other type, even another number, throws
      // ClassCastException. A null value gives 0. The other typed getters follow the same rule for
      // their own wrapper type.
      return ((Byte) value).byteValue ( );
    }
    return Byte.valueOf("0").byteValue ( );
  }
  
  /**
   * Gets a byte item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field name to get the byte from.
   * @return byte The value in the specified field, or 0 if there is none.
   */
  public byte getItemByte (int rowIndex, String field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Byte) value).byteValue ( );
    }
    return Byte.valueOf("0").byteValue ( );
  }
  
  /**
   * Gets a short item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field index to get the short from.
   * @return short The value in the specified field, or 0 if there is none.
   */
  public short getItemShort (int rowIndex, int field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Short) value).shortValue ( );
    }
    return Short.valueOf("0").shortValue ( );
  }
  
  /**
   * Gets a short item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field name to get the short from.
   * @return short The value in the specified field, or 0 if there is none.
   */
  public short getItemShort (int rowIndex, String field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Short) value).shortValue ( );
    }
    return Short.valueOf("0").shortValue ( );
  }

  /**
   * Gets an integer item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field index to get the integer from.
   * @return int The value in the specified field, or 0 if there is none.
   */
  public int getItemInt (int rowIndex, int field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Integer) value).intValue ( );
    }
    return Integer.valueOf("0").intValue ( );
  }
  
  /**
   * Gets an integer item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field name to get the integer from.
   * @return int The value in the specified field, or 0 if there is none.
   */
  public int getItemInt (int rowIndex, String field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Integer) value).intValue ( );
    }
    return Integer.valueOf("0").intValue ( );
  }

  /**
   * Gets a long item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field index to get the long from.
   * @return long The value in the specified field, or 0 if there is none.
   */
  public long getItemLong (int rowIndex, int field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Long) value).longValue ( );
    }
    return Long.valueOf("0").longValue ( );
  }
  
  /**
   * Gets a long item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field name to get the long from.
   * @return long The value in the specified field, or 0 if there is none.
   */
  public long getItemLong (int rowIndex, String field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Long) value).longValue ( );
    }
    return Long.valueOf("0").longValue ( );
  }
  
  /**
   * Gets a float item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field index to get the float from.
   * @return The value in the specified field.
   */
  public float getItemFloat (int rowIndex, int field) {
    // Conversion of the stored value, including null, is left to MathService.
    return MathService.getFloat (getRowItem (rowIndex, field));
  }
  
  /**
   * Gets a float item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field name to get the float from.
   * @return The value in the specified field.
   */
  public float getItemFloat (int rowIndex, String field) {
    return MathService.getFloat (getRowItem (rowIndex, field));
  }
  
  /**
   * Gets a float item from the current row in the DataStore.
   * @param field The field name to get the float from.
   * @return The value in the specified field.
   */
  public double getItemFloat (String field) {
    return MathService.getFloat (getRowItem (field));
  }

  /**
   * Gets a double item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field index to get the double from.
   * @return The value in the specified field.
   */
  public double getItemDouble (int rowIndex, int field) {
    return MathService.getDouble (getRowItem (rowIndex, field));
  }
  
  /**
   * Gets a double item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field name to get the double from.
   * @return The value in the specified field.
   */
  public double getItemDouble (int rowIndex, String field) {
    return MathService.getDouble (getRowItem (rowIndex, field));
  }
  
  /**
   * Gets a double item from the current row in the DataStore.
   * @param field The field name to get the double from.
   * @return The value in the specified field.
   */
  public double getItemDouble (String field) {
    return MathService.getDouble (getRowItem (field));
  }

  /**
   * Gets a boolean item from the current row in the DataStore.
   * @param field The field index to get the boolean from.
   * @return The value in the specified field, or false if there is none.
   */
  public boolean getItemBoolean (int field) {
    Object value = getRowItem (field);
    if (value != null) {
      // A null value reads as false; any non-Boolean value throws ClassCastException.
      return ((Boolean) value).booleanValue ( );
    }
    return false;
  }
  
  /**
   * Gets a boolean item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field index to get the boolean from.
   * @return The value in the specified field, or false if there is none.
   */
  public boolean getItemBoolean (int rowIndex, int field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Boolean) value).booleanValue ( );
    }
    return false;
  }

  /**
   * Gets a boolean item from the current row in the DataStore.
   * @param field The field name to get the boolean from.
   * @return The value in the specified field, or false if there is none.
   */
  public boolean getItemBoolean (String field) {
    Object value = getRowItem (field);
    if (value != null) {
      return ((Boolean) value).booleanValue ( );
    }
    return false;
  }
  
  /**
   * Gets a boolean item from a row and column in the DataStore.
   * @param rowIndex The row number.
   * @param field The field name to get the boolean from.
   * @return The value in the specified field, or false if there is none.
   */
  public boolean getItemBoolean (int rowIndex, String field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return ((Boolean) value).booleanValue ( );
    }
    return false;
  }
  
  /**
   * Gets a String item from the current row in the DataStore.
   * @param field The field index to get the string from.
   * @return The value in the specified field, or null.
   */
  public String getItemString (int field) {
    Object value = getRowItem (field);
    if (value != null) {
      // The stored value must be a String or this cast throws ClassCastException. getItemDate has
      // the same rule for Date.
      return (String) value;
    }
    return null;
  }
  
  /**
   * Gets a String item from a row and column in the DataStore.
   * @param rowIndex The row number to search in.
   * @param field The field index to get the string from.
   * @return The value in the specified field, or null.
   */
  public String getItemString (int rowIndex, int field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return (String) value;
    }
    return null;
  }
  
  /**
   * Gets a String item from the current row in the DataStore.
   * @param field The field name to get the string from.
   * @return The value in the specified field, or null.
   */
  public String getItemString (String field) {
    Object value = getRowItem (field);
    if (value != null) {
      return (String) value;
    }
    return null;
  }
  
  /**
   * Gets a String item from a row and column in the DataStore.
   * @param rowIndex The row number to search in.
   * @param field The field name to get the string from.
   * @return The value in the specified field, or null.
   */
  public String getItemString (int rowIndex, String field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return (String) value;
    }
    return null;
  }

  /**
   * Gets a date item from the current row in the DataStore.
   * @param field The field index to get the date from.
   * @return Date The value in the specified field.  Could be null.
   */
  public Date getItemDate (int field) {
    Object value = getRowItem (field);
    if (value != null) {
      return (Date) value;
    }
    return null;
  }
  
  /**
   * Gets a date item from the current row in the DataStore.
   * @param field The field name to get the date from.
   * @return Date The value in the specified field.  Could be null.
   */
  public Date getItemDate (String field) {
    Object value = getRowItem (field);
    if (value != null) {
      return (Date) value;
    }
    return null;
  }
  
  /**
   * Gets a date item from a row and column in the DataStore.
   * @param rowIndex The row number to search in.
   * @param field The field index to retrieve the value from.
   * @return Date The value in the specified field.  Could be null.
   */
  public Date getItemDate (int rowIndex, int field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return (Date) value;
    }
    return null;
  }
  
  /**
   * Gets a date item from a row and column in the DataStore.
   * @param rowIndex The row number to search in.
   * @param field The field name to get the date from.
   * @return Date The value in the specified field.  Could be null.
   */
  public Date getItemDate (int rowIndex, String field) {
    Object value = getRowItem (rowIndex, field);
    if (value != null) {
      return (Date) value;
    }
    return null;
  }
  
  /**
   * Sets the specified field into the specified row with an int value.
   * @param rowIndex The row to set.
   * @param field The field to set.
   * @param value The value to set.
   * @return Boolean which is true if successful, false if not (error).
   */
  public boolean setItem (int rowIndex, String field, int value) {
    // rowIndex must name a loaded row; these overloads call the row directly, without the null
    // check of setRowItem.
    return rows.get(rowIndex).set (field, value);
  }
  
  /**
   * Sets the specified field into the buffer row with an int value.
   * @param field The field to set.
   * @param value The value to set.
   * @return Boolean which is true if successful, false if not (error).
   */
  public boolean setItem (String field, int value) {
    if (bufferRow == null) {
      return false;
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified column into the specified row with an integer value.
   * @param rowIndex The row to set.
   * @param field The field index.
   * @param value The int value.
   * @return True if successful, false if not (error).
   */
  public boolean setItem (int rowIndex, int field, int value) {
    return rows.get(rowIndex).set (field, value);
  }
  
  /**
   * Sets the specified field in the buffer row with an integer value.
   * @param field The field index.
   * @param value The value, specified as an int.
   * @return True if successful, false if not (error).
   */
  public boolean setItem (int field, int value) {
    if (bufferRow == null) {
      return false;
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified field into the specified row with a long value.
   * @param rowIndex The row to set.
   * @param field The field to set.
   * @param value The value of the field.
   * @return Whether the field was successfully set or not.
   */
  public boolean setItem (int rowIndex, String field, long value) {
    return rows.get(rowIndex).set (field, value);
  }
  
  /**
   * Sets the specified field into the buffer row with a long value.
   * @param field The field to set.
   * @param value The value of the field.
   * @return Whether the field was successfully set or not.
   */
  public boolean setItem (String field, long value) {
    if (bufferRow == null) {
      return false;
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified column into the specified row with a long value.
   * @param rowIndex The row.
   * @param field The field index to set.
   * @param value The long value.
   * @return Whether the field was successfully set or not.
   */
  public boolean setItem (int rowIndex, int field, long value) {
    return rows.get(rowIndex).set (field, value);
  }
  
  /**
   * Sets the specified column into the buffer row with a long value.
   * @param field The field index.
   * @param value The new long value.
   * @return Whether the field was successfully set or not.
   */
  public boolean setItem (int field, long value) {
    if (bufferRow == null) {
      return false;
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified column into the specified row with a double value.
   * @param rowIndex The row.
   * @param field The field to set.
   * @param value The double value.
   * @return Whether the field was successfully set or not.
   */
  public boolean setItem (int rowIndex, String field, double value) {
    
    return rows.get(rowIndex).set (field, value);
  }
  
  /**
   * Sets the specified column into the buffer row with a double value.
   * @param field The field to set.
   * @param value The double value.
   * @return Whether the field was successfully set or not.
   */
  public boolean setItem (String field, double value) {
    if (bufferRow == null) {
      return false;
    }
    return bufferRow.set (field, value);
  }
  
  /**
   * Sets the specified column into the specified row with a double value.
   * @param rowIndex The row.
   * @param field The field index to set.
   * @param value The double value.
   * @return Whether the field was successfully set or not.
   */
  public boolean setItem (int rowIndex, int field, double value) {
    return rows.get(rowIndex).set (field, value);
  }
  
  /**
   * Sets the specified column into the buffer row with a double value.
   * @param field The field index.
   * @param value The double value.
   * @return Whether the field was successfully set or not.
   */
  public boolean setItem (int field, double value) {
    if (bufferRow == null) {
      return false;
    }
    return bufferRow.set (field, value);
  }

  /**
   * Exports the DataStore's rows' contents to a separator-delimited text,
   *    one row per line.
   * @param sb The StringBuffer to append to.
   * @param separator A string containing a valid separator character.
   * @param defaultText the String to show as a default value when the value for a 
   *    field is null.
   */
  public void export (StringBuffer sb, String separator, String defaultText) {
    if (sb == null) {
      return;
    }

    int count = getRowCount ( );
    DataStoreRow dRow;
    for (int k=0; k < count; k++) {
      dRow = rows.get(k);
      // Null rows are skipped without leaving an empty line. Each written row ends with "\r\n",
      // and an empty DataStore leaves sb unchanged.
      if (dRow != null) {
        dRow.export (sb, separator, defaultText);
        sb.append ("\r\n");
      }
    }
  }

  /**
   * Exports the DataStore's contents as above with an empty default text.
   * @param sb The StringBuffer to append to.
   * @param separator A string containing a valid separator character.
   */
  public void export (StringBuffer sb, String separator) {
    // Null fields are then exported as empty text.
    export (sb, separator, "");
  }

  /**
   * Exports the DataStore's contents to a string and returns it.
   * @param separator A string containing a valid separator character.
   * @return A string of the exported rows.
   */
  public String export (String separator) {
    StringBuffer sb = new StringBuffer ( );
    export (sb, separator);
    return sb.toString ( );
  }

  /**
   * Exports the DataStore's contents to a String and returns it.
   * The separator character defaults to tab (\t).
   * @return A string of the exported rows.
   */
  public String export ( ) {
    return export ("\t");
  }
}
