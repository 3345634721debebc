/*
 * Tests the panel designer by driving its toolbar, mouse and key handlers directly and checking
 * the model, the undo history, the XML and the painted preview. The helpers add and drag draw each
 * object as a user would: they pick a toolbar mode, then send one press, drag and release. The
 * designer selects the new object, and add returns it from the selection. The last test runs on
 * the event thread because the designer sheet it opens is showing.
 */
package net.lorrelin.jdatapanel.design;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelLine;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelPopupMenu;
import net.lorrelin.util.FileService;

import org.junit.Test;

/** The designer's jobs; needs a display (Xvfb). */
public class DesignerTest {

  /**
   * Sends press, one drag and release straight to the panel's listener methods, all with the same
   * modifiers, so no in-between mouse positions are simulated.
   */
  static void drag(JDataDesignPanel p, int x1, int y1, int x2, int y2, int mods) {
    p.mousePressed(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, mods, x1, y1, 1, false));
    p.mouseDragged(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, 0, mods, x2, y2, 1, false));
    p.mouseReleased(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, mods, x2, y2, 1, false));
  }

  /** Picks a drawing mode from the toolbar's drop-down and draws the object with the mouse. */
  static JDataPanelObject add(JDataPanelBuilder b, int button, int x1, int y1, int x2, int y2) {
    ((AbstractButton) b.getCreateButtonObject().singleObjectPanelButtons.get(button)).doClick();
    // The shape gets no modifiers, so this draw never extends an existing selection.
    drag(b.getDesignPanel(), x1, y1, x2, y2, 0);
    return b.getSelection().getPanelObject(0);
  }

  /**
   * Checks the applet's init and start build a builder whose definition tree starts at the model's
   * main row and whose tabs have these titles.
   */
  @Test
  public void appletOpensBuilder() {
    Design applet = new Design();
    applet.init();
    applet.start();
    JDataPanelBuilder b = applet.panelBuilder;
    assertEquals("model / Main", b.getDefTree().getPathForRow(0).getLastPathComponent().toString());
    assertEquals("Panel Object", b.tabPane.getTitleAt(0));
    assertEquals("Panel Subobject", b.tabPane.getTitleAt(1));
    assertEquals("Design Panel", b.tabViewPane.getTitleAt(0));
    assertEquals("Preview", b.tabViewPane.getTitleAt(1));
    assertEquals("XML Model", b.tabViewPane.getTitleAt(2));
    assertNotNull(b.tabViewPane.getIconAt(0));
  }

  /**
   * Presses the i-th button of a toolbar button list by index.
   */
  static void click(java.util.ArrayList buttons, int i) {
    ((AbstractButton) buttons.get(i)).doClick();
  }

  @Test
  public void addSelectMoveAlignSpreadUndo() {
    JDataPanelBuilder b = new JDataPanelBuilder();
    JDPBCreateButtons bar = b.getCreateButtonObject();
    // drop-down entries: 2 Text, 3 Field, 1 Group, 5 Rect, 7 Oval, 10 Button, 12 Grid
    String[] names = {"Text_0", "Field_0", "Group_0", "Rectangle_0", "Oval_0", "Button_0", "Grid_0"};
    int[] buttons = {2, 3, 1, 5, 7, 10, 12};
    for (int i = 0; i < buttons.length; i++)
      assertEquals(names[i], add(b, buttons[i], 300, 20 + 40 * i, 360, 40 + 40 * i).getName());
    JDataPanelModel m = b.getDesignPanel().getModel();
    assertEquals(60, ((JDataPanelGroup) m.get("Grid_0")).getRepeatSizeX());
    JDataDesignPanel p = b.getDesignPanel();
    // region select rectangle, oval, button; an arrow moves them by 2 px
    drag(p, 290, 135, 370, 245, 0);
    assertEquals(3, b.getSelection().size());
    p.keyReleased(new KeyEvent(p, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
    assertEquals(302, m.get("Oval_0").getX());
    // drag the button's right edge 30 px
    p.mouseMoved(new MouseEvent(p, MouseEvent.MOUSE_MOVED, 0, 0, 361, 230, 0, false));
    drag(p, 361, 230, 391, 230, 0);
    assertEquals(90, m.get("Button_0").getWidth());
    m.get("Oval_0").setX(250);
    click(bar.residentPanelButtons, 2); // Align Left
    // Rectangle and button still sit at x 302, so aligning the left edges brings the oval back to
    // 302.
    assertEquals(302, m.get("Oval_0").getX());
    m.get("Button_0").setY(300);
    click(bar.residentPanelButtons, 8); // Spread Vertically
    // The test expects y 220, the same 40 px step that separates the rectangle (140) from the oval
    // (180).
    assertEquals(220, m.get("Button_0").getY());
    // Undo and redo swap the whole spread as one command.
    b.getCommandManager().undo();
    assertEquals(300, m.get("Button_0").getY());
    b.getCommandManager().redo();
    assertEquals(220, m.get("Button_0").getY());
    b.getSelection().clear();
    // With nothing selected the spread must simply do nothing; a thrown exception would fail the
    // test.
    click(bar.residentPanelButtons, 9); // Spread Horizontally, nothing selected
  }

  /**
   * A line drawn inside a group keeps the coordinates it was drawn at. Deleting two objects and
   * undoing puts both back at their old indexes.
   */
  @Test
  public void lineInAGroupStaysWhereDrawnAndDeleteUndoKeepsOrder() {
    JDataPanelBuilder b = new JDataPanelBuilder();
    JDataDesignPanel p = b.getDesignPanel();
    JDataPanelModel m = p.getModel();
    add(b, 1, 100, 100, 300, 300); // Group_0
    JDataPanelLine line = (JDataPanelLine) add(b, 9, 150, 150, 200, 180);
    assertEquals(150, line.getRelativeX());
    assertEquals(150, line.getRelativeY());
    // x1 turned back into design coordinates gives 200, the end the mouse drew.
    assertEquals(200, line.getX1() + line.getRelativeX() - line.getX());
    // delete two objects picked last-first, then undo: both come back in their old places
    add(b, 2, 20, 320, 80, 340);
    add(b, 3, 20, 360, 80, 380);
    add(b, 5, 20, 400, 80, 420);
    // Field is picked before Text, the reverse of their order in the model, so undo must restore
    // by index, not by pick order.
    p.selectObject(m.get("Field_0"), false);
    p.selectObject(m.get("Text_0"), true);
    p.keyReleased(new KeyEvent(p, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
    assertNull(m.get("Text_0"));
    b.getCommandManager().undo();
    assertEquals("Text_0", m.get(1).getName());
    assertEquals("Field_0", m.get(2).getName());
    assertEquals("Rectangle_0", m.get(3).getName());
  }

  /**
   * Building the XML must leave the tree rows tied to the live model: row 0 still selects the
   * model itself.
   */
  @Test
  public void treeRowsStillSelectTheirObjectsAfterGettingTheXml() {
    JDataPanelBuilder b = new JDataPanelBuilder();
    add(b, 3, 20, 20, 120, 40);
    b.getDefinition();
    b.getDefTree().setSelectionRow(0);
    assertSame(b.getDesignPanel().getModel(), b.getSelection().getPanelObject(0));
  }

  @Test
  public void propertyEditShowsInPanelAndXml() {
    JDataPanelBuilder b = new JDataPanelBuilder();
    JDataPanelField f = (JDataPanelField) add(b, 3, 20, 20, 120, 40);
    PropertiesPanel props = b.getPropertiesPanel();
    props.itemSet(null, "name", "Amount");
    // The colour string goes in as typed and must come out unchanged as the forecolor attribute.
    props.itemSet(null, "forecolor", "16711680");
    assertSame(f, b.getDesignPanel().getModel().get("Amount"));
    // A separate edit-control model changes the field's edit manager, and the XML picks it up.
    EditControlPanelModel ec = new EditControlPanelModel(b, f);
    ec.itemSet(null, EditControlPanelModel.TYPENAME, "JComboBox");
    assertEquals("JComboBox", f.getEditManagerName());
    String xml = b.getDefinition();
    assertTrue(xml, xml.contains("name=\"Amount\"") && xml.contains("JComboBox"));
    assertTrue(xml, xml.contains("forecolor=\"16711680\""));
  }

  /**
   * Loads a stored definition, paints the preview tab into an image and reads pixels; the mask
   * drops alpha so only the RGB value is compared.
   */
  @Test
  public void previewShowsFieldsAndAGroupsField() throws Exception {
    JDataPanelBuilder b = new JDataPanelBuilder();
    try (java.io.InputStream in = getClass().getResourceAsStream("/net/lorrelin/rallyengine/testapp/CustomerForm.jdp")) {
      b.setDefinition(new String(in.readAllBytes(), "UTF-8"));
    }
    b.tabViewPane.setSelectedIndex(1);
    BufferedImage image = new BufferedImage(460, 150, BufferedImage.TYPE_INT_RGB);
    b.getPreviewPanel().setSize(460, 150);
    b.getPreviewPanel().paint(image.getGraphics());
    // the white boxes of NAME (group customers) and of NOTE (group note) on the grey panel
    assertEquals(0xFFFFFF, image.getRGB(150, 28) & 0xFFFFFF);
    assertEquals(0xFFFFFF, image.getRGB(150, 108) & 0xFFFFFF);
    assertNotEquals(0xFFFFFF, image.getRGB(150, 90) & 0xFFFFFF);
  }

  /**
   * Any IOException is wrapped because a Runnable can't throw it; invokeAndWait then reports it
   * and the test fails.
   */
  @Test
  public void saveAsAndPopupDesignWriteBack() throws Exception {
    // the sheet is showing: work on the event thread
    SwingUtilities.invokeAndWait(() -> {
      try {
        popupDesignAndSave();
      } catch (java.io.IOException e) {
        throw new RuntimeException(e);
      }
    });
  }

  void popupDesignAndSave() throws java.io.IOException {
    // The panel's Design popup item opens a designer sheet titled "Design for"; if no such sheet
    // is showing, sheet stays null and the test fails on it.
    JDataPanel panel = new JDataPanel(new JDataPanelModel("<model name=\"Orders\" width=\"300\" height=\"200\"/>"));
    JPopupMenu popup = new JDataPanelPopupMenu(panel);
    for (java.awt.Component c : popup.getComponents())
      if (c instanceof JMenuItem && "Design".equals(((JMenuItem) c).getText()))
        ((JMenuItem) c).doClick();
    JFrame sheet = null;
    for (java.awt.Frame f : java.awt.Frame.getFrames())
      if (f.isShowing() && f.getTitle().startsWith("Design for"))
        sheet = (JFrame) f;
    JDataPanelBuilder b = (JDataPanelBuilder) sheet.getContentPane().getComponent(0);
    // Draws a text object 100 px wide (x 20 to 120), checked again after reload.
    add(b, 2, 20, 20, 120, 40);
    // Save writes the panel's model back; the sheet's title names no file
    b.getCreateButtonObject().getSaveButton().doClick();
    assertNotNull(panel.getModel().get("Text_0"));
    // Saving under a title that names no file must not create a file in the working directory
    // under this name.
    assertFalse(new File("eadonly mode").exists());
    File f = File.createTempFile("design", ".jdp");
    // the title that Save As leaves; Save then writes that file
    sheet.setTitle(JDPBCreateButtons.JDPTITLE + f.getPath());
    b.getCreateButtonObject().getSaveButton().doClick();
    sheet.dispose();
    // A second save still leaves one object in the panel's model.
    assertEquals(1, panel.getModel().size());
    // Reloads the written file into a new panel to show the save reached disk.
    JDataPanelModel shown = new JDataPanel(new JDataPanelModel(FileService.loadFile(f))).getModel();
    assertEquals(100, shown.get("Text_0").getWidth());
    f.delete();
  }
}
