/*
 * Edits a field through a drop-down whose popup is a single-selection JList backed by JListData,
 * holding display texts paired with stored values. setDefinition loads the "Item" children of the
 * "EditModel" XML node into that list model. setFieldInstance selects the entry that matches the
 * field's current text, and returnValue writes the selected entry's value back to the field and
 * refreshes the control's text. Key presses, focus loss and list selection events keep the popup,
 * the selection and the field in step, with controlKeyPressed marking arrow-key selections so the
 * popup stays open.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.util.xml.XMLNode;

public class EditManagerJComboBox extends EditManagerDropDown implements ListSelectionListener {

	public static final String EDITMODEL = "EditModel";
	public static final String ITEM = "Item";
	public static final String TEXT = "text";
	public static final String VALUE = "value";

	public static final int ENDOFINPUT = 35;
	protected JList list;
	
	/**
	 * True only while an arrow-key branch of keyPressed changes the selection, telling
	 * valueChanged not to close the popup.
	 */
	protected boolean controlKeyPressed;

	public EditManagerJComboBox() {
		initDefaults();
		title = "JComboBox";
		editTypeName = "JComboBox";

		list = new JList(new JListData());
		list.addListSelectionListener(this);
		list.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		list.setVisible(true);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		setDropDownComponent(list);
		
		hasItems = true;
	}

	public void setWidth(int width) {
		super.setWidth(width);
	}

	/**
	 * Scans the Item nodes for a value equal to the field's text and returns that item's text;
	 * with items ("Yes","Y") and ("No","N") and field text "N" the result is "No". The result is
	 * "" when nothing matches, the model is missing or the field has no text, and null only for a
	 * null field.
	 */
	public String getText(JDataPanelField field) {
		if (field == null) {
			return null;
		}
		
		String retVal = "";
		String value = field.getText();
		if (value == null) {
			return retVal;
		}
		
		if (this.editManagerModel == null) {
			return retVal;
		}
		
		int size = this.editManagerModel.size();
		for (int i = 0; i < size; i++) {
			XMLNode node = editManagerModel.get(i);
			if (value.equals(node.getStringAttribute(EditManagerJComboBox.VALUE))) {
				retVal = node.getStringAttribute(EditManagerJComboBox.TEXT);
				break;
			}
		}
		return retVal;
	}
	
	/**
	 * Looks the key up through the list model's getKey and turns a null result into "", so callers
	 * can test length without a null check.
	 */
	public String getText(String key) {
		String value = ((JListData)list.getModel()).getKey(key);
		if (value == null) {
			value = "";
		}
		return value;
	}

	/**
	 * Stores the value the model gives for the selected text when it is non-empty, otherwise the
	 * text itself. The field is written only when that differs from editText, but the panel is
	 * repainted every time.
	 */
	public boolean returnValue() {
		if (fieldInstance == null) {
			return false;
		}
		
		JDataPanelField field = currentField;
		if (field == null) {
			return false;
		}
		Object selectedItem = list.getSelectedValue();
		
		if (selectedItem == null) {
			return false;
		}
		
		String value = selectedItem.toString();
		Object obj = ((JListData)list.getModel()).getValue(value);
		if (obj != null) {
			String tempValue = obj.toString();
			if (tempValue.length() > 0) {
				value = tempValue;
			}
		}

		if (value.equals(editText) == false) {
			field.setText(fieldInstance.getInstance(), value);
			editText = value;
			control.setText(getText(value));
			list.setSelectedValue(value, true);
		}
		dataPanel.repaint();
		
		return true;
	}
	
	/**
	 * Any exception while reading or matching the field's text is swallowed, leaving the list
	 * without a selection; the method returns true in every case.
	 */
	public boolean setFieldInstance(JDataPanelObjectInstance instance) {
		super.setFieldInstance(instance);
		list.clearSelection();
		try {
			String tempText = currentField.getText(instance.getInstance());
			if (tempText != null && tempText.length() > 0) {
				String tempValue = getText(tempText);
				list.setSelectedValue(tempValue, true);
				control.setText(tempValue);
			}
		}
		catch (Exception e) {}
		int index = list.getMinSelectionIndex();
		if (index >= 0) {
			list.ensureIndexIsVisible(list.getMinSelectionIndex());
		}
		list.setVisible(true);
		resize();
		return true;
	}
	
	/**
	 * The item node is constructed with editManagerModel as its parent; the JList model is not
	 * touched, it is filled only by setDefinition.
	 */
	public void addItem(String text, Object value) {
		if (editManagerModel == null) {
			editManagerModel = new XMLNode(EditManagerJComboBox.EDITMODEL);
		}
		XMLNode item = new XMLNode(editManagerModel, EditManagerJComboBox.ITEM);
		item.setAttribute(EditManagerJComboBox.TEXT, text);
		item.setAttribute(EditManagerJComboBox.VALUE, value);
	}

	/**
	 * When no model exists, the saved definition gets one with a single empty item.
	 */
	public XMLNode getDefinition() {
		XMLNode node = super.getDefinition();
		if (editManagerModel == null) {
			editManagerModel = new XMLNode(EditManagerJComboBox.EDITMODEL);
			addItem("", "");
		}
		node.add(editManagerModel);
		return node;
	}

	/**
	 * Items with a null text, or a text already in the list, are skipped, so the first item with a
	 * given display text wins.
	 */
	public void setDefinition(XMLNode node) {
		if (node == null) {
			return;
		}
		super.setDefinition(node);
		XMLNode[] nodes = node.getSubObjects(EditManagerJComboBox.EDITMODEL);
		if (nodes != null && nodes.length > 0) {
			editManagerModel = nodes[0];
		}
		
		XMLNode item = null;
		JListData data = (JListData) list.getModel();
		data.clear();
		XMLNode[] items = editManagerModel.getSubObjects(EditManagerJComboBox.ITEM);
		for (int i = 0; i < items.length; i++) {
			item = items[i];
			String text = item.getStringAttribute(EditManagerJComboBox.TEXT);
			String key = item.getStringAttribute(EditManagerJComboBox.VALUE);
			if (text != null && data.contains(text) == false) {
				data.addElement(text, key);
			}
		}
	}

	protected void dropDownComponentResize() {
		
		super.dropDownComponentResize();
	}
	
	public void valueChanged(ListSelectionEvent e) {
		// A final selection closes the popup, unless it was caused by an arrow key. While the
		// selection is still adjusting, a change caused by an arrow key keeps the popup open, and
		// the flag is used up once. Any other adjusting change hides the popup.
		if (e.getValueIsAdjusting() == false) {

			if (popup != null && controlKeyPressed == false) {
				closeDialog();
				popup.hide();
				popup = null;
				popupVisible = false;
			}
		}
		else {
			if (controlKeyPressed == true) {
				controlKeyPressed = false;
			}
			else {
				if (popup != null) {
					popup.hide();
					popup = null;
					popupVisible = false;
				}
			}
		}
	}
	
	/**
	 * Down and Up move the selection one step and commit it at once through returnValue, stopping
	 * at the ends: with 3 entries and index 2 selected, Down stays on 2. Arrow keys do nothing
	 * while the popup is closed, and Enter only hides it.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == EditManagerJComboBox.ENDOFINPUT) {
			String value = getText(control.getText());
			if (value.length() > 0) {
				list.setSelectedValue(value, true);
				returnValue();
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			if (popup != null) {
				controlKeyPressed = true;
				int index = list.getSelectedIndex();
				if (index < 0) {
					index = 0;
				}
				else if(index < (list.getModel().getSize() -1)) {
					index++;
				}
				list.setSelectedIndex(index);
				returnValue();
				controlKeyPressed = false;
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_UP) {
			if (popup != null) {
				controlKeyPressed = true;
				int index = list.getSelectedIndex();
				if (index <= 0) {
					index = 0;
				}
				else {
					index--;
				}
				list.setSelectedIndex(index);
				returnValue();
				controlKeyPressed = false;
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (popup != null) {
				popup.hide();
				popup = null;
				popupVisible = false;
			}
		}
	}

	/**
	 * Text typed into the control is committed only when getText finds a non-empty match for it;
	 * the base class then handles the rest of focus loss.
	 */
	public void focusLost(FocusEvent e) {
		String value = getText(control.getText());
		if (value.length() > 0) {
			list.setSelectedValue(value, true);
			returnValue();
		}
		
		super.focusLost(e);
	}
	
	/**
	 * Called by the constructor so no arrow-key selection is pending at the start.
	 */
	private final void initDefaults() {
		controlKeyPressed = false;
	}

}
