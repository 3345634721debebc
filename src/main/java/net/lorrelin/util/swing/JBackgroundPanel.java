/*
 * A Swing panel that stretches an optional image over its whole area. Both paint and
 * paintComponent draw the image. When an image is set, paintComponent returns without the
 * superclass step, so the default fill does not cover the picture.
 */
package net.lorrelin.util.swing;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.lorrelin.util.ResourceUtil;

/**
 * Provides a JPanel with BackgroundImage capability
 */

public class JBackgroundPanel extends JPanel implements ImageObserver {
	
protected ImageIcon background;	// Background image for the Panel

public void setBackground(ImageIcon newBkgnd){
	background = newBkgnd;
	}

public void setBackground(String nameOrPath){
	background = ResourceUtil.getResourceIcon(nameOrPath);
	}

	// Always ask for further image updates
public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
	return true;
	}

protected boolean paintBackground(Graphics g) {

	if (background != null){
		// The image is scaled to the panel's current width and height. Passing this panel as the
		// observer means imageUpdate's constant true keeps asking for further notifications while
		// the image loads.
		g.drawImage(background.getImage(),0,0,getWidth(),getHeight(),this);
		return true;
		}
	return false;
	}

public void paint(Graphics g) {

	paintBackground(g);
	super.paint(g);
	}	// Paint

public void paintComponent(Graphics g) {

	// When paintBackground returns false because no image is set, the normal component painting
	// runs instead.
	if  (paintBackground(g)) return;
	super.paintComponent(g);
	}	// paintComponent

private final void initDefaults() {
	background = null;
	}
	
public JBackgroundPanel() {

	super();
	initDefaults();
	background = null;
	}

public JBackgroundPanel(ImageIcon icon) {

	super();
	initDefaults();
	background = icon;
	}

public JBackgroundPanel(String nameOrPath) {

	super();
	initDefaults();
	background = ResourceUtil.getResourceIcon(nameOrPath);
	}


}	// JBackgroundPanel
