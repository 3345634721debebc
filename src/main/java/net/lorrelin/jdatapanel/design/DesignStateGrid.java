/*
 * Drawing state with type code 16, matching the factory. It paints the drag rectangle and calls
 * the design panel's addGrid when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateGrid
    extends DesignState {

  public DesignStateGrid() {
    super();
    type = 16;
  }

  public DesignStateGrid(JDataDesignPanel target) {
    super(target);
    type = 16;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addGrid();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
