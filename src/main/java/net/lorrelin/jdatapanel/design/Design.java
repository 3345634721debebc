/*
 * Applet that places one JDataPanelBuilder at its origin with a fixed 640 by 480 size.
 */
package net.lorrelin.jdatapanel.design;

import java.applet.Applet;
import java.awt.Dimension;

public class Design extends Applet
{
  /**
   * The builder is created when the field is initialised, so it already exists when the
   * constructor sizes and adds it.
   */
  protected JDataPanelBuilder panelBuilder = new JDataPanelBuilder();

  public void init(){}

  public String getAppletInfo()
  {
    return "Demo Rally Form Preview Applet";
  }
  
  public Design()
  {
    panelBuilder.setLocation(0, 0);
    panelBuilder.setSize(640, 480);
    panelBuilder.setPreferredSize(new Dimension(640, 480));
    add(panelBuilder);
  }
}
