package net.lorrelin.datamanager;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import net.lorrelin.interfaces.IDataConnection;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.interfaces.IErrorLog;
import net.lorrelin.util.Debug;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * Creates, registers and hands out DataStores, holds the default and the named connections, and
 * commits or rolls back their transactions. Errors go to the error log.
 */
public class DataManager implements IDataManager {

  protected static long lastId = 0;
  protected static String pathBase = "";
  protected static String defaultPackage = "";
  protected static String defaultDateFormat = "";
  protected static String defaultDateTimeFormat = "";

  protected IDataConnection defaultConnection = null;
  protected Hashtable namedConnections = new Hashtable ( );
  protected String connectionInfo = null;
  protected ArrayList dataStores = new ArrayList ( );
  protected Hashtable memory = new Hashtable ( );
  protected IErrorLog errorLog = null;
  protected int maxRetrieveLimit = 0; // 0: no cap
  protected boolean logEnabled = true;

  public DataManager ( ) {
  }

  public static synchronized long newId ( ) {
    return ++lastId;
  }

  /**
   * The folder under which the .dsd definitions lie, in folders of the default package.
   */
  public static void setPathBase (String value) {
    pathBase = (value == null) ? "" : value;
  }

  public static void setDefaultPackage (String value) {
    defaultPackage = (value == null) ? "" : value;
  }

  public static String getDefaultDateFormat ( ) {
    return defaultDateFormat;
  }

  public static void setDefaultDateFormat (String value) {
    defaultDateFormat = value;
  }

  public static String getDefaultDateTimeFormat ( ) {
    return defaultDateTimeFormat;
  }

  public static void setDefaultDateTimeFormat (String value) {
    defaultDateTimeFormat = value;
  }

  public void setConnectionInfo (String value) {
    connectionInfo = value;
  }

  public IDataConnection getDefaultConnection ( ) {
    return defaultConnection;
  }

  public void setDefaultConnection (IDataConnection value) {
    defaultConnection = value;
  }

  /**
   * @param name The storage name, as a DSD's database name (case and a trailing ':' ignored).
   */
  public void setNamedConnection (String name, IDataConnection value) {
    namedConnections.put (connectionKey (name), value);
  }

  /**
   * @return The connection of that name, or the default connection if there is none.
   */
  public IDataConnection getNamedConnection (String name) {
    IDataConnection connection = (IDataConnection) namedConnections.get (connectionKey (name));
    return (connection == null) ? defaultConnection : connection;
  }

  protected String connectionKey (String name) {
    String key = (name == null) ? "" : name.trim ( ).toUpperCase ( );
    return key.endsWith (":") ? key.substring (0, key.length ( ) - 1) : key;
  }

  public int getMaxRetrieveLimit ( ) {
    return maxRetrieveLimit;
  }

  public void setErrorLog (IErrorLog value) {
    errorLog = value;
  }

  public void setError (int code, String message) {
    if (errorLog != null) {
      errorLog.setError (String.valueOf (code), message);
    }
  }

  public boolean getLogEnabled ( ) {
    return logEnabled;
  }

  /**
   * Creates a DataStore that belongs to this manager.
   */
  public DataStore newDataStore ( ) {
    DataStore ds = new DataStore ( );
    register (ds);
    return ds;
  }

  protected void register (DataStore ds) {
    ds.setDataManager (this);
    if (!dataStores.contains (ds)) {
      dataStores.add (ds);
    }
  }

  /**
   * Finds a registered DataStore by name. If there is none and create is set, it is made from
   * the definition pathBase/defaultPackage/name.dsd, or else from the class defaultPackage.name.
   */
  public IDataStore getDataStore (String name, boolean create) {
    DataStore ds = get (name);
    if (ds != null || !create || name == null) {
      return ds;
    }
    String pkg = (defaultPackage.length ( ) > 0) ? defaultPackage + "." : "";
    File file = new File (pathBase, pkg.replace ('.', '/') + name + ".dsd");
    try {
      if (file.isFile ( )) {
        XMLNode node = new XMLNode ( );
        node.load (new XMLReader (file.getPath ( )));
        ds = newDataStore ( );
        ds.setXmlDefinition (node);
      } else {
        ds = (DataStore) Class.forName (pkg + name).getDeclaredConstructor ( ).newInstance ( );
        register (ds);
      }
    } catch (Exception e) {
      Debug.println (3, "DataManager.getDataStore ( " + name + " ): " + e);
      setError (0, "DataManager.getDataStore ( " + name + " ): " + e);
      if (ds != null) {
        close (ds);
        ds = null;
      }
    }
    return ds;
  }

  /**
   * @return The registered DataStore at index, or null.
   */
  public DataStore get (int index) {
    if (index < 0 || index >= dataStores.size ( )) {
      return null;
    }
    return (DataStore) dataStores.get (index);
  }

  public DataStore get (double index) {
    return get ((int) index);
  }

  /**
   * @return The registered DataStore of that name (case ignored), or null.
   */
  public DataStore get (String name) {
    for (int k = 0; k < dataStores.size ( ); k++) {
      DataStore ds = (DataStore) dataStores.get (k);
      if (ds.getName ( ).equalsIgnoreCase (name)) {
        return ds;
      }
    }
    return null;
  }

  /**
   * Keeps the DataStore, so an in-memory DataStore of the same name gets its rows back.
   */
  public void storeInMemory (DataStore ds) {
    memory.put (ds.getName ( ), ds);
  }

  public void restoreFromMemory (DataStore ds) {
    DataStore stored = (DataStore) memory.get (ds.getName ( ));
    if (stored == null || stored == ds) {
      return;
    }
    for (int k = 0; k < stored.getRowCount ( ); k++) {
      ds.rows.include (new DataStoreRow (ds, stored.rows.get (k).values));
    }
  }

  /**
   * Unregisters the DataStore; its connection stays open for the others.
   */
  public void close (DataStore ds) {
    dataStores.remove (ds);
  }

  public void closeDataStore (IDataStore ds) {
    try {
      if (ds instanceof DataStore) {
        ((DataStore) ds).close ( );
      }
    } catch (DataStoreException e) {
      setError (0, e.getMessage ( ));
    }
  }

  /**
   * Sends the changes of every registered DataStore, then commits the connections.
   */
  public void commit ( ) {
    for (int k = 0; k < dataStores.size ( ); k++) {
      try {
        ((DataStore) dataStores.get (k)).update ( );
      } catch (DataStoreException e) {
        if (!(e.getSourceException ( ) instanceof SQLException)) { // the adapter logged those
          setError (0, e.getMessage ( ));
        }
      }
    }
    endTransactions (true);
  }

  /**
   * Rolls back the connections: changes sent and not committed are discarded, and so are the
   * changes that the DataStores hold: each DataStore with rows is read again.
   */
  public void rollback ( ) {
    endTransactions (false);
    for (int k = 0; k < dataStores.size ( ); k++) {
      DataStore ds = (DataStore) dataStores.get (k);
      try {
        if (ds.getRowCount ( ) > 0 || ds.rows.deletedSize ( ) > 0) {
          ds.retrieve ( );
        }
      } catch (DataStoreException e) {
        setError (0, e.getMessage ( ));
      }
    }
  }

  protected void endTransactions (boolean commit) {
    ArrayList connections = new ArrayList (namedConnections.values ( ));
    connections.add (defaultConnection);
    for (int k = 0; k < connections.size ( ); k++) {
      if (!(connections.get (k) instanceof DataConnectionSql) || connections.indexOf (connections.get (k)) < k) {
        continue;
      }
      Connection connection = ((DataConnectionSql) connections.get (k)).getConnection ( );
      try {
        if (connection != null && !connection.getAutoCommit ( )) {
          if (commit) {
            connection.commit ( );
          } else {
            connection.rollback ( );
          }
        }
      } catch (SQLException e) {
        setError (e.getErrorCode ( ), e.getMessage ( ));
      }
    }
  }
}
