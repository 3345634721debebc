/*
 * Moves the current selection, either by arrow keys or by mouse drag, through
 * DesignSelection.move. It sets type code 2, which has no case in DesignStateFactory. Press,
 * release and paint are left empty, so this state draws nothing of its own.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class DesignStateMove
    extends DesignState {

  public DesignStateMove() {
    super();
    type = 2;
  }

  public DesignStateMove(JDataDesignPanel panel) {
    super(panel);
    type = 2;
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  /**
   * An arrow key gives a step of 1 pixel, and holding Shift multiplies it by 4, so Shift+Left
   * moves by (-4, 0). Any other key leaves both offsets at 0, and move is still called.
   */
  public void keyReleased(KeyEvent e) {
    int x = 0;
    int y = 0;

    //move left,up,right,down
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT:
        x = -1;
        y = 0;
        break;
      case KeyEvent.VK_UP:
        x = 0;
        y = -1;
        break;
      case KeyEvent.VK_RIGHT:
        x = 1;
        y = 0;
        break;
      case KeyEvent.VK_DOWN:
        x = 0;
        y = 1;
        break;
      default:
        break;
    }
    if (e.isShiftDown()) {
      x = x * 4;
      y = y * 4;
    }
    designPanel.getDesignSelection().move(x, y);
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Moves by the offset the panel reports, then resets the start to the current point so that the
   * next drag event is measured from here.
   */
  public void mouseDragged(MouseEvent e) {
    designPanel.setFinish(e.getX(), e.getY());
    int x = designPanel.getDX();
    int y = designPanel.getDY();
    designPanel.getDesignSelection().move(x, y);
    designPanel.setStart(e.getX(), e.getY());
  }

  public void paint() {
  }

}
