/*
 * Runs the legend converter's main from end to end. The test writes a help file holding one error
 * entry and one legend entry, captures standard output as UTF-8, and loads the printed XML. It
 * then checks the error's id and text, and the legend's four coordinates and text.
 */
package net.lorrelin.rallysyntax;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import net.lorrelin.util.FileService;
import net.lorrelin.util.xml.XMLNode;

import org.junit.Test;

public class LegendConvertTest {

  @Test
  public void helpFileBecomesMessagesXml() throws Exception {
    File in = new File("c:\\h.dat");
    FileService.saveFile(in, "$e$1001\n$help$\nRecord not found.\nCheck the key $*$\n"
        + "$l$LREP01\n$lsy$22\n$lsx$1\n$ley$23\n$lex$80\nPress F1 for help\n$*$\n");
    // Standard output is swapped here and restored in finally, where the input file is also
    // deleted, so a failing conversion leaves neither the redirected stream nor the file behind.
    PrintStream out = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try {
      System.setOut(new PrintStream(b, true, "UTF-8"));
      LegendConvert.main(new String[0]);
    } finally {
      System.setOut(out);
      in.delete();
    }
    XMLNode m = new XMLNode();
    m.load(b.toString("UTF-8"));
    assertEquals("Messeges", m.getObject());
    XMLNode error = m.findSubObject("error").get(0);
    assertEquals("1001", error.getStringAttribute("id"));
    assertEquals("Record not found.\r\nCheck the key", error.getNodeValue());
    XMLNode legend = m.findSubObject("legend").get(0);
    assertEquals("22 1 23 80", legend.getStringAttribute("sy") + " " + legend.getStringAttribute("sx")
        + " " + legend.getStringAttribute("ey") + " " + legend.getStringAttribute("ex"));
    assertEquals("Press F1 for help", legend.getNodeValue());
  }
}
