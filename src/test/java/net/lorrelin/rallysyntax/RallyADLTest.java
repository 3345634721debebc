/*
 * Parses a sample report, takes the script of its COUNT_ADL object, and runs that script through
 * the ADL tokenizer, reader and parser. It then compares a bracketed rendering of the resulting
 * tree with the expected one. A second test checks that four blanks count as indent level 4, and
 * that blank lines pass through the transform.
 */
package net.lorrelin.rallysyntax;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;

import org.junit.Test;

import net.lorrelin.rallyadlservice.RallyADLItem;
import net.lorrelin.rallyadlservice.RallyADLKey_GLOBALVARIABLE;
import net.lorrelin.rallyadlservice.RallyADLKey_ROOT;
import net.lorrelin.rallyadlservice.RallyADLParser;
import net.lorrelin.rallyadlservice.RallyADLReader;
import net.lorrelin.rallyadlservice.RallyADLTokenizer;
import net.lorrelin.rallyadlservice.RallyDictionary;

public class RallyADLTest {

  private static String tree(RallyADLItem item) {
    StringBuilder s = new StringBuilder(item.getText());
    for (int i = 0; i < item.size(); i++)
      s.append(i == 0 ? "(" : " ").append(tree((RallyADLItem) item.getSubItem(i)));
    return item.size() > 0 ? s.append(")").toString() : s.toString();
  }

  @Test
  public void scriptParsesIntoStatementsBlocksAndOperatorsByPrecedence() throws Exception {
    RallySyntaxParser report = new RallySyntaxParser();
    report.loadDefinition(RallyReportSyntax.getSyntax());
    report.parse(new FileReader(getClass().getResource("adl-report.txt").getFile()));
    RallyApp app = (RallyApp) report.getRoot().recognizer;
    RallyDictionary dictionary = new RallyDictionary(app);
    String script = ((RallyADL) app.findSubObjectByName("COUNT_ADL")).getStringAttribute(RallyADL.SCRIPT);

    // as RallyADL.generateJava parses it
    RallyADLItem head = new RallyADLItem();
    RallyADLKey_ROOT key = new RallyADLKey_ROOT();
    key.setDictionary(dictionary);
    head.setKey(key);
    RallyADLParser parser = new RallyADLParser(key);
    parser.setReader(new RallyADLReader(new RallyADLTokenizer(dictionary).parse(script)));
    parser.parse(head);
    // After the main parse, parseLevel runs on the same head for levels 1, 2 and 3 in that order.
    // The expected tree shows the grouping this produces, such as * nested inside + for G_COUNT *
    // 2 + 1.
    for (int level = 1; level <= 3; level++)
      parser.parseLevel(head, level);

    assertEquals("(BEGIN(:=(I 0) ; :=(G_COUNT +(*(G_COUNT 2) 1)) ; "
        + "IF(>=(G_COUNT 10) AND <>(I 1) THEN :=(G_COUNT -(G_COUNT 10)) ; "
        + "ELSE IF(<(G_COUNT 5) THEN :=(G_COUNT -(1)) ;) ELSE(BEGIN(:=(I +(I 1)) ; END) ;)) "
        + "WHILE(<(I 3) DO :=(I +(I 1)) ;) IF(>(I 3) THEN RETURN(;) ELSE(CALL(CUST_ADL ;))) "
        + "DB_GET_FIRST(((CUST_DSD , CUST_DSD.CUST_ID )) ;) END))", tree(head));
    // Walks from BEGIN to its third child, the assignment to G_COUNT, and takes that assignment's
    // first operand, to check that the dictionary typed it as a global variable.
    assertEquals(RallyADLKey_GLOBALVARIABLE.class, head.getSubItem(0).getSubItem(2).getSubItem(0).key.getClass());
  }

  @Test
  public void blankLinesOfAScriptTransformWithoutAborting() {
    assertEquals(4, RallyADLTransform.indentLevel("    "));
    assertEquals("[\r\n]", new RallyADLTransform().transform("\r\n\r\n").toString());
  }
}
