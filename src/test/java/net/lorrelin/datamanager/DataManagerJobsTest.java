/*
 * Each test starts from a rebuilt dm_emp table holding Ann, Bob and Cid, ids 1 to 3, salaries 100,
 * 200 and 300, and a RallyDataManager on the test connection, closed again in tearDown. The store
 * helper gives a DataStore that writes back to dm_emp by id; one test instead reads a binary
 * fixed-length file with no SQL.
 */
package net.lorrelin.datamanager;

import static org.junit.Assert.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.lorrelin.rallyengine.RallyDataManager;

/**
 * The data-layer jobs against PostgreSQL, through DataConnectionSql, (Rally)DataManager and
 * DataStore as RallyApplication and generated code use them.
 */
public class DataManagerJobsTest {
  /**
   * Base query; tests append their own where and order by clauses.
   */
  static final String SELECT = "select e.id, e.name, e.salary from dm_emp e";
  DataConnectionSql connection;
  RallyDataManager dm;

  @Before
  public void setUp() throws Exception {
    connection = TestDatabase.connect();
    TestDatabase.execute(connection, "DROP TABLE IF EXISTS dm_emp");
    TestDatabase.execute(connection, "CREATE TABLE dm_emp (id integer PRIMARY KEY, name varchar(30), salary numeric(10,2))");
    String[] names = { "Ann", "Bob", "Cid" };
    for (int k = 0; k < 3; k++)
      TestDatabase.execute(connection, "INSERT INTO dm_emp VALUES (?, ?, ?)", k + 1, names[k], new BigDecimal(100 * (k + 1)));
    dm = new RallyDataManager();
    dm.setDefaultConnection(connection);
  }

  @After
  public void tearDown() {
    connection.disconnect();
  }

  DataStore store(String sql) {
    DataStore ds = dm.newDataStore();
    ds.setAdapter(1);
    ds.setDefinition(sql);
    // Update target, key and field list that commit and update use to write rows back.
    ds.setUpdateSource("dm_emp");
    ds.setUpdateKey("id");
    ds.setUpdateFields("name,salary");
    return ds;
  }

  @Test
  public void connectFromConnectionString() throws Exception {
    SqlConnectionString info = new SqlConnectionString(TestDatabase.connectionString());
    // An empty string means the connection opened; a failed login returns the server's error text
    // instead.
    assertEquals("", new DataConnectionSql().connectDb(info.toString()));
    info.setPassword("wrong");
    String msg = new DataConnectionSql().connectDb(info.toString());
    assertTrue(msg, msg.contains("password authentication failed"));
  }

  @Test
  public void retrieveWithConditionsAndArguments() throws Exception {
    // minSalary is a bare name in the query filled by setArgument; 150 keeps Bob (200) and Cid
    // (300), so 2 rows, Bob first.
    DataStore ds = store(SELECT + " where e.salary >= minSalary order by e.id");
    ds.setArgument("minSalary", 150);
    assertEquals(2, ds.retrieve());
    assertEquals("Bob", ds.getItemString(0, "name"));
    // The condition on name narrows the next retrieve to Cid alone, id 3.
    ds.setCondition("name", "Cid");
    assertEquals(1, ds.retrieve());
    assertEquals(3, ds.getItemInt(0, "id"));
  }

  @Test
  public void insertUpdateDeleteCommitAndRollback() throws Exception {
    DataStore ds = store(SELECT + " order by e.id");
    ds.retrieve();
    // An edit of row 0, the delete of Bob and a new buffer row marked NewModified all wait for the
    // one commit.
    ds.setItem(0, "name", "Anna");
    ds.deleteRow(1);
    ds.setBufferItem("id", 4);
    ds.setBufferItem("name", "Dan");
    ds.setBufferItem("salary", new BigDecimal("400.50"));
    ds.getBufferRow().setRowState(DataStoreRowState.NewModified);
    ds.addBufferRow();
    dm.commit();
    assertEquals("Anna,Cid,Dan", TestDatabase.queryValue("select string_agg(name, ',' order by id) from dm_emp"));

    ds.setItem(0, "name", "Zed");
    // update sends the edit, but the rollback undoes it, so both the table and a new retrieve
    // still give Anna.
    ds.update();
    dm.rollback();
    assertEquals("Anna", TestDatabase.queryValue("select name from dm_emp where id = ?", 1));
    assertEquals(3, ds.retrieve());
    assertEquals("Anna", ds.getItemString(0, "name"));
  }

  @Test
  public void readFixedLengthRecords() throws Exception {
    File file = File.createTempFile("dm_fx", ".dat");
    file.deleteOnExit();
    // Two 14-byte records: a 5-byte ID, a 5-byte NAME and a little-endian int at offset 10.
    ByteBuffer data = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN);
    data.put("A1   Ann  ".getBytes()).putInt(100).put("A2   Bob  ".getBytes()).putInt(-7);
    Files.write(file.toPath(), data.array());

    DataStore ds = new DataStore("CUST");
    DataStoreAdapterFX fx = new DataStoreAdapterFX();
    fx.setRecordLength(14);
    ds.setAdapter(fx);
    String[][] fields = { { "ID", "0", "5", "String", "String" }, { "NAME", "5", "5", "String", "String" },
        { "BALANCE", "10", "0", "Integer", "Integer" } };
    for (String[] f : fields) {
      DataStoreField field = ds.fields.set(f[0]);
      field.offset = Integer.parseInt(f[1]);
      field.size = Integer.parseInt(f[2]);
      field.sourceDataType = f[3];
      field.dataType = f[4];
    }
    // connect reads the file named in the FILENAME entry of this key={value}; string.
    assertTrue(fx.connect("BASE={};FILENAME={" + file.getPath() + "};OPENMODE={r};LOGIN={};PASSWORD={};"));
    assertEquals(2, ds.retrieve());
    // Padding blanks are dropped from NAME, and BALANCE decodes the signed int as -7.
    assertEquals("Bob", ds.getItemString(1, "NAME"));
    assertEquals(-7, ds.getItemInt(1, "BALANCE"));
  }

  @Test
  public void numericStatusCalls() throws Exception {
    DataStore ds = store(SELECT + " order by e.id");
    // These calls address the DataStore by index 0 and return 0.0 on success.
    assertEquals(0.0, dm.retrieve(0), 0);
    assertEquals(0.0, dm.firstRow(0), 0);
    assertEquals("Ann", dm.getFieldString(ds, "name"));
    assertEquals(0.0, dm.nextRow(0), 0);
    assertEquals(0.0, dm.nextRow(0), 0);
    assertEquals("Cid", dm.getFieldString(ds, "name"));
    // After Cid, the last row, one more nextRow returns -1.0.
    assertEquals(-1.0, dm.nextRow(0), 0);
  }

  @Test
  public void endOfStreamFollowsTheLastFetchByIndex() throws Exception {
    DataStore ds = store(SELECT + " order by e.id");
    assertEquals(0.0, dm.retrieve(0), 0);
    assertEquals(0.0, dm.firstRow(0), 0);
    dm.nextRow(0);
    dm.nextRow(0);
    assertEquals(-1.0, dm.nextRow(0), 0);
    // isEos follows the failed nextRow, and firstRow at index 0 clears it again.
    assertTrue(dm.isEos(ds));
    assertEquals(0.0, dm.firstRow(0), 0);
    assertFalse(dm.isEos(ds));
  }
}
