/*
 * Drawing state with type code 9, matching the factory. It paints the drag rectangle and calls the
 * design panel's addRoundRect when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateRoundRect
    extends DesignState {

  public DesignStateRoundRect() {
    super();
    type = 9;
  }

  public DesignStateRoundRect(JDataDesignPanel target) {
    super(target);
    type = 9;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addRoundRect();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
