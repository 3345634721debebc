/*
 * Holds retrieval arguments by name in one LinkedHashMap, so keys enumerates the names in the
 * order they were first set.
 */
package net.lorrelin.datamanager;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import net.lorrelin.interfaces.IDataStoreArguments;

/**
 * The retrieval arguments of a DataStore by name. A value may be null.
 */
public class DataStoreArgumentCollection implements IDataStoreArguments {
  protected LinkedHashMap arguments = new LinkedHashMap ( );

  /**
   * Setting a name again replaces its value and keeps its first position; get returns null both
   * for a null value and for an absent name.
   */
  public void set (String name, Object value) {
    arguments.put (name, value);
  }

  public Object get (String name) {
    return arguments.get (name);
  }

  public Enumeration keys ( ) {
    return Collections.enumeration (arguments.keySet ( ));
  }

  public int size ( ) {
    return arguments.size ( );
  }

  public void clear ( ) {
    arguments.clear ( );
  }
}
