package net.lorrelin.jdatapanel;

/**
 * Rectangle drawn with the fore colour as pen and, unless transparent, the back colour as brush.
 */
public class JDataPanelRectangle extends JDataPanelGraphicObject
{
  public JDataPanelRectangle() {
    super();
    type = JDataPanelObjectType.Rectangle;
  }
}
