/*
 * Starts one Jetty server on a free port for all tests. It serves a temporary copy of the web
 * application whose configuration points at the test application. The tests drive the servlets
 * over HTTP with one shared cookie store, so each test acts as a single browser session. Before
 * each test rt_customer is refilled with five customers, and after each test closeApp ends the
 * session. Helper methods read single database values and count the host's backends, and the tests
 * check each reply for marker text.
 */
package net.lorrelin.thin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import net.lorrelin.datamanager.DataConnectionSql;
import net.lorrelin.datamanager.TestDatabase;
import net.lorrelin.rallyengine.testapp.MainMenu;
import net.lorrelin.rallyengine.testapp.MainTask;
import net.lorrelin.rallyengine.testapp.QuitConfirmation;
import net.lorrelin.rallyengine.testapp.TestApp;
import net.lorrelin.util.Configuration;

/**
 * The servlets in a Jetty host serving the web application (src/main/webapp), with the
 * test application of net.lorrelin.rallyengine.testapp on the table rt_customer.
 */
public class WebHostTest {
    /**
     * The one server shared by every test, started in startHost and stopped in stopHost.
     */
    static Server server;
    /**
     * Root URL built from the port the connector actually bound, ending in a slash; get appends
     * relative paths to it.
     */
    static String base;

    @BeforeClass
    public static void startHost() throws Exception {
        // the servlets write their configuration back: the host serves a copy of the web application
        Path src = Paths.get(System.getProperty("basedir"), "src/main/webapp");
        Path web = Files.createTempDirectory("webapp");
        // Files.walk yields each directory before its contents, so a parent directory exists
        // before its files are copied into it; try-with-resources closes the stream.
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files::iterator)
                Files.copy(p, web.resolve(src.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        // The test application's resource directory; ClassesPath is stored relative to the copied
        // web root, with a trailing slash.
        Path app = Paths.get(WebHostTest.class.getResource("/net/lorrelin/rallyengine/testapp").toURI());
        Configuration conf = Configuration.getNewInstance(web.resolve("Configuration.xml").toString());
        conf.set("ClassesPath", web.relativize(app) + "/");
        conf.set("Messages.HomePath", app.resolve("Messages.xml").toString());
        // the shipped configuration runs the converter's sample application: the host runs the tests' one
        conf.set("AppManager.ClassName", TestApp.class.getName());
        conf.set("MainTask.ClassName", MainTask.class.getName());
        conf.set("UIPackage", "net.lorrelin.rallyengine.testapp.");
        // the host's connections carry a name of their own, so that backends() counts them alone
        conf.set("ConnectionString", conf.get("ConnectionString").replace("/lorrelin}", "/lorrelin?ApplicationName=WebHostTest}"));
        // Port 0 lets the system choose a free port, which is read back from the first connector
        // once the server has started.
        server = new Server(0);
        WebAppContext context = new WebAppContext(web.toString(), "/");
        // the JSP pages compile as in mvn jetty:run
        context.addBean(new ServletContextHandler.Initializer(context, new JettyJasperInitializer()), true);
        server.setHandler(context);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
        // One process-wide CookieManager keeps the session cookie between the requests made
        // through URL.openStream, so consecutive app calls act as one logged-in client; setUp
        // empties it before each test.
        CookieHandler.setDefault(new CookieManager());
    }

    @AfterClass
    public static void stopHost() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        // With the cookies cleared above, each test starts a new session. The table is then
        // created if absent and reset to ids 1 to 5, where row k holds Customer k in City k, which
        // the assertions rely on.
        DataConnectionSql db = db();
        // no DDL here: sessions of the host may still hold the table
        TestDatabase.execute(db, "create table if not exists rt_customer (id int primary key, name varchar(40) not null, city varchar(40))");
        TestDatabase.execute(db, "delete from rt_customer");
        for (int k = 1; k <= 5; k++)
            TestDatabase.execute(db, "insert into rt_customer values (?, ?, ?)", k, "Customer " + k, "City " + k);
        db.disconnect();
    }

    @After
    public void tearDown() throws Exception {
        // Sent after every test, whatever state the test left the application in; the reply is not
        // checked.
        app("command=closeApp");
    }

    /** A connection from the web application's configuration (TestDatabase would replace it). */
    static DataConnectionSql db() {
        DataConnectionSql db = new DataConnectionSql();
        db.connectDb(Configuration.getInstance().get("ConnectionString"));
        return db;
    }

    /**
     * Returns the first column of the first row, or null when the query returns no rows; the
     * connection is disconnected in finally even if the query throws.
     */
    static Object value(String sql) throws Exception {
        DataConnectionSql db = db();
        try (ResultSet rs = db.getConnection().createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        } finally {
            db.disconnect();
        }
    }

    /** The database backends that the host holds open. */
    static long backends() throws Exception {
        // pg_stat_activity is PostgreSQL's view of server processes, and the filter keeps those
        // opened with the ApplicationName set in startHost. PostgreSQL's count(*) is a bigint,
        // which arrives as a Long, hence the cast.
        return (Long) value("select count(*) from pg_stat_activity where application_name = 'WebHostTest'");
    }

    /** Asserts the backends that the host holds open, once those that it closed have ended. */
    static void assertBackends(long held) throws Exception {
        // Closed connections can linger briefly in pg_stat_activity, so this polls up to 20 times
        // at 100 ms, about two seconds, while the count is above the expected value. It then
        // asserts the exact count, which also fails if the count is lower.
        for (int k = 0; k < 20 && backends() > held; k++) Thread.sleep(100);
        assertEquals(held, backends());
    }

    static String get(String path) throws Exception {
        // Reads the whole reply and decodes it as UTF-8; openStream throws for an HTTP error
        // status, so a failed request fails the test.
        try (InputStream in = new URL(base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String app(String query) throws Exception {
        // The query is appended without URL encoding, so free text goes through encode, whose
        // digits and plus signs need no escaping.
        return get("AppManagerServlet.app?" + query);
    }

    /** The client's encoding of a value: its char codes separated by blanks. */
    static String encode(String value) {
        StringBuilder sb = new StringBuilder();
        // For the value 10 this gives 49+48: each char's decimal code, joined by plus signs, which
        // a URL query decodes as blanks.
        for (char c : value.toCharArray()) sb.append(sb.length() > 0 ? "+" : "").append((int) c);
        return sb.toString();
    }

    static String openCustomers() throws Exception {
        // Logs in, shows the main menu and picks its first action. The reply to that action is
        // returned, so tests can check the first page of the customer form.
        assertTrue(app("command=login&loginPage=true&usr=lorrelin&pwd=lorrelin").contains("command=\"start\""));
        assertTrue(app("command=SHOW").contains(MainMenu.class.getName()));
        return app("command=menuAction&actionId=0&menuClass=" + MainMenu.class.getName());
    }

    @Test
    public void loginStartsTheApplicationAndCloseAppEndsIt() throws Exception {
        // A wrong password comes back as a failure reply that carries the database server's
        // authentication error.
        String refused = app("command=login&loginPage=true&usr=lorrelin&pwd=wrong");
        assertTrue(refused, refused.contains("command=\"failure\"") && refused.contains("password authentication failed"));
        openCustomers();
        // After closeApp, even a plain SHOW answers with Restart.
        assertTrue(app("command=closeApp").contains("command=\"Restart\""));
        assertTrue(app("command=SHOW").contains("command=\"Restart\""));
    }

    @Test
    public void debugGlobalsRepliesWithWellFormedXml() throws Exception {
        openCustomers();
        String xml = app("command=debugGlobals&gblname=errorFlag");
        // A DOM parse fails on malformed XML, so reaching getAttribute already shows that the
        // reply is well formed. The reply is trimmed first, because leading whitespace before an
        // XML declaration would make the parse fail.
        Element data = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)))
            .getDocumentElement().getElementsByTagName("data").item(0);
        assertEquals(xml, "true", data.getAttribute("errorFlag"));
    }

    @Test
    public void formCommandsChangeTheNextShow() throws Exception {
        String form = openCustomers();
        assertTrue(form, form.contains("Customer 1") && form.contains("City 3"));
        // Field names carry the row index after a dot, so ID.0 is the first displayed row; moving
        // to the next instance puts focus on ID.1, which shows the second customer.
        String data = app("command=NEXTINSTANCE&model=CustomerForm&field=ID.0");
        assertTrue(data, data.contains("fieldAtFocus=\"ID.1\"") && data.contains("Customer 2"));
        // SHOW displays the changed name before any write; only after UPDATE does the database row
        // with id 2 read Updated.
        app("command=itemChanged&model=CustomerForm&field=NAME.1&changed=true&value=" + encode("Updated"));
        assertTrue(app("command=SHOW").contains("Updated"));
        app("command=UPDATE&model=CustomerForm&field=NAME.1");
        assertEquals("Updated", value("select name from rt_customer where id = 2"));
        // These steps omit the model parameter, unlike the single commands above. Each step only
        // has to change the next SHOW reply, and after the last step, a query on City 3, the page
        // shows Customer 3.
        String[] steps = { "NEXTPAGE&field=ID.1", "ADDINSTANCE&field=ID.3", "DELINSTANCE&field=ID.4",
            "QBE&field=ID.0", "itemChanged&field=CITY.0&changed=true&value=" + encode("City 3"), "QUERY&field=CITY.0" };
        for (String step : steps) {
            String before = app("command=SHOW");
            app("command=" + step);
            assertNotEquals(step, before, app("command=SHOW"));
        }
        assertTrue(app("command=SHOW").contains("Customer 3"));
        // After FINISH_ACTION carrying a new name, the main menu shows, row 3 reads Called in the
        // database, and reopening the form displays it.
        app("command=callCommand&action=FINISH_ACTION&model=CustomerForm&field=NAME.0&changed=true&value=" + encode("Called"));
        assertTrue(app("command=SHOW").contains(MainMenu.class.getName()));
        assertEquals("Called", value("select name from rt_customer where id = 3"));
        assertTrue(app("command=menuAction&actionId=0&menuClass=" + MainMenu.class.getName()).contains("Called"));
        app("command=executeCommand&action=COMMIT");
        assertTrue(app("command=SHOW").contains(MainMenu.class.getName()));
        assertTrue(app("command=menuAction&actionId=0&menuClass=" + MainMenu.class.getName()).contains("Customer 1"));
        app("command=callCommand&action=FINISH_APPLICATION");
        assertTrue(app("command=SHOW").contains("command=\"Restart\""));
    }

    @Test
    public void pagesRecordsRollbackRefusedUpdateAndConfirmationNo() throws Exception {
        openCustomers();
        app("command=NEXTINSTANCE&model=CustomerForm&field=ID.2");
        assertTrue(app("command=SHOW").contains("Customer 4"));
        app("command=PREVPAGE&model=CustomerForm&field=ID.3");
        app("command=callCommand&action=LAST_PAGE&model=CustomerForm&field=ID.0");
        assertTrue(app("command=SHOW").contains("Customer 5"));
        app("command=callCommand&action=LAST_RECORD&model=CustomerForm&field=ID.3");
        assertTrue(app("command=callCommand&action=FIRST_RECORD&model=CustomerForm&field=ID.4").contains("fieldAtFocus=\"ID.0\""));
        // The deletion is rolled back before COMMIT, so all five rows remain.
        app("command=DELINSTANCE&model=CustomerForm&field=ID.0");
        app("command=callCommand&action=ROLLBACK&model=CustomerForm&field=ID.0");
        app("command=callCommand&action=COMMIT&model=CustomerForm&field=ID.0");
        // The expected count is 5L because value returns the driver's Long for count(*), and an
        // Integer 5 would not be equal to it.
        assertEquals(5L, value("select count(*) from rt_customer"));
        assertTrue(app("command=SHOW").contains("Customer 1"));
        // The new row at index 5 gets only the ID 10, so UPDATE is refused: name is declared not
        // null in setUp, and the database's message reaches the reply.
        app("command=ADDINSTANCE&model=CustomerForm&field=ID.4");
        app("command=itemChanged&model=CustomerForm&field=ID.5&changed=true&value=" + encode("10"));
        String refused = app("command=UPDATE&model=CustomerForm&field=ID.5");
        assertTrue(refused, refused.contains("null value in column"));
        // FINISH_ACTION does not leave the form here: the main menu is not shown, and the same row
        // is then given a name and saved.
        app("command=callCommand&action=FINISH_ACTION&model=CustomerForm&field=ID.5");
        assertFalse(app("command=SHOW").contains(MainMenu.class.getName()));
        app("command=itemChanged&model=CustomerForm&field=NAME.5&changed=true&value=" + encode("Customer 10"));
        app("command=UPDATE&model=CustomerForm&field=NAME.5");
        assertEquals("Customer 10", value("select name from rt_customer where id = 10"));
        app("command=callCommand&action=FINISH_ACTION&model=CustomerForm&field=NAME.5");
        // Menu action 2 leads to QuitConfirmation; answering No there, with its action 1, leaves
        // the main menu showing.
        app("command=menuAction&actionId=2&menuClass=" + MainMenu.class.getName());
        app("command=confMenuAction&actionId=1&action=No&menuClass=" + QuitConfirmation.class.getName());
        assertTrue(app("command=SHOW").contains(MainMenu.class.getName()));
    }

    @Test
    public void testServletGivesBackTheConnectionsOfReplacedFormsAndDataStoreTests() throws Exception {
        get("TestServlet?command=showDef&jdp=CustomerForm");
        long held = backends();
        for (int k = 0; k < 3; k++) {
            assertTrue(get("TestServlet?command=showDef&jdp=CustomerForm").contains("datastore=\"RT_CUSTOMER\""));
            get("TestServlet?command=showDef&jdp=NoSuchForm");
            assertTrue(get("TestServlet?command=retrieve&dsd=RT_CUSTOMER").contains("5 rows retrieved"));
        }
        assertBackends(held);
    }

    @Test
    public void nextPageTwiceBeforeAShowMovesTwoPages() throws Exception {
        // Adding ids 6 to 9 gives the form more pages. The page after two moves shows Customer 7
        // and not Customer 4, so the second NEXT_PAGE was not lost.
        DataConnectionSql db = db();
        for (int k = 6; k <= 9; k++)
            TestDatabase.execute(db, "insert into rt_customer values (?, ?, ?)", k, "Customer " + k, "City " + k);
        db.disconnect();
        openCustomers();
        app("command=callCommand&action=NEXT_PAGE&model=CustomerForm&field=ID.0");
        app("command=callCommand&action=NEXT_PAGE&model=CustomerForm&field=ID.3");
        String page = app("command=SHOW");
        assertTrue(page, page.contains("Customer 7") && !page.contains("Customer 4"));
    }

    @Test
    public void messagesLoginServletAndTestServlet() throws Exception {
        // The messages come from the Messages.xml that startHost set, which holds the legend
        // CUSTOMER_HELP.
        assertTrue(get("MessageServlet?getMessages").contains("Legend:CUSTOMER_HELP"));
        assertTrue(get("MessageServlet?getMessageAction=CUSTOMER_HELP").contains("Enter the customer"));
        // Here the login goes through LoginServlet, after a bare loginPage request, instead of
        // through the login command used in the other tests.
        app("loginPage=true");
        assertTrue(get("LoginServlet?usr=lorrelin&pwd=lorrelin").contains("command=\"start\""));
        String menu = app("command=SHOW");
        assertTrue(menu, menu.contains(MainMenu.class.getName()) && !menu.contains("null</center>"));
        String printed = app("command=printForm&action=CustomerForm");
        // Extracts the digits in contentCodes before the first semicolon, and (?s) lets .* span
        // line breaks. If the attribute is missing, the reply is left unchanged and the next
        // assertion fails.
        String code = printed.replaceAll("(?s).*contentCodes=\"(\\d+);.*", "$1");
        assertEquals("printStr\r\n" + code, get("MessageServlet?getContentAction=" + code));
        String page = get("MessageServlet?printFormAction=" + code);
        assertTrue(page, page.contains("<form name=\"CustomerForm\">") && page.contains("Customer 1"));
        assertTrue(get("TestServlet?command=retrieve&men=MainMenu").contains("Save changes"));
        assertTrue(get("TestServlet?command=retrieve&dsd=RT_CUSTOMER").contains("5 rows retrieved"));
        assertTrue(get("TestServlet?command=formParmRetrieve&jdp=CustomerForm").contains("Customer 3"));
        assertTrue(get("TestServlet?command=sqlDebug").contains("name=\"sqlText\""));
        // rowsNumber=2 caps the result at two rows, so Customer 2 appears and Customer 3 does not;
        // the SQL text is URL-encoded because it holds blanks.
        String rows = get("TestServlet?command=sqlRetrieve&rowsNumber=2&sqlText="
            + URLEncoder.encode("select name from rt_customer order by id", StandardCharsets.UTF_8));
        assertTrue(rows, rows.contains("Customer 2") && !rows.contains("Customer 3"));
        assertTrue(get("TestServlet?command=sqlRetrieve&sqlText=").contains("Please enter SQL expression"));
    }
}
