/*
 * A date editor shown in the popup frame of EditManagerFieldDialog. It listens for property
 * changes named month, year and day. The month and year events only record their numbers. A day
 * event builds the text month/day/year, stores it and hides the popup. For example, month 3, day 7
 * and year 2024 give "3/7/2024", with no zero padding.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class EditManagerJCalendar extends EditManagerFieldDialog
		implements PropertyChangeListener {

	protected int day;
	protected int month;
	protected int year;
	/**
	 * The single panel serves as control, container and the frame's content pane; the empty
	 * one-row, three-column headPanel sits at its south edge.
	 */
	protected JPanel panel;
	protected JPanel headPanel;

	protected String newText;

	private void initDefaults() {
		day = 0;
		month = 0;
		year = 0;
	}

	public EditManagerJCalendar() {
		super();
		initDefaults();
		editTypeName = "JCalendar";
		title = "JCalendar";

		headPanel = new JPanel();
		headPanel.setLayout(new GridLayout(1, 3));

		panel = new JPanel();
		BorderLayout borderLayout = new BorderLayout();
		panel.setLayout(borderLayout);
		panel.add(headPanel, BorderLayout.SOUTH);

		panel.addFocusListener(this);

		control = panel;

		container = panel;
		if (dialog != null)
			dialog.setContentPane(panel);
	}

	/**
	 * Returns null, so there is no inline component; unlike the base class it doesn't call resize.
	 */
	@Override
	public JComponent getComponent() {
		return null;
	}

	public boolean setFieldInstance( JDataPanelObjectInstance fieldInstance) {

		return super.setFieldInstance(fieldInstance);
	}

	public String getText( String value) {
		return value;
	}

	/**
	 * Writes newText only when it differs from editText.
	 */
	public boolean returnValue() {
		if (fieldInstance == null)
			return false;

		JDataPanelField dataPanelField = fieldInstance.getField();

		if (dataPanelField == null)
			return false;

		String sampleText = newText;

		// no date picked yet: nothing to store
		if (sampleText != null && !sampleText.equals(editText))
			dataPanelField.setText(fieldInstance.getInstance(), sampleText);

		return true;
	}

	public void propertyChange( PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();

		// The day event uses whatever month and year were last recorded, so those events must
		// arrive first. Before any arrive, both are 0, as set in initDefaults.
		if (prop.equals("day")) {
			day = ((Integer) evt.getNewValue()).intValue();
			newText = new StringBuffer().append(String.valueOf(month)).append('/')
					.append(String.valueOf(day)).append('/')
					.append(String.valueOf(year)).toString();

			returnValue();
			setVisible(false);
		}

		if (prop.equals("month"))
			month = ((Integer) evt.getNewValue()).intValue();

		if (prop.equals("year"))
			year = ((Integer) evt.getNewValue()).intValue();
	}

	public void focusGained( FocusEvent e) {
	}
}
