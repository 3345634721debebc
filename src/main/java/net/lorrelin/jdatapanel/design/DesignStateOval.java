/*
 * Drawing state with type code 10, matching the factory. It paints the drag rectangle and calls
 * the design panel's addOval when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateOval
    extends DesignState {

  public DesignStateOval() {
    super();
    type = 10;
  }

  public DesignStateOval(JDataDesignPanel target) {
    super(target);
    type = 10;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addOval();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
