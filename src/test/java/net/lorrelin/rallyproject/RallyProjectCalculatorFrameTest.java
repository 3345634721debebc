/*
 * Checks that the calculator frame's getStatistics reads a report file and returns a fixed-width
 * table of counts, and that it returns an empty string for a file that is not a report. The frame
 * needs a display, so the test is skipped on headless machines, and the frame is disposed in
 * finally whether or not the assertions pass.
 */
package net.lorrelin.rallyproject;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Test;

public class RallyProjectCalculatorFrameTest {

  /**
   * Turns a resource of the rallysyntax test package into a file-system path, because
   * getStatistics is given a path string rather than a stream.
   */
  private static String path(String name) throws Exception {
    return new File(RallyProjectCalculatorFrameTest.class.getResource("/net/lorrelin/rallysyntax/" + name).toURI()).getPath();
  }

  @Test
  public void reportFileGivesItsStatisticsAndOtherFilesNone() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    RallyProjectCalculatorFrame frame = new RallyProjectCalculatorFrame();
    try {
      assertEquals("Statistics for the Rally application\r\n\r\n"
          + "Menus              1\r\n" + "ADLs               1\r\n" + "ADL Script Lines   3\r\n"
          + "Form Packets       1\r\n" + "Form/Reports       1\r\n" + "Form Fields        2\r\n"
          + "DSDs               1\r\n" + "Global Variables   1\r\n",
          frame.getStatistics(path("small-report.txt")));
      assertEquals("", frame.getStatistics(path("not-a-report.txt")));
    } finally {
      frame.dispose();
    }
  }
}
