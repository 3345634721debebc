/*
 * Drawing state with type code 11, matching the factory. It paints a selection line, not a
 * rectangle, and calls addLine when the mouse is released.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateLine
    extends DesignState {

  public DesignStateLine() {
    super();
    type = 11;
  }

  public DesignStateLine(JDataDesignPanel target) {
    super(target);
    type = 11;
  }

  public void mouseReleased(MouseEvent e) {
    designPanel.addLine();
  }

  public void paint() {
    designPanel.drawSelectionLine();
  }

}
