/*
 * Drawing state with type code 12, matching the factory's case 12. It paints the drag rectangle
 * and calls addButton on the design panel when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateButton
    extends DesignState {

  public DesignStateButton() {
    super();
    type = 12;
  }

  public DesignStateButton(JDataDesignPanel target) {
    super(target);
    type = 12;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addButton();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
