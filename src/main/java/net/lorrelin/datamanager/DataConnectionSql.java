/*
 * Opens a JDBC connection described by a connection string parsed by SqlConnectionString. A
 * non-empty data source is looked up through JNDI under java:/comp/env. Otherwise the driver
 * "Oracle10g" uses OracleDataSource, and any other driver name is loaded as a class for
 * DriverManager. connectDb returns an empty string on success or an error message, and connect
 * turns that into a boolean. After connecting, it sets dialect fields from the driver name,
 * records the schema, and applies the option list.
 */
package net.lorrelin.datamanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import net.lorrelin.interfaces.IDataConnection;
import net.lorrelin.util.Debug;

import oracle.jdbc.pool.OracleDataSource;

//===================================================================
public class DataConnectionSql
    implements IDataConnection {

  //-------------------------------------------------------------
  // Fields
  //-------------------------------------------------------------
  public static final String QUOTATION = "quotation=";

  /**
   * Raw string of the last connect attempt, recorded even when that attempt fails.
   */
  protected String connectionInfo = null;
  protected Connection connection = null;
  protected String quotation = null; // instance can use this for own purposes

  /**
   * Null until a connect attempt gets past the connection step; getSchema reports it as an empty
   * string.
   */
  protected String schema = null;

  //all connection instances can use this
  public String commandSeparator = ";\r\n";
  /**
   * These dialect fields are overwritten by each successful connectDb, depending on whether the
   * driver name contains "oracle".
   */
  public String emptyStringSubstitutor = " ";
  public boolean emptyStringIsNull = false;
  public int maxNameLength = 0;
  public int queryTimeout = 300;
  protected boolean dbcp = false; //true if connected via DataSource (dbcp)

  //-------------------------------------------------------------
  // methods
  //-------------------------------------------------------------

  //-------------------------------------------------------------
  public boolean getDbcp() {
    return dbcp;
  }

  //-------------------------------------------------------------
  public String getQuotation() {
    return quotation;
  }

  //-------------------------------------------------------------
  public void setQuotation(String value) {
    quotation = value;
  }

  //-------------------------------------------------------------
  public String getSchema() {
    if (schema == null) {
      return "";
    }
    return schema;
  }

  //-------------------------------------------------------------
  public String getInfo() {
    return connectionInfo;
  }

  //-------------------------------------------------------------
  public String connectDb(String info) {
    String msg = "";
    // The info is stored before parsing, so getInfo reports the latest attempt.
    connectionInfo = info;
    SqlConnectionString conString = new SqlConnectionString(info);
    String dataSource = conString.getDataSource();
    String driverName = conString.getDriver();
    
    // A data source name selects the JNDI path. The driver name is then not used to connect, but
    // it still chooses the dialect settings below. dbcp becomes true only after getConnection
    // succeeds.
    if (dataSource.length() > 0) {
      try {
                // Obtain our environment naming context
                Context initContext = new InitialContext();
                Context envContext  = (Context)initContext.lookup("java:/comp/env");
                // Look up our data source
                DataSource ds = (DataSource) envContext.lookup(dataSource);
                this.connection= ds.getConnection();
          dbcp = true;
        } 
      catch (Exception e) {
        Debug.println(4,"DataConnectionSql.SQLException for dataSource: " + conString.getDataSource());
        Debug.printStackTrace(4, e);
        return e.getMessage();
        }
      
    } else
    
    try {
      // Matched without regard to case; the database part serves as the Oracle URL. Any other
      // driver value is treated as a class name to load.
      if (driverName.equalsIgnoreCase("Oracle10g")) {
        OracleDataSource ods = new OracleDataSource();
        ods.setURL(conString.getDatabase());
        connection = ods.getConnection(conString.getLogin(), conString.getPassword());
      }
      else
      {
      Class.forName(driverName);
      connection = DriverManager.getConnection(
           conString.getDatabase(), conString.getLogin(),
          conString.getPassword());
      }
      // Every direct connection runs read committed; changes wait for commit or rollback.
      connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      // This setup runs only on the direct path; connections from the JNDI data source keep their
      // own settings.
      connection.setAutoCommit(false);
    }
    catch (java.lang.ClassNotFoundException e)  {
      msg = "DataConnectionSql.ClassNotFoundException for class [" + driverName + "] " + e;
      Debug.println(4, msg);
      return msg; // return mess
    }
    catch (java.sql.SQLException e) {
      // log only the database part, the connection info may hold credentials
      Debug.println(4, "DataConnectionSql.SQLException: " + conString.getDatabase());
      Debug.printStackTrace(4, e);
      return e.getMessage(); // return bad message
    }

    //analyze connection info here
    if (driverName.toLowerCase().indexOf("oracle") >= 0) {
      commandSeparator = ";\r\n";
      emptyStringSubstitutor = " ";
      emptyStringIsNull = true;
      maxNameLength = 30;

    }
    else {
      commandSeparator = ";\r\n";
      emptyStringSubstitutor = null;
      maxNameLength = 0;
    }
    
    schema = conString.getSchema();

    //quick brutal solution - just execute all options string as before universal driver
    String[] options = conString.getOptions().split(";");
    for (int k = 0; k < options.length; k++) {
      //special cases?
      if (options[k].startsWith(QUOTATION)) {
        setQuotation(options[k].substring(QUOTATION.length()).trim());
      }
      else {
        if (options[k].length() > 0) {
          try {
            // Each option gets its own statement, closed in finally. A failing option is only
            // logged, and the connection still counts as a success.
            Statement stmt = connection.createStatement();
            try {
              stmt.executeUpdate(options[k]);
            } finally {
              stmt.close();
            }
            if (!connection.getAutoCommit()) connection.commit(); // a later rollback keeps the option
          } catch (Exception e) {
            //connected anyway
            Debug.printStackTrace(3, e);
          }
        }//not empty option ahead
      } //special options
    }

    // Still empty here, which signals success to connect.
    return msg;
  } //connectDb

   //---------------------------------------------------------------------------
  public boolean connect(String info) {
    // True only for an exact empty string; any message, or a null one, gives false.
    return "".equals(connectDb(info));
  }

  //-------------------------------------------------------------
  public void disconnect() {
    // If close throws, the exception is swallowed and the field keeps the old connection.
    try {
      if (connection != null) {
        connection.close();
      }
      connection = null;
    }
    catch (java.sql.SQLException e) {
    }
  }

  //-------------------------------------------------------------
  public Connection getConnection() {
    // Null before a successful connect and after a clean disconnect.
    return connection;
  }


}
