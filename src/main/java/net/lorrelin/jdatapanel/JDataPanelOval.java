package net.lorrelin.jdatapanel;

/**
 * Oval filling the object's bounds, drawn like a rectangle.
 */
public class JDataPanelOval extends JDataPanelGraphicObject
{
  public JDataPanelOval() {
    super();
    type = JDataPanelObjectType.Oval;
  }
}
