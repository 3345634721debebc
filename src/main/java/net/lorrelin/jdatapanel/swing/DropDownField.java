/*
 * Combines a JMaskEdit text part on the left and a button on the right into one component, placing
 * both by hand in resize because doLayout does nothing. resize runs after setSize, on resize
 * events and in setVisible. Mouse clicks on a child that has this component as its listener are
 * passed to the registered IDropDownListener objects: a button click calls dropped, other clicks
 * call closeDrop. Colors and font set on the component are also applied to the text part.
 */
package net.lorrelin.jdatapanel.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DropDownField extends JComponent implements MouseListener, ComponentListener, FocusListener {

	public static final long serialVersionUID = 513281527139L;

	protected JPanel panel;
	protected JMaskEdit text;
	protected JButton dropButton;
	/**
	 * Created on the first addDropDownListener; while null, mouseClicked returns at once.
	 */
	protected ArrayList dropDownListeners;
	
	public DropDownField() { 
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		text = new JMaskEdit();
		text.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		text.setLocation(0, 0);
		text.addMouseListener(this);
		dropButton = new JButton("...");
		dropButton.addMouseListener(this);
		dropButton.setLocation(0, 0);

		BorderLayout bl = new BorderLayout();
		this.setLayout(bl);
		this.addComponentListener(this);
		this.setSize(100, 20);
		this.add(text, BorderLayout.WEST);
		this.add(dropButton, BorderLayout.EAST);
		
		setFocusCycleRoot(true);
		// With traversal keys disabled, Tab and Shift-Tab arrive as key events instead of moving
		// focus.
		setFocusTraversalKeysEnabled(false);
	}

	public DropDownField(String format, int formatType) {
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		text = new JMaskEdit();
		text.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		text.setLocation(0, 0);
		// Unlike the no-argument constructor, the button has no label and only the button gets
		// this as its mouse listener, so clicks in the text never reach closeDrop.
		dropButton = new JButton();
		dropButton.addMouseListener(this);
		dropButton.setLocation(0, 0);

		BorderLayout bl = new BorderLayout();
		this.setLayout(bl);
		this.addComponentListener(this);
		this.add(text, BorderLayout.WEST);
		this.add(dropButton, BorderLayout.EAST);
		this.setBackground(Color.green);
	}

	/**
	 * Left empty so BorderLayout never moves the children; resize sets their bounds itself.
	 */
	public void doLayout() {
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String text) {
		this.text.setText(text);
	}

	/**
	 * resize still runs if super.setVisible throws, because that exception is ignored.
	 */
	public void setVisible(boolean visible) {
		try {
			super.setVisible(visible);
		} catch (Exception e) {
		}
		resize();
	}

	/**
	 * The text part is updated first, ignoring any exception, and then the component itself.
	 */
	public void setBackground(Color color) {
		try {
			text.setBackground(color);
		} catch (Exception e) {
		}
		super.setBackground(color);
	}

	public void setForeground(Color color) {
		try {
			text.setForeground(color);
		} catch (Exception e) {
		}
		super.setForeground(color);
	}

	public void setFont(Font font) {
		try {
			text.setFont(font);
		} catch (Exception e) {
		}
		super.setFont(font);
	}

	public void selectAll() {
		text.selectAll();
	}

	/**
	 * Example: at 100 by 20 the text gets 85 by 22 at x 0 and the button 15 by 22 at x 85, so both
	 * are 2 pixels taller than the component.
	 */
	public void resize() {
		doLayout();
		int w = getWidth();
		int h = getHeight();

		text.setSize(w - 15, h + 2);
		text.setLocation(0, 0);
		dropButton.setSize(15, h + 2);
		dropButton.setLocation(w - 15, 0);
	}

	/**
	 * Both setSize forms place the children again right after the size changes.
	 */
	public void setSize(int w, int h) {
		super.setSize(w, h);
		resize();
	}

	public void setSize(Dimension dim) {
		super.setSize(dim);
		resize();
	}

	public void addDropDownListener(IDropDownListener listener) {
		if (dropDownListeners == null) {
			dropDownListeners = new ArrayList();
		}
		dropDownListeners.add(listener);
	}

	/**
	 * Each listener gets one call per click: dropped if the click came from a JButton, closeDrop
	 * otherwise.
	 */
	public void mouseClicked(MouseEvent me) {
		if (dropDownListeners == null)
			return;
		for (int i = 0; i < dropDownListeners.size(); i++) {
			IDropDownListener listener = (IDropDownListener)dropDownListeners.get(i);
			if (me.getComponent() instanceof JButton)
				listener.dropped();
			else
				listener.closeDrop();
		}
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	/**
	 * Covers size changes made through setBounds, such as by a parent layout, which do not go
	 * through the setSize overrides.
	 */
	public void componentResized(ComponentEvent e) {
		resize();
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void focusGained(FocusEvent fe) {
	}

	public void focusLost(FocusEvent fe) {
	}
}
