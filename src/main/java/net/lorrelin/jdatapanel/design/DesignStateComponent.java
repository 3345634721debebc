/*
 * Drawing state with type code 14, matching the factory. It paints the drag rectangle and calls
 * the design panel's addComponent when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateComponent
    extends DesignState {

  public DesignStateComponent() {
    super();
    type = 14;
  }

  public DesignStateComponent(JDataDesignPanel target) {
    super(target);
    type = 14;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addComponent();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
