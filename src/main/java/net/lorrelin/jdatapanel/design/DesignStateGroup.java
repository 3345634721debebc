/*
 * Drawing state with type code 3, matching the factory. It paints the drag rectangle and calls the
 * design panel's addGroup when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateGroup
    extends DesignState {

  public DesignStateGroup() {
    super();
    type = 3;
  }

  public DesignStateGroup(JDataDesignPanel target) {
    super(target);
    type = 3;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addGroup();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
