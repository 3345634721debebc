/*
 * Drawing state with type code 17, matching the factory. It paints the drag rectangle and calls
 * the design panel's addGroupBox when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateGroupBox
    extends DesignState {

  public DesignStateGroupBox() {
    super();
    type = 17;
  }

  public DesignStateGroupBox(JDataDesignPanel target) {
    super(target);
    type = 17;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addGroupBox();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
