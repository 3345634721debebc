package net.lorrelin.datamanager;

/**
 * Adapter of a DataStore that lives in memory: its DataManager restores the rows it keeps for
 * the DataStore's name (see DataStore.retrieve). Like the XML adapter it needs no connection and
 * writes nothing.
 */
public class DataStoreAdapterInMemory extends DataStoreAdapterXML {

  public DataStoreAdapterInMemory (DataStore ds) {
    super (ds);
  }

  public int getType ( ) {
    return 4;
  }
}
