package net.lorrelin.datamanager;

/**
 * Error of a DataStore or its adapter. It may carry the DataStore and the exception that caused it.
 */
public class DataStoreException extends Exception {

  protected DataStore dataStore = null;
  protected Exception sourceException = null;

  public DataStoreException (String message) {
    super (message);
  }

  public DataStoreException (DataStore ds, String message) {
    super (message);
    dataStore = ds;
  }

  public DataStoreException (DataStore ds, String message, Exception source) {
    super (message, source);
    dataStore = ds;
    sourceException = source;
  }

  public DataStore getDataStore ( ) {
    return dataStore;
  }

  public Exception getSourceException ( ) {
    return sourceException;
  }
}
