package net.lorrelin.jdatapanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.lorrelin.appmanager.KeyboardManager;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstObject;
import net.lorrelin.jdatapanel.controls.JNumericField;
import net.lorrelin.jdatapanel.edit.EditManagerJComboBox;
import net.lorrelin.util.xml.XMLNode;

import org.junit.After;
import org.junit.Test;

public class JDataPanelTest {

  JFrame frame;

  static String text(String name) throws Exception {
    try (InputStream in = JDataPanelTest.class.getResourceAsStream(name)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The demo.jdp panel in a window, with the generic keyboard manager, at its first field. */
  JDataPanel show() throws Exception {
    JDataPanelModel model = new JDataPanelModel(text("demo.jdp"));
    model.build();
    JDataPanel panel = new JDataPanel(model);
    panel.setKeyboardManager(new KeyboardManager());
    SwingUtilities.invokeAndWait(() -> {
      frame = new JFrame();
      frame.add(panel);
      frame.pack();
      frame.setVisible(true);
      panel.executeCommand(new JDPCommandFirstObject(panel));
    });
    return panel;
  }

  static void key(JDataPanel panel, int code, int modifiers) {
    panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
    paint(panel);
  }

  /** Lays the rows out as a paint does (pages are known once painted). */
  static void paint(JDataPanel panel) {
    panel.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  static String current(JDataPanelModel model) {
    JDataPanelObjectInstance c = model.getCurrentInstance();
    return c.get().getName() + "." + c.getInstance().dataIndex();
  }

  /** Right click on the panel, then the popup menu's item. */
  static void popup(JDataPanel panel, String item) {
    panel.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 200, 1, true, MouseEvent.BUTTON3));
    for (Component c : panel.popupMenu.getComponents())
      if (c instanceof JMenuItem && item.equals(((JMenuItem)c).getText()))
        ((JMenuItem)c).doClick();
    panel.popupMenu.setVisible(false);
  }

  /** The first component of the class in the open windows whose title starts with title. */
  static <T> T find(String title, Class<T> type) throws Exception {
    for (int i = 0; i < 50; i++, Thread.sleep(100))
      for (Window w : Window.getWindows()) {
        String t = (w instanceof java.awt.Frame) ? ((java.awt.Frame)w).getTitle()
            : (w instanceof java.awt.Dialog) ? ((java.awt.Dialog)w).getTitle() : null;
        T c = w.isShowing() && t != null && t.startsWith(title) ? find(w, type) : null;
        if (c != null)
          return c;
      }
    throw new AssertionError(title);
  }

  static <T> T find(Container parent, Class<T> type) {
    for (Component c : parent.getComponents()) {
      T found = type.isInstance(c) ? type.cast(c) : (c instanceof Container) ? find((Container)c, type) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /** Chooses file in the file dialog that the popup item opens. */
  static void popupWithFile(JDataPanel panel, String item, File file) throws Exception {
    SwingUtilities.invokeLater(() -> popup(panel, item));
    JFileChooser chooser = find("", JFileChooser.class);
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    SwingUtilities.invokeAndWait(() -> { });
  }

  @After
  public void close() throws Exception {
    if (frame != null)
      SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  @Test
  public void jdpShownMovedAndEditedWithKeys() throws Exception {
    JDataPanel panel = show();
    JDataPanelModel model = panel.getModel();
    SwingUtilities.invokeAndWait(() -> {
      // shapes, group box, button and a picture whose image is missing (drawn blank) are all there
      for (String name : new String[] { "box", "dot", "pill", "rule", "frame", "ok", "logo" })
        assertTrue(name, model.getInDepth(name).isVisible());
      assertNull(((JDataPanelPicture)model.getInDepth("logo")).getImageIcon());
      assertEquals("item.0", current(model));
      // the item's editor takes no 31st character (input limit 30)
      JTextComponent edit = (JTextComponent)((JDataPanelField)model.getInDepth("item")).getEditManager().getEditControl();
      edit.replaceSelection("x".repeat(31));
      assertEquals(30, edit.getText().length());
      key(panel, KeyEvent.VK_TAB, 0);
      assertEquals("qty.0", current(model));
      JDataPanelField qty = (JDataPanelField)model.getInDepth("qty");
      ((JTextComponent)qty.getEditManager().getEditControl()).setText("12.5");
      key(panel, KeyEvent.VK_TAB, 0);
      assertEquals("12.50", qty.getText(model.getInDepth("orders").getGroupInstance()));
      assertEquals("due.0", current(model));
      // four rows fill a page: the fifth added row opens page 2, PgUp goes back, Up moves a row
      for (int i = 0; i < 4; i++)
        key(panel, KeyEvent.VK_INSERT, KeyEvent.SHIFT_DOWN_MASK);
      assertEquals("due.4", current(model));
      key(panel, KeyEvent.VK_PAGE_UP, 0);
      assertEquals("due.0", current(model));
      key(panel, KeyEvent.VK_PAGE_DOWN, 0);
      assertEquals("due.4", current(model));
      key(panel, KeyEvent.VK_UP, 0);
      assertEquals("due.3", current(model));
      // a press makes the field under the pointer current
      panel.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 100, 105, 1, false, MouseEvent.BUTTON1));
      assertEquals("item.1", current(model));
    });
  }

  @Test
  public void numericFieldKeepsTypedEntryOnFocusLossAndTakesNull() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JNumericField f = new JNumericField();
      f.setText(null);
      assertEquals("", f.getText());
      // a typed digit: the listener sees the key, then the field inserts it
      f.keyTyped(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '5'));
      f.replaceSelection("5");
      f.focusLost(null);
      assertEquals("5", f.getText());
    });
  }

  @Test
  public void instancesInsertedAndDeletedWithKeysAndPopup() throws Exception {
    JDataPanel panel = show();
    JDataPanelModel model = panel.getModel();
    JDataPanelGroupData rows = ((JDataPanelGroup)model.getInDepth("orders")).getData();
    JDataPanelField item = (JDataPanelField)model.getInDepth("item");
    SwingUtilities.invokeAndWait(() -> {
      item.setText(rows.get(0), "A");
      key(panel, KeyEvent.VK_INSERT, KeyEvent.SHIFT_DOWN_MASK); // add after the last
      item.setText(rows.get(1), "C");
      key(panel, KeyEvent.VK_INSERT, 0);                        // insert before C
      assertEquals("item.1", current(model));
      ((JTextComponent)item.getEditManager().getEditControl()).setText("B");
      popup(panel, "Add");                                      // the edited B is kept
      assertEquals("item.3", current(model));
      popup(panel, "Delete");
      assertEquals("item.2", current(model));
      key(panel, KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK);       // deletes C
      assertEquals(2, rows.size());
      assertEquals("A B", item.getText(rows.get(0)) + " " + item.getText(rows.get(1)));
      // Clear takes the editor away with the rows; Build has the panel repainted
      popup(panel, "Clear");
      assertFalse(item.getEditManager().getComponent().isShowing());
      RepaintManager.currentManager(panel).markCompletelyClean(panel);
      popup(panel, "Build");
      assertEquals(new Rectangle(panel.getSize()), RepaintManager.currentManager(panel).getDirtyRegion(panel));
    });
  }

  @Test
  public void popupPrintsShowsHtmlSavesAndLoadsSnapshotAndDebugs() throws Exception {
    JDataPanel panel = show();
    JDataPanelModel model = panel.getModel();
    JDataPanelGroupData rows = ((JDataPanelGroup)model.getInDepth("orders")).getData();
    JDataPanelField item = (JDataPanelField)model.getInDepth("item");
    SwingUtilities.invokeAndWait(() -> {
      item.setText(rows.get(0), "Bolts <M8>");
      popup(panel, "Html");
      popup(panel, "Debug");
    });
    JTextComponent htmlView = find("Html view for demo", JTextComponent.class);
    JTextComponent debugView = find("Debug for demo", JTextComponent.class);
    assertTrue(htmlView.getText().contains("<input name=\"item.0\" style=\"position:absolute; left:64px; top:59px;"));
    assertTrue(debugView.getText().contains("<orders item=\"Bolts <M8>\""));
    SwingUtilities.getWindowAncestor(htmlView).dispose();
    SwingUtilities.getWindowAncestor(debugView).dispose();
    File file = File.createTempFile("jdp", ".dsnp");
    popupWithFile(panel, "Save Data Snapshot", file);
    SwingUtilities.invokeAndWait(() -> item.setText(rows.get(0), "changed"));
    popupWithFile(panel, "Load Data Snapshot", file);
    assertEquals("Bolts <M8>", item.getText(rows.get(0)));
    file.delete();
    // a printed page is the model drawn by the print renderer: here the orange box
    BufferedImage page = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> { // on the event thread, so that no repaint of the panel runs in between
      JDataPanelPrintRenderer printer = new JDataPanelPrintRenderer(panel);
      model.setRenderer(printer);
      printer.setGraphics(page.getGraphics());
      model.show();
    });
    assertEquals(0xFF8000, page.getRGB(40, 250) & 0xFFFFFF);
  }

  /** The demo model with rows A..E, laid out as the web renderer shows it. */
  static JDataPanelModel rows(JDataPanelHtmlRenderer html) throws Exception {
    JDataPanelModel model = new JDataPanelModel(text("demo.jdp"));
    model.build();
    JDataPanelObjectInstance current = model.getCurrentInstance();
    for (String row : new String[] { "A", "B", "C", "D", "E" }) {
      if (!row.equals("A"))
        current.set(current.getInstance().getBaseList().addInstance());
      ((JDataPanelField)model.getInDepth("item")).setText(current.getInstance(), row);
    }
    model.setRenderer(html);
    model.show();
    return model;
  }

  @Test
  public void panelRulesTheJobsRestOn() throws Exception {
    // a model opens no edit-manager frame, so a server without a display can build it
    int windows = Window.getWindows().length;
    JDataPanelModel model = rows(new JDataPanelHtmlRenderer("demo"));
    assertTrue(Window.getWindows().length <= windows);
    // the designer writes aggregate types by name
    JDataPanelField qty = (JDataPanelField)model.getInDepth("qty");
    qty.setProperty("aggregateType", "sum");
    assertEquals(AggregateType.SUM, qty.getAggregateType());
    // the next page keeps a current row even when its offset runs past the last row
    model.getCurrentInstance().set(((JDataPanelGroup)model.getInDepth("orders")).getData().get(3));
    assertTrue(model.nextPage());
    assertEquals("item.4", current(model));
    // Enter reaches the panel listeners under the name they test
    JDataPanel panel = new JDataPanel(model);
    panel.setKeyboardManager(new KeyboardManager());
    String[] fired = new String[1];
    panel.addJDataPanelListener(new JDataPanelListener() {
      public void eventFired(String type) { fired[0] = type; }
    });
    key(panel, KeyEvent.VK_ENTER, 0);
    assertEquals(JDataPanelListener.ENTER, fired[0]);
    // a picture shows the image that its path provider names
    JDataPanelPicture picture = new JDataPanelPicture();
    picture.pathProvider = () -> "net/lorrelin/images/Exit.gif";
    assertTrue(picture.getImageIcon() != null);
  }

  @Test
  public void webRendererGivesHtmlDataAndFieldPaths() throws Exception {
    JDataPanelModel model = new JDataPanelModel(text("demo.jdp"));
    JDataPanelHtmlRenderer html = new JDataPanelHtmlRenderer(model, null);
    model = rows(html);
    html.reset();
    model.show();
    assertTrue(html.getHtml().contains("<input name=\"item.1\""));
    XMLNode data = new XMLNode();
    data.load(html.getData());
    assertEquals("B", data.findSubObjectByName("item.1").getNodeValue());
    JDataPanelObjectInstance current = model.getCurrentInstance();
    current.setPath("qty.2");
    assertEquals("qty.2", current.getFieldPath());
    assertEquals("C", ((JDataPanelField)model.getInDepth("item")).getText(current.getPathInstance("item.2")));
    assertTrue(html.getPrintHtml().contains("<div style=\"position:relative; width:520px; height:300px;\">"));
  }

  @Test
  public void pageUpFromAShortPageReachesTheFirstRow() throws Exception {
    JDataPanel panel = show();
    JDataPanelModel model = panel.getModel();
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < 4; i++)
        key(panel, KeyEvent.VK_INSERT, KeyEvent.SHIFT_DOWN_MASK);
      // a page that starts at row 2 has only two rows before it: PgUp goes back to row 0
      JDataPanelGroupInstanceList list = model.getCurrentInstance().getInstance().getBaseList();
      list.setFirstDisplayInstance(2);
      paint(panel);
      key(panel, KeyEvent.VK_PAGE_UP, 0);
      assertEquals(0, list.getFirstDisplayInstance());
      assertEquals("item.0", current(model));
    });
  }

  @Test
  public void rightAlignedTextIsRightAlignedAndClippedToItsBox() throws Exception {
    JDataPanelModel model = new JDataPanelModel(text("demo.jdp"));
    JDataPanelHtmlRenderer html = new JDataPanelHtmlRenderer(model, null);
    model = rows(html);
    ((JDataPanelText)model.getInDepth("title")).setAlignment(1);
    html.reset();
    model.show();
    assertTrue(html.getHtml().contains("top:5px; text-align:right; "));
    // the cut-off last letter of a right-aligned text draws nothing past the box's right edge
    BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
    new JDataPanelGraphicsUtil().drawText(image.getGraphics(), "WWWWWWWW", "Dialog", 0, 20, 1, 10, 5, 40, 30, 0xFFFFFF);
    for (int x = 50; x < 100; x++)
      for (int y = 0; y < 40; y++)
        assertEquals(x + "," + y, 0, image.getRGB(x, y) & 0xFFFFFF);
  }

  @Test
  public void comboArrowKeysWalkTheOpenList() throws Exception {
    JDataPanel panel = show();
    JDataPanelModel model = panel.getModel();
    JDataPanelField kind = (JDataPanelField)model.getInDepth("kind");
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < 4; i++)
        key(panel, KeyEvent.VK_TAB, 0);
      assertEquals("kind.0", current(model));
      EditManagerJComboBox combo = (EditManagerJComboBox)kind.getEditManager();
      combo.actionPerformed(null); // the arrow button opens the list
      JList list = (JList)combo.getDropDownComponent();
      // Down twice: Retail (R), then Wholesale (W), the list staying open
      for (int i = 0; i < 2; i++)
        combo.keyPressed(new KeyEvent(combo.getEditControl(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
      assertTrue(list.isShowing());
      assertEquals("W", kind.getText(model.getCurrentInstance().getInstance()));
    });
  }

  @Test
  public void popupFormFieldKeepsItsFormWhenSavedAgain() throws Exception {
    JDataPanelModel model = new JDataPanelModel("<model name=\"m\"><field name=\"cust\" x=\"0\" y=\"0\" width=\"90\" height=\"16\">"
        + "<editcontrol name=\"JDataPanel\"><EditModel formName=\"customers.jdp\" groupName=\"list\" valueField=\"code\"/></editcontrol></field></model>");
    model.build();
    assertTrue(model.getDefinitionText().contains("formName=\"customers.jdp\""));
  }
}
