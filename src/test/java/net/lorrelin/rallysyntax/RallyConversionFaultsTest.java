/*
 * Exercises small converter cases directly, without parsing a report. It covers a DSD on an
 * indexed-file base, a conditional list of values, date and number picture translation, a quoted
 * date literal, and cutting a menu choice's label out of the screen rows.
 */
package net.lorrelin.rallysyntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.lorrelin.jdatapanel.JDataPanelDialogCondition;
import net.lorrelin.util.xml.XMLNode;

public class RallyConversionFaultsTest {

  @Test
  public void dsdOfAnotherBaseAndConditionalLovGiveTheirOwnOutput() {
    RallyDSD dsd = (RallyDSD) RallySyntaxRecognizer.factory("DSD");
    dsd.setName("RMS_DSD");
    dsd.setProperty("DSDBase", "RMS - Indexed file");
    assertEquals("", dsd.generateJava());
    assertTrue(dsd.generateXmlDefinition().contains("RMS_DSD"));

    RallyFormConditionalLOV lov = new RallyFormConditionalLOV("F.LOV");
    lov.setProperty("LOVSelectItem", "If equal");
    lov.setProperty("LOVComparisonField", "F.A");
    lov.setProperty("LOVDefaultFieldName", "B");
    // The comparison field F.A comes back without its form prefix, as A, and the selection If
    // equal maps to the comparison type EQ.
    JDataPanelDialogCondition condition = (JDataPanelDialogCondition) lov.getPanelObject(null);
    assertEquals("EQ", condition.getComparisonType());
    assertEquals("A", condition.getValueFieldName());
  }

  @Test
  public void picturesAndDateLiteralsTranslateWithoutStrayCharacters() {
    assertEquals("DDD-EE-EE", RallyDateFormat.translate("DDD-DY-dy"));
    assertEquals("+##0; +##0", new RallyNumberFormat().translate("+ZZ9"));
    assertEquals("##0X; ##0X", new RallyNumberFormat().translate("ZZ9\\X"));
    assertEquals("01-JAN-2000", new RallyDSD().cleanDate("\"01-JAN-2000 00:00:00.00\""));
  }

  @Test
  public void menuChoiceLabelEndingAtTheRowEndIsCut() {
    XMLNode choice = new XMLNode("MenuChoice");
    choice.setAttribute("RoamAreaLocationY", 1);
    choice.setAttribute("RoamAreaLocationX", 3);
    choice.setAttribute("RoamAreaSizeHeight", 1);
    choice.setAttribute("RoamAreaSizeWidth", 5);
    // The label sits at the very end of its row, so the roam area reaches the row's last
    // character; the expected text is Quit, with the surrounding blanks dropped.
    assertEquals("Quit", new RallyMenu().getMenuChoiceText(choice, new String[] { "", "  Quit " }));
  }
}
