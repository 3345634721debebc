/*
 * Feeds report text to the syntax parser, with the report definition loaded, and checks the
 * resulting application tree through a compact outline. One test reads a report with two forms and
 * also checks that an ADL keeps its script lines with their CR LF endings. The other test parses
 * an inline DSD whose Sorted By clause is followed by Using Only.
 */
package net.lorrelin.rallysyntax;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;
import java.io.StringReader;

import org.junit.Test;

import net.lorrelin.util.xml.XMLNode;

public class RallySyntaxParserTest {

  /**
   * Prints the object type and the name, then the children in parentheses separated by commas. For
   * example, a DSD named C_DSD with one field gives DSD C_DSD (DSDField ID). A node whose name is
   * empty leaves a double blank, as in FromClause  (TableAlias C).
   */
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

  @Test
  public void sortedByEndsAtUsingOnlySoTheDsdKeepsItsOrderAndFields() {
    RallySyntaxParser parser = new RallySyntaxParser();
    parser.loadDefinition(RallyReportSyntax.getSyntax());
    parser.parse(new StringReader("RALLY REPORT T\n\n1  DSD  C_DSD\n    This DSD is based on Oracle Rdb\n"
        + "    The source statement:\n      All Records\n      From C Which Is CUST \n"
        + "      Sorted By Ascending C.ID\n      Using Only C.ID\n\n2  DSD Field  C_DSD.ID\n"
        + "    Internal data type: CHAR (10)\n"));
    XMLNode dsd = ((RallyApp) parser.getRoot().recognizer).findSubObjectByName("C_DSD");
    // The order clause stops before Using Only, and the DSD still gets its FROM alias, its
    // database field and its one DSD field.
    assertEquals("Ascending C.ID: DSD C_DSD (FromClause  (TableAlias C), DBFieldsList  (DBField C.ID), DSDField ID)",
        dsd.getProperty("OrderByClause") + ": " + outline(dsd));
  }
}
