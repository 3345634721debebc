package net.lorrelin.datamanager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.lorrelin.util.Configuration;

/**
 * Test access to the PostgreSQL database named by ConnectionString in the test configuration
 * (src/test/resources/TestConfiguration.xml). The configuration is loaded from a temporary copy,
 * so keys that Configuration.get adds are not written into the resource.
 */
public class TestDatabase {

  public static Configuration configure() throws Exception {
    File copy = File.createTempFile("TestConfiguration", ".xml");
    copy.deleteOnExit();
    try (InputStream in = TestDatabase.class.getResourceAsStream("/TestConfiguration.xml")) {
      Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return Configuration.getNewInstance(copy.getPath());
  }

  public static String connectionString() throws Exception {
    return configure().get("ConnectionString");
  }

  /** A connected DataConnectionSql, as RallyApplication.setDbUser makes it. */
  public static DataConnectionSql connect() throws Exception {
    DataConnectionSql connection = new DataConnectionSql();
    String msg = connection.connectDb(connectionString());
    if (!"".equals(msg)) throw new IllegalStateException(msg);
    return connection;
  }

  /** Runs one statement with its values as parameters and commits. */
  public static void execute(DataConnectionSql connection, String sql, Object... values) throws Exception {
    Connection c = connection.getConnection();
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int k = 0; k < values.length; k++) ps.setObject(k + 1, values[k]);
      ps.execute();
    }
    c.commit();
  }

  /** The first column of the first row of a query, read on a connection of its own. */
  public static Object queryValue(String sql, Object... values) throws Exception {
    DataConnectionSql connection = connect();
    try (PreparedStatement ps = connection.getConnection().prepareStatement(sql)) {
      for (int k = 0; k < values.length; k++) ps.setObject(k + 1, values[k]);
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next() ? rs.getObject(1) : null;
      }
    } finally {
      connection.disconnect();
    }
  }
}
