/*
 * Drives a panel built from orders_db.jdp over a DataStore on a seven-row jdp_order table. The
 * panel is operated only through commands and key presses on the event thread: the first object
 * command retrieves the rows, PgDn moves a page, F3 and F10 run a query on kind, and Ctrl+S saves
 * an edited item. The saved UPDATE is then read back on the same connection, and the finally block
 * rolls it back and drops the table.
 */
package net.lorrelin.jdatapanel;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.lorrelin.datamanager.DataConnectionSql;
import net.lorrelin.datamanager.DataManager;
import net.lorrelin.datamanager.DataStore;
import net.lorrelin.datamanager.TestDatabase;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstObject;
import net.lorrelin.rallyengine.RallyKeyboardManager;

import org.junit.Test;

public class JDataPanelDataStoreTest {

  /**
   * Joins the item text of every row instance the group holds, in order, so a whole result can be
   * compared as one string.
   */
  static String rows(JDataPanelModel model) {
    JDataPanelGroupData data = ((JDataPanelGroup)model.getInDepth("orders")).getData();
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < data.size(); i++)
      b.append(((JDataPanelField)model.getInDepth("item")).getText(data.get(i))).append(' ');
    return b.toString().trim();
  }

  @Test
  public void panelOnDataStoreRetrievesPagesQueriesAndWritesBack() throws Exception {
    DataConnectionSql connection = TestDatabase.connect();
    try {
      TestDatabase.execute(connection, "DROP TABLE IF EXISTS jdp_order");
      TestDatabase.execute(connection, "CREATE TABLE jdp_order (id integer PRIMARY KEY, item varchar(30), kind varchar(1))");
      String[] items = { "Bolts", "Nuts", "Screws", "Washers", "Rivets", "Pins", "Nails" };
      for (int i = 0; i < items.length; i++)
        TestDatabase.execute(connection, "INSERT INTO jdp_order VALUES (?, ?, ?)", i + 1, items[i], i % 2 == 0 ? "R" : "W");
      DataManager dm = new DataManager();
      dm.setDefaultConnection(connection);
      DataStore ds = dm.newDataStore();
      ds.setName("JDP_ORDERS");
      ds.setAdapter(1);
      ds.setDefinition("select o.id, o.item, o.kind from jdp_order o order by o.id");
      ds.setUpdateSource("jdp_order");
      ds.setUpdateKey("id");
      ds.setUpdateFields("item,kind");
      JDataPanelModel model = new JDataPanelModel(JDataPanelTest.text("orders_db.jdp"));
      // The panel reaches the store through this manager, so it must be set before build.
      model.setDataManager(dm);
      model.build();
      JDataPanel panel = new JDataPanel(model);
      panel.setKeyboardManager(new RallyKeyboardManager());
      // The panel needs a size for paint to lay out rows and learn the page length.
      panel.setSize(panel.getPreferredSize());
      // An assertion that fails inside comes back from invokeAndWait wrapped in an
      // InvocationTargetException, so the test still fails.
      SwingUtilities.invokeAndWait(() -> {
        panel.executeCommand(new JDPCommandFirstObject(panel));
        JDataPanelTest.paint(panel);
        assertEquals("Bolts Nuts Screws Washers Rivets Pins Nails", rows(model));
        JDataPanelTest.key(panel, KeyEvent.VK_PAGE_DOWN, 0);   // five rows a page
        // With five rows per page, PgDn from row 0 lands on row 5, Pins.
        assertEquals("item.5", JDataPanelTest.current(model));
        JDataPanelTest.key(panel, KeyEvent.VK_F3, 0);          // query mode: one blank row
        JDataPanelTest.key(panel, KeyEvent.VK_TAB, 0);
        JDataPanelField kind = (JDataPanelField)model.getInDepth("kind");
        ((JTextComponent)kind.getEditManager().getEditControl()).setText("W");
        // Only the kind criterion W is filled in, so the query returns the three W rows.
        JDataPanelTest.key(panel, KeyEvent.VK_F10, 0);
        assertEquals("Nuts Washers Pins", rows(model));
        JDataPanelTest.key(panel, KeyEvent.VK_TAB, 0);
        // Tab and then Shift+Tab end up back on the item field of the first result row, Nuts (id
        // 2), which the read below checks.
        JDataPanelTest.key(panel, KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);
        JDataPanelField item = (JDataPanelField)model.getInDepth("item");
        ((JTextComponent)item.getEditManager().getEditControl()).setText("Hex nuts");
        JDataPanelTest.key(panel, KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
      });
      // the UPDATE runs on the panel's connection, in its open transaction
      try (ResultSet rs = connection.getConnection().createStatement()
          .executeQuery("select item from jdp_order where id = 2")) {
        // The read runs on the panel's own connection, so it sees the UPDATE before any commit.
        rs.next();
        assertEquals("Hex nuts", rs.getString(1));
      }
    } finally {
      // The rollback undoes the UPDATE, and execute then drops the table and commits.
      connection.getConnection().rollback();
      TestDatabase.execute(connection, "DROP TABLE IF EXISTS jdp_order");
      connection.disconnect();
    }
  }
}
