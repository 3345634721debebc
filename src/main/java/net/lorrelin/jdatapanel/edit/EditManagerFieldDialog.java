/*
 * Shows a field's editor in a separate undecorated frame placed next to the field being edited.
 * setFieldInstance passes the field to the superclass and then calls resize. resize takes the
 * popup size from the field size, where a percentage rate wins over a fixed width or height. It
 * puts the popup below the field, or above it or right-aligned when it would overflow the
 * outermost ancestor's bounds. When the frame loses focus, closeDialog stores the value through
 * returnValue, hides the frame and tells the data panel. Subclasses must set container, and dialog
 * must exist, before resize runs, because resize uses both without a null check.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.util.xml.XMLNode;

public abstract class EditManagerFieldDialog extends EditManager
		implements WindowFocusListener {

	public final static String WIDTHRATE = "widthRate";
	public final static String HEIGHTRATE = "heightRate";
	public final static String DIALOGHEIGHT = "dialogHeight";
	public final static String DIALOGWIDTH = "dialogWidth";
	public final static String DATADICTIONARY = "DataDictionary";
	public final static String ISSCROLL = "isScroll";
	public final static String SCROLLMODE = "scrollMode";
	public final static String DIALOGBACKCOLOR = "dialogBackColor";
	public final static String DIALOGFORECOLOR = "dialogForeColor";
	public final static String DIALOGFONTFAMILY = "fontFamily";
	public final static String DIALOGFONTSIZE = "dialogFontSize";
	/**
	 * Of these names, only the width and height rates, the fixed sizes and DataDictionary are read
	 * by acceptChange and written by getDefinition in this class.
	 */
	public final static String[] ATTRIBUTESLIST = { DATADICTIONARY,
			DIALOGBACKCOLOR,
			DIALOGFONTFAMILY,
			DIALOGFONTSIZE,
			DIALOGFORECOLOR,
			DIALOGHEIGHT,
			DIALOGWIDTH,
			ISSCROLL,
			SCROLLMODE,

			HEIGHTRATE,
			WIDTHRATE, };

	/**
	 * Filled on the first call to getRootBounds and reused by every later call.
	 */
	protected Container topContainer;
	/**
	 * The subclass's editing component; resize sizes it to the popup and getComponent returns it.
	 */
	protected JComponent container;
	/**
	 * Stays null when the environment is headless, because the constructor returns before creating
	 * it.
	 */
	protected JFrame dialog;

	protected Border border;

	/**
	 * A percentage of the field's size; a value of zero or less makes resize fall back to
	 * dialogWidth or dialogHeight.
	 */
	protected int widthRate;
	protected int heightRate;

	protected int dialogWidth;
	protected int dialogHeight;

	protected String dataDictionaryName;

	/**
	 * Resizes first, so the caller gets the component at the current popup size.
	 */
	@Override
	public JComponent getComponent() {
		resize();
		return container;
	}

	protected void setComponent(JComponent component) {
		container = component;
	}

	public String getDataDictionaryName() {

		return dataDictionaryName;
	}

	protected void setDataDictionaryName( String dataDictionaryName) {

		this.dataDictionaryName = dataDictionaryName;
	}

	@Override
	public JComponent getEditControl() {
		resize();
		return control;
	}

	public int getHeight() {
		return dialogHeight;
	}

	public void setHeight( int height) {
		dialogHeight = height;
	}

	public int getWidth() {
		return dialogWidth;
	}

	public void setWidth( int width) {
		dialogWidth = width;
	}

	public int getHeightRate() {
		return heightRate;
	}

	public void setHeightRate( int dialogHeightRate) {
		heightRate = dialogHeightRate;
	}

	/**
	 * Keeps the visible flag and the frame in step, and raises the frame or sends it back so it
	 * doesn't stay over the panel after closing.
	 */
	@Override
	public void setVisible( boolean state) {
		super.setVisible(state);
		visible = state;

		if (dialog != null) {
			dialog.setVisible(state);
			if (state)
				dialog.toFront();
			else
				dialog.toBack();
		}
	}

	public int getWidthRate() {
		return widthRate;
	}

	public void setWidthRate( int dialogWidthRate) {
		widthRate = dialogWidthRate;
	}

	/**
	 * Attributes the superclass handles take priority. A non-numeric size throws
	 * NumberFormatException from parseInt. showArrow is true only for a case-insensitive "true".
	 * Any other name returns false.
	 */
	@Override
	public boolean acceptChange( String attribName, String attribValue) {
		if (super.acceptChange(attribName, attribValue))
			return true;
		else {
			if (attribName.equalsIgnoreCase(WIDTHRATE))
				setWidthRate(Integer.parseInt(attribValue));

			else if (attribName.equalsIgnoreCase(HEIGHTRATE))
				setHeightRate(Integer.parseInt(attribValue));

			else if (attribName.equalsIgnoreCase(DIALOGWIDTH))
				setWidth(Integer.parseInt(attribValue));

			else if (attribName.equalsIgnoreCase(DIALOGHEIGHT))
				setHeight(Integer.parseInt(attribValue));

			else if (attribName.equalsIgnoreCase("showArrow"))
				setShowArrowButton("true".equalsIgnoreCase(attribValue));
			else if (attribName.equalsIgnoreCase(DATADICTIONARY))
				setDataDictionaryName(attribValue);
			else
				return false;

			return true;
		}
	}

	/**
	 * Climbs getParent from dataPanel to the topmost ancestor; returns null when dataPanel is
	 * null.
	 */
	public Container getTopContainer() {

		Container tcon = null;
		Container pcon = dataPanel;

		while (pcon != null) {
			tcon = pcon;
			pcon = pcon.getParent();
		}
		return tcon;
	}

	/**
	 * Shrinks the top container's bounds by 4 pixels on each side, so 0,0,800,600 becomes
	 * 4,4,792,592; resize tests the popup's screen position against this area.
	 */
	public Rectangle getRootBounds() {

		if (topContainer == null)
			topContainer = getTopContainer();

		Rectangle r = null;

		if (topContainer != null) {
			r = topContainer.getBounds();
			r.setLocation((int) r.getX() + 4, (int) r.getY() + 4);
			r.setSize((int) r.getWidth() - 8, (int) r.getHeight() - 8);
		}

		return r;
	}

	@Override
	public void resize() {

		// Example: a field at 10,20 sized 100x20 with widthRate 150 and dialogHeight 100 gives a
		// 150x100 popup.
		if ((dataPanel != null) && (fieldInstance != null)) {

			int style = fieldInstance.get().getBorder();
			int x = fieldInstance.getX();
			int y = fieldInstance.getY();
			int bw = dataPanel.getRenderer().getBorderWidth(style);
			int bh = dataPanel.getRenderer().getBorderHeight(style);

			int w0 = fieldInstance.getWidth();
			int h0 = fieldInstance.getHeight();

			int w_d = w0;
			int h_d = h0;

			if (widthRate > 0)
				w_d = (w0 * widthRate) / 100;
			else if (dialogWidth > 0)
				w_d = dialogWidth;

			if (heightRate > 0)
				h_d = (h0 * heightRate) / 100;
			else if (dialogHeight > 0)
				h_d = dialogHeight;

			int ax;
			int ay;

			Rectangle rootBounds = getRootBounds();
			Point p = dataPanel.getLocationOnScreen();
			int x1 = x + (int) p.getX();
			int y1 = y + (int) p.getY();

			// Without root bounds, the popup always opens below the field with its left edge
			// aligned to the field.
			if (rootBounds == null) {
				ax = x - bw;
				ay = y + h0 + bh;
			} else {

				// On right overflow the popup's right edge lines up with the field's right edge;
				// in the example ax = 10 + 100 - 150 + bw = bw - 40.
				if (x1 + w_d > rootBounds.getX() + rootBounds.getWidth()) {

					ax = x + w0 - w_d + bw;

				} else {
					ax = x - bw;
				}

				// On bottom overflow the popup opens above the field, at 20 - 100 - bh in the
				// example.
				if (y1 + h_d > rootBounds.getY() + rootBounds.getHeight()) {
					ay = y - h_d - bh;
				} else {
					ay = y + h0 + bh;
				}
			}

			container.setSize(w_d, h_d);
			Point cpoint = new Point(ax, ay);
			// ax and ay are relative to dataPanel, so they are converted to screen coordinates
			// before the frame is moved.
			SwingUtilities.convertPointToScreen(cpoint, dataPanel);
			dialog.setLocation(cpoint);
			dialog.setFocusableWindowState(true);
			dialog.setSize(w_d, h_d);

		}
	}

	@Override
	public boolean setFieldInstance( JDataPanelObjectInstance dataPanelObjectInstance) {

		// If the superclass rejects the instance, the method returns false without resizing or
		// focusing.
		if (!super.setFieldInstance(dataPanelObjectInstance))
			return false;

		resize();
		if (container != null)
			dialog.setBackground(container.getBackground());

		dialog.requestFocus();
		return true;
	}

	public void closeDialog() {

		// The value is written back before hiding, so the panel repaints with the new text.
		returnValue();
		setVisible(false);

		if (dataPanel != null) {
			dataPanel.dialogClosed(this);
			dataPanel.repaint();
		}
	}

	public void windowGainedFocus( WindowEvent e) {
	}

	/**
	 * Clicking anywhere outside the popup commits the value and closes it.
	 */
	public void windowLostFocus( WindowEvent e) {
		closeDialog();
	}

	public EditManagerFieldDialog() {
		isDialog = true;
		showArrowButton = true;
		title = "FieldDialog";

		// With both rates at zero, these defaults give a 200x100 popup.
		setHeight(100);
		setWidth(200);

		// Without a display (a model built on a server) there is no frame to edit in.
		if (java.awt.GraphicsEnvironment.isHeadless())
			return;
		dialog = new JFrame();

		dialog.getRootPane().setBorder(
				BorderFactory.createLineBorder(Color.darkGray, 1));

		dialog.addWindowFocusListener(this);

		dialog.setFocusable(true);
		dialog.setResizable(false);
		dialog.setUndecorated(true);
		dialog.setEnabled(true);
		dialog.pack();
	}

	@Override
	public XMLNode getDefinition() {
		// Writes the same attribute names that acceptChange and setDefinition read, so a saved
		// definition can be loaded again.
		XMLNode xmlNode = super.getDefinition();
		xmlNode.setAttribute(WIDTHRATE, widthRate);
		xmlNode.setAttribute(HEIGHTRATE, heightRate);
		xmlNode.setAttribute(DIALOGHEIGHT, dialogHeight);
		xmlNode.setAttribute(DIALOGWIDTH, dialogWidth);
		xmlNode.setAttribute("showArrow", showArrowButton);
		xmlNode.setAttribute(DATADICTIONARY, dataDictionaryName);
		return xmlNode;
	}

	@Override
	public void setDefinition( XMLNode xmlDefinition) {
		// The superclass gets the node even when it is null; only this class's own fields are
		// skipped then.
		super.setDefinition(xmlDefinition);

		if (xmlDefinition == null)
			return;

		XMLNode xmlNode = xmlDefinition;
		widthRate = xmlNode.getIntAttribute(WIDTHRATE);
		heightRate = xmlNode.getIntAttribute(HEIGHTRATE);
		dialogHeight = xmlNode.getIntAttribute(DIALOGHEIGHT);

		dialogWidth = xmlNode.getIntAttribute(DIALOGWIDTH);
		showArrowButton = xmlNode.getBooleanAttribute("showArrow");
		dataDictionaryName = xmlNode.getStringAttribute(DATADICTIONARY);
	}
}
