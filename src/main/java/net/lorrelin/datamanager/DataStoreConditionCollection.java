/*
 * Keeps DataStoreCondition objects in an ArrayList, in the order add created them.
 */
package net.lorrelin.datamanager;

import java.util.ArrayList;

/**
 * The conditions of a DataStore, in the order they were added.
 */
public class DataStoreConditionCollection {
  protected ArrayList conditions = new ArrayList ( );

  public DataStoreConditionCollection ( ) {
  }

  /**
   * Conditions made here are always given by name, so each keeps index -1; the new condition is
   * returned so its fields can still be changed.
   */
  public DataStoreCondition add (String name, String operation, Object value) {
    DataStoreCondition condition = new DataStoreCondition (name, operation, value);
    conditions.add (condition);
    return condition;
  }

  public DataStoreCondition get (int index) {
    return (DataStoreCondition) conditions.get (index);
  }

  public int size ( ) {
    return conditions.size ( );
  }

  public void clear ( ) {
    conditions.clear ( );
  }
}
