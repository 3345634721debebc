/*
 * Scroll bar that hides itself after the pointer leaves it and reappears when the pointer returns
 * over its area. Leaving starts a repeating Swing timer that first fires after one second and then
 * every half second, calling setVisible(false). Entering the bar, changing its value or showing it
 * stops the timer. While hidden, the bar gets no mouse events, so it listens to its parent's mouse
 * motion instead and removes that listener once the pointer is back.
 */
package net.lorrelin.jdatapanel.controls;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollBar;
import javax.swing.Timer;

public class ExScrollBar
    extends JScrollBar
    implements MouseListener, MouseMotionListener, AdjustmentListener
{
  protected Timer timer;
  protected boolean stopTimer;

  public ExScrollBar()
  {
    resetState();

    addMouseListener(this);
    addAdjustmentListener(this);
  }

  public ExScrollBar(int orientation)
  {
    super(orientation);
    resetState();

    addMouseListener(this);
    addAdjustmentListener(this);


  }

  public ExScrollBar(int orientation,
                     int value,
                     int extent,
                     int min,
                     int max)
  {
    super(orientation,
          value,
          extent,
          min,
          max);

    resetState();

    addMouseListener(this);
    addAdjustmentListener(this);

  }

  public void setVisible(boolean value)
  {
    if (value && timer != null)
    {
      timer.stop();
    }
    super.setVisible(value);
  }


  public void mouseClicked(MouseEvent e)
  {

  }

  public void mousePressed(MouseEvent e)
  {

  }

  public void mouseReleased(MouseEvent e)
  {

  }


  public void mouseEntered(MouseEvent e)
  {
    if (timer != null)
    {
      timer.stop();
    }


  }

  public void mouseExited(MouseEvent e)
  {
    // The timer is created on the first exit and reused by later exits.
    if (timer == null)
    {
      timer = new Timer(500,
                        new ActionListener()
      {

        public final void actionPerformed(ActionEvent e)
        {
          setVisible(false);
        }
      });

      timer.setInitialDelay(1000);

    }

    // The parent's motion events let mouseMoved notice the pointer coming back after the bar has
    // been hidden.
    getParent().addMouseMotionListener(this);
    timer.start();
  }

  public void mouseDragged(MouseEvent e)
  {
  }

  public void mouseMoved(MouseEvent e)
  {
    // These event coordinates are in the parent's space, the same space getBounds uses, so the
    // containment test matches the bar's area.
    Point p = new Point(e.getX(), e.getY());
    if (getBounds().contains(p))
    {
      if (timer != null)
      {
        timer.stop();
      }
      setVisible(true);
      Container owner = getParent();
      if (owner != null)
      {
        owner.removeMouseMotionListener(this);
      }
    }

  }

public void adjustmentValueChanged(AdjustmentEvent e)
{
    if (timer != null)
    {
      timer.stop();
    }
}

  private final void resetState()
  {
    timer = null;
    stopTimer = false;

  }

}
