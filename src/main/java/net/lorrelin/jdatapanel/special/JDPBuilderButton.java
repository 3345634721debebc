/*
 * A borderless button that shows its own border, and its paired neighbor's, while the mouse is
 * over it, and acts as one choice inside a JDPBuilderButtonPanel. Releasing the mouse on it copies
 * its action and tooltip to the panel's parent button and hides the panel, so the parent button
 * takes on the chosen command.
 */
package net.lorrelin.jdatapanel.special;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class JDPBuilderButton extends JButton implements MouseListener {
    public JDPBuilderButton() {
        super();
        this.addMouseListener(this);
        this.setBorderPainted(false);
    }
    public JDPBuilderButton(Action a) {
        super(a);
        this.addMouseListener(this);
        this.setBorderPainted(false);
    }
    public JDPBuilderButton(Icon icon) {
        super(icon);
        this.addMouseListener(this);
        this.setBorderPainted(false);
    }
    public JDPBuilderButton(String text) {
        super(text);
        this.addMouseListener(this);
        this.setBorderPainted(false);
    }
    public JDPBuilderButton(String text, Icon icon) {
        super(text, icon);
        this.addMouseListener(this);
        this.setBorderPainted(false);
    }
    /** couple item */
    protected JDPBuilderButton neighbor;
    /**
     * The neighbor's border is switched on and off together with this button's on hover; null
     * means no pairing.
     */
    public void setNeighbor(JDPBuilderButton b) { this.neighbor = b; }
    public JDPBuilderButton getNeighbor() { return neighbor; }

    /** parental JDPBuilderButton panel */
    protected JDPBuilderButtonPanel panel;
    public void setPanel(JDPBuilderButtonPanel panel) { this.panel = panel; }

    public void mouseClicked(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {
        // Without a panel set through setPanel, or without a parent button on that panel, the
        // release does nothing.
        if (panel == null) return;
        JDPBuilderButton b = panel.getParentButton();
        if (b == null) return;
        b.setAction(this.getAction());
        b.setToolTipText(this.getToolTipText());
        panel.setVisible(false);
    }

    public void mouseEntered(MouseEvent e) {
        this.setBorderPainted(true);
        if (neighbor != null) neighbor.setBorderPainted(true);
    }

    public void mouseExited(MouseEvent e) {
        this.setBorderPainted(false);
        if (neighbor != null) neighbor.setBorderPainted(false);
    }
}
