package net.lorrelin.rallysyntax;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;

import org.junit.Test;

import net.lorrelin.util.xml.XMLNode;

public class RallySyntaxParserTest {

  private static String outline(XMLNode n) {
    StringBuilder s = new StringBuilder(n.getObject() + " " + n.getName());
    for (int i = 0; i < n.size(); i++)
      s.append(i == 0 ? " (" : ", ").append(outline(n.get(i)));
    return n.size() > 0 ? s.append(")").toString() : s.toString();
  }

  @Test
  public void reportParsesIntoTheAppTreeWithFormObjectsPlacedByTheirStructure() throws Exception {
    RallySyntaxParser parser = new RallySyntaxParser();
    parser.loadDefinition(RallyReportSyntax.getSyntax());
    parser.parse(new FileReader(getClass().getResource("two-forms-report.txt").getFile()));
    RallyApp app = (RallyApp) parser.getRoot().recognizer;
    assertEquals("RallyApplication ORDERS (DSD CUST_DSD (DSDField CUST_ID), "
        + "DSD ORD_DSD (DSDField ORD_NO, DSDField ORD_CUST), Form CUST_FORM (FormField CUST_ID), "
        + "Form ORD_FORM (FormField ORD_NO, FormGroup ORD_FORM.LINES (FormField ORD_CUST)), ADL ORD_ADL)",
        outline(app));
    assertEquals("\r\n      BEGIN\r\n        CALL CUST_ADL;\r\n      END\r\n",
        app.findSubObjectByName("ORD_ADL").getProperty(RallyADL.SCRIPT));
  }
}
