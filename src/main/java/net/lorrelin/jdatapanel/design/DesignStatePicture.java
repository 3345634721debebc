/*
 * Drawing state with type code 7, matching the factory. It paints the drag rectangle and calls the
 * design panel's addPicture when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStatePicture
    extends DesignState {

  public DesignStatePicture() {
    super();
    type = 7;
  }

  public DesignStatePicture(JDataDesignPanel target) {
    super(target);
    type = 7;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addPicture();
  }

  public void paint() {
    designPanel.drawSelectionRectangle();
  }

}
