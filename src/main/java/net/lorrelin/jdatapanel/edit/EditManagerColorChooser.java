/*
 * Edits a field whose text holds a colour as a decimal integer. A DropDownField inside a
 * null-layout JPanel shows the text, and dropping it opens a JColorChooser seeded from that
 * integer. A chosen colour is packed through the field instance's packRGB, written back as text
 * and committed with returnValue, then the editor is hidden. Cancelling the dialog changes
 * nothing.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.controls.DropDownField;
import net.lorrelin.jdatapanel.controls.IDropDownListener;

public class EditManagerColorChooser
						 extends EditManager
 implements ActionListener, IDropDownListener {
	/**
	 * Hides the inherited control field. Once the base setVisible runs, it fills the inherited
	 * field from getEditControl, so both fields then hold this drop-down.
	 */
	protected DropDownField control;
	protected JButton actionButton;
	protected JPanel container;
	protected Border border;
	protected Color baseColor;

	public JComponent getComponent() {

		return container;
	}

	public String getText(String value) {
		return value;
	}

	public JComponent getEditControl() {
		return control;
	}

	/**
	 * Places the container at the field instance's bounds and makes the control fill it from the
	 * origin, since the container has no layout manager.
	 */
	public void resize() {
		if (fieldInstance != null) {
			int x = fieldInstance.getX();
			int y = fieldInstance.getY();
			int width = fieldInstance.getWidth();
			int height = fieldInstance.getHeight();
			container.setSize(width, height);
			container.setLocation(x, y);
			control.setLocation(0, 0);
			control.setSize(width, height);
		}
	}

	/**
	 * Overrides the base version without calling it. No saved value is recorded and groupInstance
	 * and currentField stay unset, so returnValue here works from fieldInstance alone.
	 */
	public boolean setFieldInstance(JDataPanelObjectInstance instance) {
		if (instance == null) {
			return false;
		}

		JDataPanelField field = instance.getField();

		if (field == null) {
			return false;
		}

		fieldInstance = instance;
		resize();
		control.setFont(new Font(field.getFontFamily(), field.getStyle(),
				field.getSize()));
		control.setBorder(border);

		String originalText = field.getText(fieldInstance.getInstance());
		control.setText(originalText);
		control.setEnabled(true);
		control.selectAll();
		visible = true;

		// Text that is not an integer leaves baseColor as it was. new Color(int) takes red, green
		// and blue from the low 24 bits.
		try {
			baseColor = new Color(Integer.parseInt(originalText));
		}
		catch (Exception e) {
		}

		return true;
	}

	public boolean returnValue() {
		if (fieldInstance == null) {
			return false;
		}

		JDataPanelField field = fieldInstance.getField();

		if (field == null) {
			return false;
		}

		String text = control.getText();

		if (!text.equals(editText)) { //only reset value in field if
			//not original editText
			field.setText(fieldInstance.getInstance(), text);
		}

		return true;
	}

	public void actionPerformed(ActionEvent e) {
	}

	public void closeDrop() {
	}

	public void dropped() {
		Color color = JColorChooser.showDialog(
				container, "Choose the Color", baseColor);

		if (color != null) {
			int red = color.getRed();
			int green = color.getGreen();
			int blue = color.getBlue();
			int value = getFieldInstance().get().packRGB(red, green, blue);
			control.setText(String.valueOf(value));
			returnValue();
			setVisible(false);
		}
	}

	public EditManagerColorChooser() {
		title = "ColorChooser";
		editTypeName = "ColorChooser";
		border = BorderFactory.createEmptyBorder();
		control = new DropDownField();
		control.setBorder(border);
		control.addKeyListener(this);
		control.addDropDownListener(this);

		container = new JPanel();
		container.setBorder(border);
		container.setLayout(null);

		container.add(control);

		// With traversal keys disabled, Tab presses reach the container as key events instead of
		// moving focus.
		container.addFocusListener(this);
		container.setFocusTraversalKeysEnabled(false);
	}
}
