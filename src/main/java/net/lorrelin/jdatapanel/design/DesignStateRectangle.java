/*
 * Drawing state with type code 8, matching the factory. It paints the drag rectangle and calls the
 * design panel's addRectangle when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateRectangle
    extends DesignState {

  public DesignStateRectangle() {
    super();
    type = 8;
  }

  public DesignStateRectangle(JDataDesignPanel target) {
    super(target);
    type = 8;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addRectangle();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
