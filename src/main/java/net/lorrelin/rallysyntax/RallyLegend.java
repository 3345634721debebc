/*
 * Describes a legend entry: the item code is the name without an LREP prefix, the text falls back
 * to the name, and generateJava emits them with the raw LegendText attribute.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.Log;

public class RallyLegend extends RallySyntaxRecognizer {

  public String getLegendItem() {
  String name = getName();
  // Names of four characters or fewer, including exactly LREP, are returned unchanged and logged.
  if (name.length() > 4 && name.substring(0,4).equalsIgnoreCase("LREP"))
    name = name.substring(4);
  else {
    Log.getInstance().logUnique("Non-LREP legend: " + name);
  }
  return name;
  }

  public String getLegendText() {
  String text = getCompressedText("LegendText",true);
  if (text.length() == 0)
    text = getName();
  return text;
  }

  public String generateJava() {
  StringBuffer b = new StringBuffer();
  b .append(getName())
    .append("\r\n")
    .append(getLegendItem())
    .append("\r\n")
    .append(getLegendText())
    .append("\r\n")
    .append(getStringAttribute("LegendText"));
  return b.toString();
  }

  public RallyLegend() {
    super();
    type = TypeLegend;
  }

  public RallyLegend(String name) {
    super(name);
    type = TypeLegend;
  }
}
