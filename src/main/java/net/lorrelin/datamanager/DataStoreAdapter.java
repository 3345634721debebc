package net.lorrelin.datamanager;

import net.lorrelin.interfaces.IDataConnection;

/**
 * Base class of the adapters that connect a DataStore to a source of data.
 * The constructors do not set the adapter on the DataStore: DataStore.setAdapter does that.
 */
public abstract class DataStoreAdapter {

  protected DataStore dStore = null;
  protected String definition = "";
  protected boolean verifyBuild = true;
  protected boolean implementArguments = true;
  protected int recordLength = 0;

  public DataStoreAdapter ( ) {
  }

  public DataStoreAdapter (DataStore ds) {
    dStore = ds;
  }

  public DataStoreAdapter (DataStore ds, String connectionInfo) {
    dStore = ds;
  }

  public DataStore getDataStore ( ) {
    return dStore;
  }

  public void setDataStore (DataStore ds) {
    dStore = ds;
  }

  /**
   * The type written to the DataStore definition and passed to DataStoreAdapterFactory.
   */
  public abstract int getType ( );

  public int getRecordLength ( ) {
    return recordLength;
  }

  public void setRecordLength (int value) {
    recordLength = value;
  }

  public void setVerifyBuild (boolean value) {
    verifyBuild = value;
  }

  public void setImplementArguments (boolean value) {
    implementArguments = value;
  }

  public String getDefinition ( ) {
    return getDefinition ("");
  }

  public String getDefinition (String prefix) {
    return definition;
  }

  public void setDefinition (String value) {
    definition = value;
  }

  public void setBaseConditions (String value) {
  }

  public void setStyle (String value) {
  }

  public abstract boolean connect (String connectionInfo);

  public abstract void setConnection (IDataConnection value);

  public void close ( ) {
  }

  /**
   * Reads the rows of the source into the DataStore.
   * @return The number of rows read.
   */
  public abstract int retrieve ( ) throws DataStoreException;

  /**
   * Reads rows up to the given one; adapters that read all rows at once do nothing.
   */
  public void retrieveToRow (int row) throws DataStoreException {
  }

  public abstract int update ( ) throws DataStoreException;

  public abstract int updateRow (DataStoreRow row);

  public void commit ( ) throws DataStoreException {
  }

  public void rollback ( ) throws DataStoreException {
  }
}
