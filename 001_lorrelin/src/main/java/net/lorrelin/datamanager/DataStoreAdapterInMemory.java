package net.lorrelin.datamanager;

import net.lorrelin.interfaces.IDataConnection;

/**
 * Adapter of a DataStore that lives in memory: its DataManager restores the rows it keeps for
 * the DataStore's name (see DataStore.retrieve).
 */
public class DataStoreAdapterInMemory extends DataStoreAdapter {

  public DataStoreAdapterInMemory (DataStore ds) {
    super (ds);
  }

  public int getType ( ) {
    return 4;
  }

  public boolean connect (String connectionInfo) {
    return true;
  }

  public void setConnection (IDataConnection value) {
  }

  public int retrieve ( ) {
    return dStore.getRowCount ( );
  }

  public int update ( ) {
    return 0;
  }

  public int updateRow (DataStoreRow row) {
    return 0;
  }
}
