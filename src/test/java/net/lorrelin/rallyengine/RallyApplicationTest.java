/*
 * Starts the desktop runtime through RallyApplication.main on its own thread, logs in through the
 * real dialog and works the test application's customer form against a seeded rt_customer table.
 * The test thread never touches Swing directly. Reads and actions go through invokeAndWait (shown,
 * call, set, key). Clicks that open a dialog are queued with invokeLater, so the test thread stays
 * free to poll for the JOptionPane and answer it. Database effects are checked with queries, and
 * waitFor polls when a commit happens after a dialog closes. The dockable-frame and menu-bar tests
 * build MDI parts alone and record the widths each slide sets.
 */
package net.lorrelin.rallyengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import net.lorrelin.datamanager.DataConnectionSql;
import net.lorrelin.datamanager.DataManager;
import net.lorrelin.datamanager.TestDatabase;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.mdi.MDIAction;
import net.lorrelin.mdi.MDIDockableFrame;
import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.mdi.MDIWindowActions;
import net.lorrelin.mdi.MDIWindowMenuBar;
import net.lorrelin.rallyengine.testapp.TestApp;

/**
 * The desktop runtime as RallyApplication.main starts it (under a display, e.g. Xvfb) with the
 * test application of net.lorrelin.rallyengine.testapp on the table rt_customer.
 */
public class RallyApplicationTest {

    /**
     * The test's own connection, used to rebuild and seed the table; it is separate from the
     * application's connection.
     */
    private DataConnectionSql db;
    /**
     * The application instance the runtime made, set by start; null when a test never starts it.
     */
    private TestApp app;

    @Before
    public void setUp() throws Exception {
        // Skips every test without a display, since the runtime opens real windows.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        db = TestDatabase.connect();
        TestDatabase.execute(db, "drop table if exists rt_customer");
        TestDatabase.execute(db, "create table rt_customer (id int primary key, name varchar(40) not null, city varchar(40))");
        // Seeds ids 1 to 5 named "Customer k" in "City k"; later asserts rely on these values.
        for (int k = 1; k <= 5; k++) {
            TestDatabase.execute(db, "insert into rt_customer values (?, ?, ?)", k, "Customer " + k, "City " + k);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Unregisters the app on the event thread, then rolls back its open transaction so no
        // test's edits stay behind.
        if (app != null) {
            SwingUtilities.invokeAndWait(() -> app.unregisterTo(-1));
            DataManager dm = (DataManager) app.getDataManager();
            dm.rollback();
            ((DataConnectionSql) dm.getDefaultConnection()).disconnect();
        }
        if (db != null) db.disconnect();
    }

    @Test
    public void startLogsInAndMainTaskOpensItsMenu() throws Exception {
        // The wrong password is tried first, and the refusal text comes back from the database's
        // error.
        String refused = start("wrong");
        assertTrue(refused, refused.contains("password authentication failed"));
        Menu menu = app.getLastMenu();
        assertTrue(menu instanceof net.lorrelin.rallyengine.testapp.MainMenu);
        assertTrue(menu.menuSheet.isVisible());
        assertTrue(MDIFrame.getAppFrame().containsComponent(menu.menuSheet));
        // "No" (FINISH ACTION) in a confirmation menu returns to the menu that called it
        SwingUtilities.invokeLater(() -> click(menu, "Exit"));
        answer(JOptionPane.NO_OPTION);
        assertEquals(menu, shown(() -> app.getLastMenu()));
        assertTrue(menu.menuSheet.isVisible());
    }

    /**
     * Moves through the records with keys and commands, then inserts, deletes, commits, rolls back
     * and queries. Here a page step moves three records (1 to 4).
     */
    @Test
    public void keysAndCommandsMoveInsertDeleteQueryCommitAndRollback() throws Exception {
        start(null);
        Form form = open("Customers");
        JDataPanel panel = app.getLastFormSheet().getPanel();
        // the form has the keys at once (its first field's editor, in the panel)
        waitFor(() -> panel.isAncestorOf(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()));
        assertEquals("1", shown(() -> String.valueOf(form.getValue("ID"))));
        key(panel, KeyEvent.VK_DOWN);
        assertEquals("2", shown(() -> String.valueOf(form.getValue("ID"))));
        call("PREVIOUS RECORD");
        assertEquals("1", shown(() -> String.valueOf(form.getValue("ID"))));
        call("NEXT PAGE");
        assertEquals("4", shown(() -> String.valueOf(form.getValue("ID"))));
        call("PREVIOUS PAGE");
        assertEquals("1", shown(() -> String.valueOf(form.getValue("ID"))));
        key(panel, KeyEvent.VK_HOME);
        key(panel, KeyEvent.VK_PAGE_DOWN);
        assertEquals("4", shown(() -> String.valueOf(form.getValue("ID"))));
        call("LAST RECORD");
        assertEquals("5", shown(() -> String.valueOf(form.getValue("ID"))));
        call("FIRST RECORD");
        assertEquals("1", shown(() -> String.valueOf(form.getValue("ID"))));
        call("NEXT FIELD");
        assertEquals("NAME", shown(() -> form.getCurrentInstance().get().getName()));
        // HOME then LEFT steps back from NAME to ID.
        key(panel, KeyEvent.VK_HOME);
        key(panel, KeyEvent.VK_LEFT);
        assertEquals("ID", shown(() -> form.getCurrentInstance().get().getName()));
        call("NEXT GROUP");
        assertEquals("note", shown(() -> form.getCurrentInstance().getGroup().getName()));
        call("FIRST GROUP");
        assertEquals("customers", shown(() -> form.getCurrentInstance().getGroup().getName()));

        call("INSERT RECORD AFTER");
        set("ID", 6);
        set("NAME", "Customer 6");
        // The new row 6 reaches the table, giving a count of 6.
        call("COMMIT");
        assertEquals(6L, TestDatabase.queryValue("select count(*) from rt_customer"));
        call("DELETE RECORD");
        // The rollback undoes the delete, so the group still shows 6 rows and the second commit
        // leaves the count at 6.
        call("ROLLBACK");
        JDataPanelGroup customers = (JDataPanelGroup) form.getInDepth("customers");
        assertEquals(6, shown(() -> customers.getData().size()));
        call("COMMIT");
        assertEquals(6L, TestDatabase.queryValue("select count(*) from rt_customer"));

        call("SET QUERY");
        // Mode 2 is the query mode that SET QUERY enters.
        assertEquals(2, shown(() -> form.getMode()));
        // The value goes in as a filter on the query row; seed row 3 is the only one whose city is
        // "City 3".
        form.setValue("CITY", customers.getData().get(0), "City 3");
        call("EXECUTE QUERY");
        assertEquals(1, shown(() -> customers.getData().size()));
        assertEquals("3", shown(() -> String.valueOf(form.getValue("ID", 0))));
    }

    /**
     * Each way a form closes, and whether its edits are committed: Ctrl+S saves, QUIT ACTION drops
     * the edits, the Save changes confirmation and FINISH ACTION commit, and FINISH APPLICATION
     * commits and then exits.
     */
    @Test
    public void confirmationFinishAndQuitCommitOrRollBack() throws Exception {
        start(null);
        open("Customers");
        set("NAME", "Saved");
        key(app.getLastFormSheet().getPanel(), KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
        set("NAME", "Quitted");
        call("QUIT ACTION");
        assertNull(app.getLastForm());
        // The quit dropped "Quitted", so the row still holds the Ctrl+S value.
        assertEquals("Saved", TestDatabase.queryValue("select name from rt_customer where id = 1"));

        open("Customers");
        set("NAME", "Confirmed");
        SwingUtilities.invokeLater(() -> click(app.getLastMenu(), "Save changes"));
        answer(JOptionPane.YES_OPTION);
        // The commit runs after the dialog closes on the event thread, so the test polls the table
        // instead of reading it once.
        waitFor(() -> "Confirmed".equals(value("select name from rt_customer where id = 1")));

        open("Customers");
        set("CITY", "Finished");
        call("FINISH ACTION");
        assertNull(app.getLastForm());
        assertEquals("Finished", TestDatabase.queryValue("select city from rt_customer where id = 1"));

        open("Customers");
        set("CITY", "Exited");
        boolean[] exited = { false };
        // Lets every permission through but turns System.exit into a recorded SecurityException,
        // so FINISH APPLICATION can't stop the test JVM; the finally removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) { exited[0] = true; throw new SecurityException("exit"); }
        });
        try {
            call("FINISH APPLICATION");
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(exited[0]);
        assertEquals("Exited", TestDatabase.queryValue("select city from rt_customer where id = 1"));
    }

    /**
     * A save that breaks name's not-null rule: the exception reaches the caller, its database
     * message is stored under the app's first error code and the message sheet shows it.
     */
    @Test
    public void runtimeErrorsReachTheRegistryAndTheMessageSheet() throws Exception {
        start(null);
        open("Customers");
        call("INSERT RECORD AFTER");
        set("ID", 7);
        JDataPanel panel = app.getLastFormSheet().getPanel();
        try {
            // An exception thrown on the event thread comes back from invokeAndWait as
            // InvocationTargetException; a save that didn't throw would reach fail.
            key(panel, KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
            fail("the refused save reached no caller");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        String message = MessageRegistry.getMessage(app.getFirstErrorCode());
        assertTrue(message, message.contains("null value in column \"name\""));
        set("NAME", "Customer 7");
        key(panel, KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
        assertEquals("Customer 7", TestDatabase.queryValue("select name from rt_customer where id = 7"));
        // These entries come from the Messages.xml that start configured.
        assertEquals("Enter the customer's name and city", MessageRegistry.getMessage("CUSTOMER_HELP"));
        assertTrue(MessageRegistry.get("CUSTOMER_NOTE").getXml().contains("x=\"14\" y=\"48\" width=\"70\" height=\"32\""));
        assertTrue(MessageSheet.defaultMessageSheet.isVisible());
        // Only the first 20 characters are compared, so a legend that shortens or wraps the text
        // still matches.
        assertTrue(MessageSheet.defaultMessageSheet.legendLabel.getText().contains(message.substring(0, 20)));
        assertFalse(MDIFrame.getAppFrame().getDesktopPane().getAllFrames().length == 0);
    }

    @Test
    public void formPasswordMatchesOnlyWithItsCase() throws Exception {
        PasswordsRegistry.registerPassword("CUSTOMER_PWD", "Secret");
        assertTrue(PasswordsRegistry.verifyPassword("CUSTOMER_PWD", "Secret"));
        assertFalse(PasswordsRegistry.verifyPassword("CUSTOMER_PWD", "SECRET"));
    }

    /**
     * Losing the focus and being deactivated together must give two whole slides of ten steps of
     * 30 px, from 270 to 0, one after the other and never interleaved.
     */
    @Test
    public void dockablePanelSlidesOutOnceAtATime() throws Exception {
        List<Integer> widths = Collections.synchronizedList(new ArrayList<>());
        MDIDockableFrame left = dockable(widths);
        SwingUtilities.invokeAndWait(left::dockedShow);
        // Opening takes eleven size calls; the list is cleared so only the slides out are counted.
        waitFor(() -> widths.size() == 11);
        widths.clear();
        // the panel loses the focus and is deactivated at once: two slides out, one after the other
        SwingUtilities.invokeAndWait(() -> { left.focusLost(null); left.internalFrameDeactivated(null); });
        waitFor(() -> widths.size() == 20);
        List<Integer> slide = List.of(270, 240, 210, 180, 150, 120, 90, 60, 30, 0);
        List<Integer> twice = new ArrayList<>(slide);
        twice.addAll(slide);
        assertEquals(twice, widths);
    }

    @Test
    public void dockablePanelOpensAgainAfterSlidingOutWhileTheEventThreadIsBusy() throws Exception {
        List<Integer> widths = Collections.synchronizedList(new ArrayList<>());
        MDIDockableFrame left = dockable(widths);
        SwingUtilities.invokeAndWait(left::dockedShow);
        waitFor(() -> widths.size() == 11);
        // the event thread is busy a moment (a large form repainting, say) while the panel slides out
        shown(() -> { left.dockedHide(); Thread.sleep(400); return null; });
        waitFor(() -> !left.isVisible());
        SwingUtilities.invokeAndWait(left::dockedShow);
        // 11 (first open) + 10 (slide out) + 11 (second open) = 32 widths, and the last one is the
        // full 300.
        waitFor(() -> widths.size() == 32);
        assertEquals(300, (int) widths.get(31));
    }

    @Test
    public void dockablePanelTitleIsElevenPoints() throws Exception {
        MDIDockableFrame left = dockable(new ArrayList<>());
        JPanel titlePanel = (JPanel) left.getContentPane().getComponent(0);
        assertEquals("Left", ((JLabel) titlePanel.getComponent(0)).getText());
        assertEquals(11, titlePanel.getComponent(0).getFont().getSize());
    }

    /**
     * An action with its own items becomes a submenu, here Window with Cascade, inside the bar's
     * File menu.
     */
    @Test
    public void menuBarBuildsTheSubMenuOfAnActionWithAnAccelerator() throws Exception {
        MDIWindowActions actions = new MDIWindowActions();
        MDIAction window = actions.add("Window", "", 'W', KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_DOWN_MASK));
        window.add("Cascade");
        JMenu file = (JMenu) shown(() -> new MDIWindowMenuBar("File", 'F', actions).getMenu(0));
        JMenu sub = (JMenu) file.getItem(0);
        assertEquals("Window", sub.getText());
        assertEquals("Cascade", sub.getItem(0).getText());
    }

    /** A left side panel of a new MDI frame, adding each width it is given after its creation to widths. */
    private static MDIDockableFrame dockable(List<Integer> widths) throws Exception {
        // Built on the event thread; the override records every width passed to setSize, and the
        // clear right after drops the ones set while it was being built.
        Object left = shown(() -> new MDIDockableFrame("Left", new MDIFrame("Dock") { }, MDIDockableFrame.LEFT) {
            public void setSize(int width, int height) {
                super.setSize(width, height);
                widths.add(width);
            }
        });
        widths.clear();
        return (MDIDockableFrame) left;
    }

    /**
     * Runs the desktop start with a configuration for the test application and logs in, first
     * with the given wrong password (if any); returns the message that refused it.
     */
    private String start(String wrongPassword) throws Exception {
        // The test application's .jdp and Messages.xml sit in the resource folder next to this
        // class, and the config points ClassesPath and Messages.HomePath there.
        File dir = new File(getClass().getResource("testapp/CustomerForm.jdp").toURI()).getParentFile();
        File config = File.createTempFile("DesktopConfiguration", ".xml");
        config.deleteOnExit();
        Files.writeString(config.toPath(), "<Configuration>"
            + "<AppManager.ClassName>" + TestApp.class.getName() + "</AppManager.ClassName>"
            + "<RallyApp.Login.title>Test application</RallyApp.Login.title>"
            + "<MainTask.ClassName>net.lorrelin.rallyengine.testapp.MainTask</MainTask.ClassName>"
            + "<ConnectionString>" + TestDatabase.connectionString() + "</ConnectionString>"
            + "<ClassesPath>" + dir.getPath() + "/</ClassesPath>"
            + "<Messages.HomePath>" + dir.getPath() + "/Messages.xml</Messages.HomePath>"
            + "</Configuration>");
        // main is run on another thread because it doesn't return until the login is done, and the
        // test thread must fill in the dialog.
        Thread main = new Thread(() -> {
            try {
                RallyApplication.main(new String[] { config.getPath() });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        main.start();
        LoginDialog login = null;
        // Polls every 100 ms until a login dialog is visible; there is no time limit.
        while (login == null) {
            for (Window w : Window.getWindows()) {
                if (w instanceof LoginDialog && w.isVisible()) login = (LoginDialog) w;
            }
            Thread.sleep(100);
        }
        assertTrue(login.appTitle.contains("Test application"));
        String refused = null;
        if (wrongPassword != null) {
            refused = login(login, wrongPassword);
        }
        // The right password comes last, and main gets up to 30 s to finish before the app is read
        // from TestApp.last.
        login(login, "lorrelin");
        main.join(30000);
        app = TestApp.last;
        return refused;
    }

    /** Types the user and password and presses Login; returns the message of a refusal. */
    private String login(LoginDialog login, String password) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            login.user.setText("lorrelin");
            login.password.setText(password);
        });
        // A refused login opens a dialog, so the click is queued; the correct password returns
        // null without waiting for one.
        SwingUtilities.invokeLater(() -> login.loginButton.doClick());
        return "lorrelin".equals(password) ? null : answer(JOptionPane.OK_OPTION);
    }

    /** Waits for the dialog the runtime shows, answers it and returns its message. */
    private String answer(int option) throws Exception {
        JOptionPane pane = null;
        // Polls every 100 ms with no limit for a visible window that holds a JOptionPane.
        while (pane == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isVisible()) pane = find(w, JOptionPane.class, null);
            }
        }
        JOptionPane shown = pane;
        // Setting the value on the event thread closes the dialog with that choice, as if the
        // button had been pressed.
        SwingUtilities.invokeAndWait(() -> shown.setValue(option));
        return String.valueOf(shown.getMessage());
    }

    private Form open(String choice) throws Exception {
        click(choice);
        return app.getLastForm();
    }

    private void click(String choice) throws Exception {
        SwingUtilities.invokeAndWait(() -> click(app.getLastMenu(), choice));
    }

    private static void click(Menu menu, String choice) {
        // Looks up the menu sheet's button by its exact text; a missing choice gives a
        // NullPointerException.
        find(menu.menuSheet, AbstractButton.class, choice).doClick();
    }

    /** Sets a field of the current record, as the panel's editor does. */
    private void set(String field, Object value) throws Exception {
        // Writes into the current row's instance, the same way an editor commits a value.
        SwingUtilities.invokeAndWait(() -> app.getLastForm().setValue(field, app.getLastForm().getCurrentInstance().getInstance(), value));
    }

    private void call(String command) throws Exception {
        SwingUtilities.invokeAndWait(() -> app.call(command));
    }

    private static void key(JDataPanel panel, int keyCode) throws Exception {
        key(panel, keyCode, 0);
    }

    private static void key(JDataPanel panel, int keyCode, int modifiers) throws Exception {
        // Calls the panel's key handler directly instead of going through the focus system; the
        // time is taken when the event is built.
        SwingUtilities.invokeAndWait(() -> panel.keyPressed(
            new KeyEvent(panel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Reads the form on the event thread, where painting (which walks the shown rows) can't be halfway. */
    private static Object shown(java.util.concurrent.Callable<Object> read) throws Exception {
        // The FutureTask runs on the event thread, and get rethrows any failure there as an
        // ExecutionException.
        java.util.concurrent.FutureTask<Object> task = new java.util.concurrent.FutureTask<>(read);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * Wraps checked exceptions so the query can run inside a waitFor condition.
     */
    private static Object value(String sql) {
        try {
            return TestDatabase.queryValue(sql);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // Tries up to 100 times, 100 ms apart (about 10 s), then asserts once more so a timeout
        // fails the test.
        for (int k = 0; k < 100 && !condition.getAsBoolean(); k++) Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Component c, Class<T> type, String text) {
        // Depth first, returning the first match; a text match casts to AbstractButton, so text is
        // only passed for button types.
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return (T) c;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
