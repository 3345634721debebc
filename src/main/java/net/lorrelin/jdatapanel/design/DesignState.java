package net.lorrelin.jdatapanel.design;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Base of the design states. type holds the DesignStateType code; the handlers do nothing
 * unless a state overrides them.
 */
public abstract class DesignState {

  protected int type;
  protected JDataDesignPanel designPanel;

  public DesignState() {
  }

  public DesignState(JDataDesignPanel target) {
    designPanel = target;
  }

  public int getType() {
    return type;
  }

  public void setPanel(JDataDesignPanel target) {
    designPanel = target;
  }

  public void paint() {
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
  }

}
