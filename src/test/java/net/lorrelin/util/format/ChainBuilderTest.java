/*
 * Runs ChainBuilder.main and compares its three printed lines. It then formats and parses dates
 * through FormattingFactory links, each built from a pattern and a type name.
 */
package net.lorrelin.util.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.Test;

public class ChainBuilderTest {

  @Test
  public void mainFormatsAndParsesThroughTheFactory() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try {
      System.setOut(new PrintStream(b, true, "UTF-8"));
      ChainBuilder.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    // Splitting on \r?\n accepts either line ending from the printed output.
    String[] lines = b.toString("UTF-8").split("\r?\n");
    // The currency sign depends on the default locale, so only the digits are compared.
    lines[1] = lines[1].substring(lines[1].indexOf('1'));
    assertArrayEquals(new String[] { "1.23456E70",
        "123456" + "0".repeat(65) + ".00", "1.2344E43" }, lines);
  }

  @Test
  public void datePatternWithoutSeparatorsFormatsAndParses() throws Exception {
    assertEquals("WED 20240131", FormattingFactory.get().getFormatLink("EEE yyyyMMdd", "Date")
        .format(new Date(124, 0, 31)));
    Date d = (Date) FormattingFactory.get().getFormatLink("yyyyMMdd", "Date").parse("20240131");
    // Date months count from 0 and years from 1900, so the check adds 1900 back to the year and
    // expects month 0.
    assertEquals("2024-0-31", (d.getYear() + 1900) + "-" + d.getMonth() + "-" + d.getDate());
  }
}
