/*
 * Covers assorted utilities. A configuration file keeps a value first set through a default, and
 * XML nodes round-trip through their text with quotes and line breaks intact. The XML iterator
 * walks a tree in pre-order, and lines carrying an empty template parameter are blanked. The SQL
 * tokenizer joins a multiword join into one token. Date and number truncation and rounding are
 * checked, and text written to files or sent over HTTP keeps its non-ASCII characters.
 */
package net.lorrelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;

import net.lorrelin.util.sql.SqlSelectParser;
import net.lorrelin.util.tokenizer.Token;
import net.lorrelin.util.xml.XMLIterator;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ConfigurationTest {

  @Test
  public void settingsAndTreesComeBack() throws Exception {
    File f = File.createTempFile("config", ".xml");
    // Only a free name is wanted, so the file is deleted and the first getNewInstance finds no
    // file.
    f.delete();
    try {
      // get with a default stores the default when the key is missing. A second instance reading
      // the same file returns the value, including the < that XML must escape.
      Configuration.getNewInstance(f.getPath()).get("ConnectionString", "BASE={jdbc:x};LOGIN={a<b};");
      assertEquals("BASE={jdbc:x};LOGIN={a<b};", Configuration.getNewInstance(f.getPath()).get("ConnectionString"));
    } finally {
      f.delete();
      // Resetting the static instance keeps later tests from seeing this temporary configuration.
      Configuration.instance = null;
    }
    XMLNode root = new XMLNode("Root", "say \"hi\"");
    XMLNode child = root.child("Child");
    child.setAttribute("text", "a \"quoted\"\r\nsecond line\nthird");
    child.child("Leaf").setNodeValue("x < y");
    root.child("Empty");
    String xml = root.getXML();
    XMLNode back = new XMLNode();
    back.load(new XMLReader(xml));
    // Writing the reloaded tree gives identical text, and the attribute keeps both its CR LF and
    // its bare LF line breaks.
    assertEquals(xml, back.getXML());
    assertEquals("a \"quoted\"\r\nsecond line\nthird", back.get(0).getStringAttribute("text"));
  }

  @Test
  public void readerTakesAPathAndIteratorWalksPreOrder() throws Exception {
    XMLNode root = new XMLNode("A");
    root.child("B").child("C");
    root.child("D");
    File f = File.createTempFile("tree", ".xml");
    try {
      FileService.saveFile(f, root.getXML());
      XMLNode back = new XMLNode();
      back.load(new XMLReader(f.getPath()));
      StringBuffer order = new StringBuffer();
      // goNext advances before each visit, so the first call lands on the root. ABCD is pre-order:
      // A, then B with its child C, then D.
      for (XMLIterator it = new XMLIterator(back); it.goNext();) {
        order.append(it.getCurrent().getObject());
      }
      assertEquals("ABCD", order.toString());
    } finally {
      f.delete();
    }
    XMLIterator lone = new XMLIterator(new XMLNode("Lone"));
    // On a single node, one goNext reaches it and the next reports the end.
    assertTrue(lone.goNext());
    assertFalse(lone.goNext());
  }

  @Test
  public void emptyTemplateParmDeletesEveryLine() throws Exception {
    TemplateGenerator g = new TemplateGenerator();
    // Lines containing the empty parameter __X are blanked, whether or not they are indented and
    // commented. The lines are rejoined with CR LF, giving two empty lines and then c.
    g.setSource("    //__X a\n__X b\nc");
    g.setEmptyParm("__X");
    assertEquals("\r\n\r\nc", g.getScript());
  }

  @Test
  public void sqlTokenizerJoinsChainedPairs() throws Exception {
    ArrayList tokens = SqlSelectParser.getTokenizer().parse("select a from t left outer join u on a = b");
    StringBuffer texts = new StringBuffer();
    for (int i = 0; i < tokens.size(); i++) {
      texts.append('[').append(((Token) tokens.get(i)).getOriginalText()).append(']');
    }
    assertTrue(texts.toString(), texts.indexOf("[left outer join]") >= 0);
  }

  @Test
  public void datesTruncAndRoundToThePeriodStart() throws Exception {
    // Date's deprecated constructor counts years from 1900 and months from 0. MONTH truncates to
    // day 1 of the same month, and Q rounds a day late in the eighth month up to the first day of
    // the tenth, which is the next quarter start.
    assertEquals(new Date(124, 2, 1), TruncService.trunc(new Date(124, 2, 31, 10, 0), "MONTH"));
    assertEquals(new Date(124, 9, 1), TruncService.round(new Date(124, 7, 20), "Q"));
    assertEquals(new Date(124, 2, 31), TruncService.trunc(new Date(124, 2, 31, 10, 30, 15), "DAY"));
    assertEquals(new Date(124, 2, 31), TruncService.round(new Date(124, 2, 31, 10, 30, 15), "DY"));
    // 2.5 rounds half up to 3.0 at zero decimals.
    assertEquals(3.0, TruncService.round(2.5, 0), 1e-9);
    assertFalse(Compare.gt((Object) new Date(), (Object) "20240131"));
  }

  @Test
  public void filesAndPostsKeepTheirCharacters() throws Exception {
    File f = File.createTempFile("encoded", ".txt");
    // fileEncoding is static, so it is reset to null in finally to keep other tests from
    // inheriting UTF-16.
    FileService.fileEncoding = "UTF-16";
    try {
      FileWriter w = FileService.getFileWriter(f.getPath());
      w.write("caf\u00e9");
      w.close();
      assertEquals("caf\u00e9", FileService.loadFile(f.getPath()));
      assertEquals("caf\u00e9", FileService.loadFile(FileService.getFileReader(f.getPath())));
    } finally {
      FileService.fileEncoding = null;
      f.delete();
    }
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      // The server answers in the platform charset, and the expected text makes the same round
      // trip through that charset, so the check holds even where that charset cannot encode é.
      byte[] body = "caf\u00e9".getBytes(Charset.defaultCharset());
      exchange.sendResponseHeaders(200, body.length);
      OutputStream out = exchange.getResponseBody();
      out.write(body);
      out.close();
    });
    server.start();
    try {
      String url = "http://localhost:" + server.getAddress().getPort() + "/";
      assertEquals(new String("caf\u00e9".getBytes(Charset.defaultCharset()), Charset.defaultCharset()),
          URLService.httpPost(url, "q", "x"));
    } finally {
      server.stop(0);
    }
  }
}
