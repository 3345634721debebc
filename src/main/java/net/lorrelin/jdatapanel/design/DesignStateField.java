/*
 * Drawing state with type code 6, matching the factory. It paints the drag rectangle and calls the
 * design panel's addField when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateField
    extends DesignState {

  public DesignStateField() {
    super();
    type = 6;
  }

  public DesignStateField(JDataDesignPanel target) {
    super(target);
    type = 6;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addField();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
