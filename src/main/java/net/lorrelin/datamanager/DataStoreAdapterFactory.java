package net.lorrelin.datamanager;

/**
 * Creates the adapter of a type: 1 SQL, 2 XML, 3 FX (file of fixed-length records), 4 in memory.
 */
public class DataStoreAdapterFactory {

  /**
   * @return The adapter linked to ds, or null for an unknown type. A SQL adapter of a DataStore
   *         with a DataManager gets the manager's default connection.
   */
  public static DataStoreAdapter get (DataStore ds, int type) {
    DataStoreAdapter adapter = null;
    switch (type) {
      case 1: adapter = new DataStoreAdapterSqlDisconnected (ds); break;
      case 2: adapter = new DataStoreAdapterXML (ds); break;
      case 3: adapter = new DataStoreAdapterFX (ds); break;
      case 4: adapter = new DataStoreAdapterInMemory (ds); break;
      default: return null;
    }
    if (type == 1 && ds != null && ds.getDataManager ( ) instanceof DataManager) {
      adapter.setConnection (((DataManager) ds.getDataManager ( )).getDefaultConnection ( ));
    }
    return adapter;
  }
}
