/*
 * Checks the data-layer rules that the jobs depend on, against a PostgreSQL table dm_item. Before
 * each test, setUp rebuilds dm_item with rows (1, "one") and (2, "two") and gives a fresh
 * DataManager the test connection as its default; the connection is closed after each test. Most
 * tests start from store(), which reads both rows ordered by id and writes name back to dm_item
 * keyed on id. Each test then asserts one rule: quoting, failed writes left pending, lookup of a
 * definition file by name, or connection-string parsing.
 */
package net.lorrelin.datamanager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Rules and error paths the data-layer jobs rest on.
 */
public class DataStoreRulesTest {
  DataConnectionSql connection;
  DataManager dm;

  @Before
  public void setUp() throws Exception {
    connection = TestDatabase.connect();
    // Every TestDatabase.execute commits, so each test starts from exactly these two committed
    // rows.
    TestDatabase.execute(connection, "DROP TABLE IF EXISTS dm_item");
    TestDatabase.execute(connection, "CREATE TABLE dm_item (id integer PRIMARY KEY, name varchar(30))");
    TestDatabase.execute(connection, "INSERT INTO dm_item VALUES (?, ?), (?, ?)", 1, "one", 2, "two");
    dm = new DataManager();
    dm.setDefaultConnection(connection);
  }

  @After
  public void tearDown() {
    connection.disconnect();
  }

  /**
   * Only name is an update field, so a written row sets name WHERE id matches, and an inserted row
   * needs an id that is not already taken.
   */
  DataStore store() {
    DataStore ds = dm.newDataStore();
    ds.setName("ITEMS");
    ds.setAdapter(1);
    ds.setDefinition("select i.id, i.name from dm_item i order by i.id");
    ds.setUpdateSource("dm_item");
    ds.setUpdateKey("id");
    ds.setUpdateFields("name");
    return ds;
  }

  @Test
  public void retrieveKeepsRowsWhenInsertsAreBarred() throws Exception {
    DataStore ds = store();
    // Barring inserts must not stop retrieve from filling the buffer.
    ds.insertAllowed = false;
    assertEquals(2, ds.retrieve());
    assertEquals(2, ds.getRowCount());
  }

  @Test
  public void argumentsKeepQuotedValues() throws Exception {
    TestDatabase.execute(connection, "INSERT INTO dm_item VALUES (?, ?)", 3, "O'Hara");
    DataStore ds = dm.newDataStore();
    ds.setAdapter(1);
    // Both the doubled-quote literal and the O'Hara value must reach the database intact. Rows 1
    // "one", 2 "two" and 3 "O'Hara": minId 2 keeps ids 2 and 3, and the name condition keeps only
    // id 3.
    ds.setDefinition("select i.id, i.name from dm_item i where i.name <> 'it''s' and i.id >= minId");
    ds.setArgument("minId", 2);
    ds.setCondition("name", "O'Hara");
    assertEquals(1, ds.retrieve());
    assertEquals(3, ds.getItemInt(0, "id"));
  }

  @Test
  public void failedUpdateLeavesRowsUnsaved() throws Exception {
    DataStore ds = store();
    ds.retrieve();
    int row = ds.addRow();
    // Id 1 already exists, so the insert breaks the primary key.
    ds.setItem(row, "id", 1);
    ds.setItem(row, "name", "dup");
    try {
      ds.update();
      fail("duplicate key accepted");
    } catch (DataStoreException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("duplicate key"));
    }
    // The failed update leaves the new row marked as unsaved.
    assertEquals(DataStoreRowState.NewModified, ds.rows.get(row).getRowState());
    // the refused statement went back to its savepoint: the transaction takes the corrected row
    ds.setItem(row, "id", 3);
    assertEquals(1, ds.update());
    assertEquals(DataStoreRowState.NotModified, ds.rows.get(row).getRowState());
    row = ds.addRow();
    ds.setItem(row, "id", 1);
    // updateRow reports a failed write as -1 instead of throwing.
    assertEquals(-1, ds.updateRow(ds.rows.get(row)));
  }

  @Test
  public void refusedDeleteStaysPendingUntilItRuns() throws Exception {
    // A reference to item 1 makes deleting that row fail.
    TestDatabase.execute(connection, "CREATE TABLE dm_ref (item integer REFERENCES dm_item)");
    try {
      TestDatabase.execute(connection, "INSERT INTO dm_ref VALUES (?)", 1);
      DataStore ds = store();
      ds.retrieve();
      ds.deleteRow(0);
      DataStoreRow row = (DataStoreRow) ds.getDeleted().get(0);
      assertEquals(-1, ds.updateRow(row));
      assertEquals(1, ds.getDeleted().size());
      // The rollback ends the aborted transaction, so the reference can be removed and the delete
      // retried.
      connection.getConnection().rollback();
      TestDatabase.execute(connection, "DELETE FROM dm_ref");
      assertEquals(1, ds.updateRow(row));
      assertEquals(0, ds.getDeleted().size());
      connection.getConnection().commit();
      // queryValue reads on its own connection, so it sees only committed rows: 2 minus 1 deleted
      // leaves 1.
      assertEquals(1L, TestDatabase.queryValue("select count(*) from dm_item"));
    } finally {
      // dm_ref must go, or the next setUp cannot drop dm_item while dm_ref still references it.
      connection.getConnection().rollback();
      TestDatabase.execute(connection, "DROP TABLE dm_ref");
    }
  }

  @Test
  public void resetStoreTakesValues() throws Exception {
    DataStore ds = store();
    ds.reset();
    ds.fields.set("a");
    // After reset, a field added by name must accept a buffered value.
    assertTrue(ds.setBufferItem("a", "v"));
  }

  @Test
  public void storeHandedOutByNameFromItsDefinitionFile() throws Exception {
    File base = Files.createTempDirectory("dm_dsd").toFile();
    new File(base, "app/dal").mkdirs();
    // The file sits at app/dal under the temporary base, matching the package app.dal set below.
    Files.write(new File(base, "app/dal/ITEMS.dsd").toPath(), store().getXmlDefinition().getXML().getBytes("UTF-8"));
    // Path base and default package are static, so the second manager finds the file by the
    // store's name alone.
    DataManager.setPathBase(base.getPath());
    DataManager.setDefaultPackage("app.dal");
    DataManager other = new DataManager();
    other.setDefaultConnection(connection);
    DataStore ds = (DataStore) other.getDataStore("ITEMS", true);
    assertEquals(2, ds.retrieve());
    assertEquals("two", ds.getItemString(1, "name"));
    // The store handed out is also kept by the manager, as its first entry.
    assertSame(ds, other.get(0));
  }

  @Test
  public void connectionStringKeepsBracedValuesAndEveryKey() {
    // Braces let OPTIONS carry semicolons, an equals sign and a quote.
    SqlConnectionString info = new SqlConnectionString("DRIVER={d};BASE={b};OPTIONS={SET a TO b;quotation=\"};");
    assertEquals("SET a TO b;quotation=\"", info.getOptions());
    info.setLogin("u");
    // toString writes back every key in its original order and appends the new LOGIN key in
    // braces.
    assertEquals("DRIVER={d};BASE={b};OPTIONS={SET a TO b;quotation=\"};LOGIN={u};", info.toString());
  }
}
