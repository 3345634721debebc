/*
 * Base class for the controls that edit one field of a JDataPanel. show() attaches a subclass's
 * component to the panel for one field instance. getValue() formats the current field value
 * through an IFormat from FormattingFactory and records the result in editText.
 * returnValue(String) parses edited text back into the field, but only when the text differs from
 * that recorded value. Key and mouse events from the editor are passed on to the panel, and
 * releasing Enter or double-clicking raises a "HotKeyPress" notification on the field. Settings
 * travel as attributes through acceptChange and as an "editcontrol" XMLNode through getDefinition
 * and setDefinition.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

import net.lorrelin.interfaces.IFormat;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.PropertiesHolder;
import net.lorrelin.util.format.FormattingFactory;
import net.lorrelin.util.xml.XMLNode;

/**
 * This class is an abstract super class for all edit control
 * managers.
 */
public abstract class EditManager extends PropertiesHolder
				  implements FocusListener, KeyListener, MouseListener,
				             Cloneable {
	static public final String EDITMODEL    = "EditModel";
	static public final String EDITTYPENAME = "editTypeName";
	static public final String FORMAT       = "format";
	static public final String INPUTLIMIT   = "inputlimit";
	static public final String ISDIALOG     = "isDialog";
	static public final String SHOWARROW    = "showArrow";

	/**
	 * Attribute names this manager exposes. acceptChange handles only FORMAT, INPUTLIMIT and
	 * ISDIALOG itself and returns false for EDITTYPENAME and SHOWARROW.
	 */
	public static final String[] ATTRIBUTESLIST =
		{ EDITTYPENAME, FORMAT, INPUTLIMIT, ISDIALOG, SHOWARROW };
	/**
	 * Static, so one value is shared by every manager, and setDefaultDateFormat changes it for all
	 * instances at once.
	 */
	protected static String defaultDateFormat = "";
	protected int id;
	protected String title;
	protected XMLNode editManagerModel;
	protected String name;
	protected String editTypeName;
	protected boolean managerDefinitionSet;
	protected JDataPanel dataPanel;
	protected JDataPanelObjectInstance fieldInstance;
	protected JDataPanelGroupInstance groupInstance;
	protected JDataPanelField currentField;
	/**
	 * Text last produced by getValue. returnValue(String) compares against it and skips the write
	 * when the edited text is unchanged.
	 */
	protected String editText;
	protected Object editObject;
	protected boolean visible;
	protected boolean isDialog;
	protected int inputLimit;
	protected String format;
	/**
	 * Resolved lazily by getFormatLink. setDefinition clears it so the new format is looked up on
	 * next use.
	 */
	protected IFormat formatLink;
	/**
	 * Filled from getEditControl the first time setVisible runs while it is still null.
	 */
	protected JComponent control;
	protected boolean isSelfRendering;
	protected boolean hasItems;
	protected boolean requiredSpecialField;
	protected boolean hasImmediateRealization;
	protected boolean showArrowButton;
	protected int width;
	protected int height;

	/**
	 * Default constructor
	 */
	public EditManager() {
		// Runs first, so the flags it sets are in place before the remaining fields are
		// initialised.
		initDefaults();
		currentField = null;
		editText = "";
		fieldInstance = null;
		format = "";
		formatLink = null;
		groupInstance = null;
		isSelfRendering = false;
		title = "";
		visible = true;
	}

	public static String getDefaultDateFormat() {
		return defaultDateFormat;
	}

	public static void setDefaultDateFormat(String defaultDateFormat) {
		EditManager.defaultDateFormat = defaultDateFormat;
	}

	public JDataPanel getDataPanel() {
		return dataPanel;
	}

	public void setDataPanel(JDataPanel set) {
		if (dataPanel == set) {
			return;
		}

		dataPanel = set;
	}

	/**
	 * Returns an empty string when no field is bound, and that empty name is then what
	 * FormattingFactory receives.
	 */
	public String getDataTypeName() {
		String result = "";

		if (currentField != null) {
			result = currentField.getDataTypeName();
		}

		return result;
	}

	public String getEditTypeName() {
		return editTypeName;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String set) {
		// Null and an unchanged format are ignored. Any other value re-resolves the link at once
		// against the current field's data type, so a format set before setFieldInstance is
		// resolved with an empty type name.
		if (set != null && !(set.equals(format))) {
			format = set;
			formatLink = FormattingFactory.get().getFormatLink(format, getDataTypeName());
		}
	}

	public IFormat getFormatLink() {
		if (formatLink == null) {
			formatLink = FormattingFactory.get().getFormatLink(format, getDataTypeName());
		}

		return formatLink;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int set) {
		height = set;
	}

	public int getId() {
		return id;
	}

	public void setId(int set) {
		id = set;
	}

	public int getInputLimit() {
		return inputLimit;
	}

	public void setInputLimit(int set) {
		inputLimit = set;
	}

	/**
	 * Has a text editor take no more characters than the input limit at the time (0: no limit).
	 */
	protected void limitInput(JTextComponent text) {
		((AbstractDocument)text.getDocument()).setDocumentFilter(new DocumentFilter() {
			// inputLimit is read on every call, so a later setInputLimit also affects a filter
			// that is already installed.
			public void replace(FilterBypass bypass, int offset, int length, String add,
				AttributeSet attributes) throws BadLocationException {
				// Space left once the replaced span is removed. For example, limit 5, document
				// length 4, replacing 1 character with "abc" gives 5 - 4 + 1 = 2, so only "ab"
				// goes in. A negative room trims the insert to an empty string.
				int room = inputLimit - bypass.getDocument().getLength() + length;
				if (inputLimit > 0 && add != null && add.length() > room)
					add = add.substring(0, Math.max(room, 0));
				super.replace(bypass, offset, length, add, attributes);
			}
		});
	}

	public boolean getIsDialog() {
		return isDialog;
	}

	public void setIsDialog(boolean set) {
		isDialog = set;
	}

	public boolean getIsSelfRendering() {
		return isSelfRendering;
	}

	public void setIsSelfRendering(boolean set) {
		isSelfRendering = set;
	}

	public boolean getShowArrowButton() {
		return showArrowButton;
	}

	public void setShowArrowButton(boolean set) {
		showArrowButton = set;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String set) {
		title = set;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean set) {
		// Showing also re-enables the control and asks for keyboard focus; hiding only hides it.
		// Nothing happens to the control if getEditControl still returns null.
		visible = set;

		if (control == null) {
			control = getEditControl();
		}

		if (control != null) {
			control.setVisible(set);

			if (set) {
				control.setEnabled(set);
				control.requestFocusInWindow();
			}
		}
	}

	public boolean getHasItems() {
		return hasItems;
	}

	public void setHasItems(boolean set) {
		hasItems = set;
	}

	public boolean getHasImmediateRealization() {
		return hasImmediateRealization;
	}

	public void setHasImmediateRealization(boolean set) {
		hasImmediateRealization = set;
	}

	public boolean getRequiredSpecialField() {
		return requiredSpecialField;
	}

	public void setRequiredSpecialField(boolean set) {
		requiredSpecialField = set;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int set) {
		width = set;
	}

	public Object parse(String attemptToParse) {
		Object result = null;

		// Returns null when no format link can be resolved, and returnValue(String) then stores
		// that null in the field.
		if (getFormatLink() != null) {
			result = formatLink.parse(attemptToParse);
		}

		return result;
	}

	public String format(Object attemptToFormat) {
		String result = "";

		// A null value and an unresolved link both give an empty string.
		if (attemptToFormat != null) {
			if (getFormatLink() != null) {
				result = formatLink.format(attemptToFormat);
			}
		}

		return result;
	}

	public abstract JComponent getComponent();
	public abstract JComponent getEditControl();

	public boolean acceptChange(String attributeName, String value) {
		boolean result = true;

		// Names match case-insensitively. A non-numeric inputlimit throws NumberFormatException
		// from Integer.parseInt. For isDialog, any value other than "true" (in any case) clears
		// the flag. Unknown names return false.
		if (attributeName.equalsIgnoreCase(FORMAT)) {
			setFormat(value);
		}
		else if (attributeName.equalsIgnoreCase(INPUTLIMIT)) {
			setInputLimit(Integer.parseInt(value));
		}
		else if (attributeName.equalsIgnoreCase(ISDIALOG)) {
			if (value.equalsIgnoreCase("true")) {
				setIsDialog(true);
			}
			else {
				setIsDialog(false);
			}
		}
		else {
			result = false;
		}

		return result;
	}

	public void acceptChange(XMLNode child) {
	}

	public void acceptChange(JDataPanelField field, String message) {
	}

	public void acceptChange(String type, String eventName,
		JDataPanelField field1, JDataPanelField field2) {
	}

	/**
	 * Returns the field unchanged unless a subclass overrides it.
	 */
	public JDataPanelField setListDialogs(JDataPanelField field) {
		return field;
	}

	public boolean localWarnings() {
		return true;
	}

	public JDataPanelObjectInstance getFieldInstance() {
		return fieldInstance;
	}

	/**
	 * Accepts only an instance whose field is non-null. It snapshots the current value as the
	 * saved value before editing starts, then records the group instance and field through the
	 * two-argument overload.
	 */
	public boolean setFieldInstance(JDataPanelObjectInstance set) {
		boolean result = false;

		if (set == null) {
			result = false;
		}
		else {
			JDataPanelField field = set.getField();

			if (field != null) {
				fieldInstance = set;
				set.setSavedValue(set.getValue());
				setFieldInstance(set.getInstance(), field);
				result = true;
			}
			else {
				result = false;
			}
		}

		return result;
	}

	public void setFieldInstance(JDataPanelGroupInstance newGroupInstance,
		JDataPanelField field) {
		if (newGroupInstance == null || field == null) {
			return;
		}

		groupInstance = newGroupInstance;
		currentField = field;

		// The font is applied only if the control already exists; a control created later does not
		// get it from here.
		if (control != null) {
			Font font = new Font(field.getFontFamily(), field.getStyle(),
					field.getSize());
			control.setFont(font);
		}
	}

	public JDataPanelGroupInstance getGroupInstance() {
		return groupInstance;
	}

	public XMLNode getEditModel() {
		return editManagerModel;
	}

	public void resize() { /*Override me */
	}

	/**
	 * Also stores the formatted text in editText for returnValue(String) to compare against.
	 * Before the first call editText is empty, so any non-empty edit is written.
	 */
	public String getValue() {
		editText = "";

		if (currentField != null && groupInstance != null) {
			editText = format(currentField.get(groupInstance));
		}

		return editText;
	}

	public String getText(JDataPanelField field) {
		String result = "";

		if (field == null) {
			result = "";
		}
		else {
			result = field.getText();
		}

		return result;
	}

	public String getText() {
		return getText(currentField);
	}

	/**
	 * Returns false without writing when no field or group instance is bound. valueToBeSet must
	 * not be null, because equals is called on it.
	 */
	public boolean returnValue(String valueToBeSet) {
		if (currentField == null || groupInstance == null) {
			return false;
		}

		if (!valueToBeSet.equals(editText)) { //set value when data is changed
			//Prevents unecessary listener notification
			currentField.set(groupInstance, parse(valueToBeSet));
		}

		return true;
	}

	public abstract boolean returnValue();

	/**
	 * Binds the group instance to the field before notifying, so listeners receive the instance
	 * being edited.
	 */
	protected void notifyHotKeyListener() {
		if (currentField != null) {
			currentField.setGroupInstance(groupInstance);
			currentField.notifyListener("HotKeyPress");
		}
	}

	public void focusGained(FocusEvent event) {
	}

	public void focusLost(FocusEvent event) {
	}

	public void keyTyped(KeyEvent event) {
		if (dataPanel != null) {
			dataPanel.keyTyped(event);
		}
	}

	/**
	 * If the editor is hidden, focus goes back to the panel before the key is passed on. The panel
	 * receives the event whenever it is set.
	 */
	public void keyPressed(KeyEvent event) {
		if (!getVisible() && dataPanel != null) { //edit is hidden
			dataPanel.grabFocus();
		}

		if (dataPanel != null) {
			dataPanel.keyPressed(event);
		}
	}

	/**
	 * Enter is handled on release, not on press, and the hot-key notification fires before the
	 * event is passed to the panel.
	 */
	public void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			notifyHotKeyListener();
		}

		if (!getVisible() && dataPanel != null) { //edit is hidden
			dataPanel.grabFocus();
		}

		if (dataPanel != null) {
			dataPanel.keyReleased(event);
		}
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}

	/**
	 * A double click raises the hot-key notification. The release itself reaches the panel only
	 * for popup triggers or when it came from something other than getComponent(), so ordinary
	 * clicks on the editor stay with the editor.
	 */
	public void mouseReleased(MouseEvent event) {
		if (event.getClickCount() == 2) {
			notifyHotKeyListener();
		}

		if (event.isPopupTrigger()
						|| event.getSource() != getComponent()) {
			if (dataPanel != null) {
				dataPanel.mouseReleased(event);
			}
		}
	}

	/**
	 * Both arguments are required. The field is bound before the component is placed, which lets a
	 * subclass's setFieldInstance size and fill the component first, as EditManagerColorChooser
	 * does. Removing and then adding makes the component the panel's last child whether or not it
	 * was already attached.
	 */
	public void show(JDataPanel jDataPanel,
		JDataPanelObjectInstance instance) {
		if ((instance == null) || (jDataPanel == null)) {
			return;
		}

		setDataPanel(jDataPanel);
		setFieldInstance(instance);

		JComponent component = getComponent();

		if (component != null) {
			jDataPanel.remove(component);
			jDataPanel.add(component);
			component.setEnabled(true);
		}

		jDataPanel.requestFocusInWindow();
		jDataPanel.repaint();
		setVisible(true);
	}

	/**
	 * Commits the edit through returnValue before hiding, even when no panel is set. The component
	 * is removed and focus returned only when a panel is set.
	 */
	public void hide() {
		returnValue();

		if (dataPanel != null) {
			setVisible(false);

			JComponent component = getComponent();

			if (component != null) {
				dataPanel.remove(component);
			}

			dataPanel.repaint();
			dataPanel.grabFocus();
		}
	}

	public boolean isManagerDefinitionSet() {
		return managerDefinitionSet;
	}

	/**
	 * The node's name becomes the edit type name, and the id is stored under the "$_ID_$" key that
	 * setDefinition reads back.
	 */
	public XMLNode getDefinition() {
		XMLNode definition = new XMLNode("editcontrol");
		definition.setAttribute("$_ID_$", id);
		definition.setAttribute(EDITTYPENAME, editTypeName);
		definition.setAttribute(FORMAT, format);
		definition.setAttribute(ISDIALOG, isDialog);
		definition.setAttribute(INPUTLIMIT, String.valueOf(inputLimit));
		definition.setName(editTypeName);

		return definition;
	}

	/**
	 * Restores only id, format and input limit; the type name and dialog flag keep their current
	 * values. A null node is ignored. The format link is cleared here instead of being
	 * re-resolved.
	 */
	public void setDefinition(XMLNode definition) {
		if (definition == null) {
			return;
		}

		id = definition.getIntAttribute("$_ID_$");
		format = definition.getStringAttribute(FORMAT);
		formatLink = null;
		inputLimit = definition.getIntAttribute(INPUTLIMIT);
		managerDefinitionSet = true;
	}

	/**
	 * Shallow copy: a clone shares the control, the panel and the bound instances with its source.
	 */
	public Object clone() {
		Object result = null;

		try {
			result = super.clone();
		}
		catch (CloneNotSupportedException cnse) {
			result = null;
		}

		return result;
	}

	/**
	 * Private and final, so the constructor's call cannot reach a subclass override.
	 */
	private final void initDefaults() {
		managerDefinitionSet = false;
		isDialog = false;
		inputLimit = 0;
		hasItems = false;
		requiredSpecialField = false;
		hasImmediateRealization = false;
		showArrowButton = false;
	}
}
