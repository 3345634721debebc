/*
 * Edits a field as a Swing check box inside a null-layout JPanel, mapping the checked state to two
 * configurable strings. setFieldInstance builds the check box through createControl on first use,
 * or rebuilds it after setWidth or setHeight flagged a size change, and then places the panel with
 * resize. acceptChange routes property edits by name to the setters, which store the value and
 * apply it to the check box once it exists. getDefinition and setDefinition save and load these
 * settings as attributes of an "editmodel" XML node, and returnValue writes onValue or offValue
 * back to the field.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.InsetsUIResource;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGraphicsUtil;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.util.xml.XMLNode;

public class EditManagerJCheckBox extends EditManager {

	protected Font checkBoxFont;
	protected Color checkBoxForColor;
	protected Color checkBoxBackColor;
	/**
	 * Outer panel handed out by getComponent; it has no layout manager, so the check box keeps the
	 * size createControl gives it while resize moves and sizes only this panel.
	 */
	protected JPanel component;
	
	// so can resize so need to keep handle to real checkbox
	protected JCheckBox checkBox;
	
	/**
	 * Created anew by each createControl; acceptChange also uses it to turn the field's font
	 * family, style and size into a Font.
	 */
	protected JDataPanelGraphicsUtil localRenderer;

	/**
	 * onValue and offValue are the strings written to the field for the checked and unchecked
	 * states; both start empty, and localWarnings rejects an empty one.
	 */
	protected String onValue;
	protected String offValue;
	protected String checkBoxText;
	protected boolean leftText;		// align text on left of checkbox
	/**
	 * Expected to be TOP, CENTER or BOTTOM; any other string, including the initial empty one,
	 * ends up as top alignment.
	 */
	protected String checkBoxVAlignment;
	protected boolean look3D;
	
	/**
	 * Set by setHeight or setWidth; while either is true, setFieldInstance discards the current
	 * check box and builds a new one.
	 */
	protected boolean heightChanged;
	protected boolean widthChanged;

	/**
	 * Makes localWarnings show its dialog only on alternate calls while a value stays empty: show
	 * and set true, then reset to false silently, then show again.
	 */
	protected boolean warningCreated;

	/**
	 * Tag of the child XML node holding this manager's settings; the names below serve both as
	 * acceptChange property names and as attribute names in that node.
	 */
	public static final String EDITMODEL = "editmodel";
	
	public static final String ONVALUE = "onValue";
	public static final String OFFVALUE = "offValue";
	public static final String TEXT = "text";
	public static final String LEFTTEXT = "leftText";
	public static final String VALIGNMENT = "VAlignment";
	public static final String LOOK3D = "3DLook";
	public static final String TOP = "top";
	public static final String BOTTOM = "bottom";
	public static final String CENTER = "center";

	/**
	 * Defaults are set first; checkBox stays null until setFieldInstance, so until then the
	 * setters only store their values for createControl to apply.
	 */
	public EditManagerJCheckBox() {
		initDefaults();
		title = "JCheckBox";
		editTypeName = "JCheckBox";
		component = new JPanel();
		component.setFocusTraversalKeysEnabled(false);
		component.setLayout(null);
		isSelfRendering = true;
	}

	public JComponent getComponent() {
		return component;
	}
	public JComponent getEditControl() {
		return checkBox;
	}

	public boolean getLeftTextValue() {
		return leftText;
	}
	public void setLeftTextValue(boolean leftText) {
		this.leftText = leftText;
		if (checkBox == null) {
			return;
		}
		if (this.leftText) {
			checkBox.setHorizontalTextPosition(SwingConstants.LEFT);
		}
		else {
			checkBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		}
	}

	public boolean getLook3D() {
		return look3D;
	}
	public void setLook3D(boolean look3D) {
		this.look3D = look3D;
		if (checkBox == null) {
			return;
		}
		// The border is painted flat unless look3D is true.
		checkBox.setBorderPaintedFlat(this.look3D ? false : true);
	}

	public String getCheckBoxText() {
		return checkBoxText;
	}
	public void setCheckBoxText(String text) {
		checkBoxText = text;
		if (checkBox == null) {
			return;
		}
		checkBox.setText(checkBoxText);
	}

	public String getOnValue() {
		return onValue;
	}
	public void setOnValue(String onValue) {
		this.onValue = onValue;
	}

	public String getOffValue() {
		return offValue;
	}
	public void setOffValue(String offValue) {
		this.offValue = offValue;
	}

	public String getChechBoxVAlignment() {
		return checkBoxVAlignment;
	}
	/**
	 * The comparison is case-sensitive, so "Bottom" falls through to top alignment.
	 */
	public void setChechBoxVAlignment(String vAlignment) {
		checkBoxVAlignment = vAlignment;
		if (checkBox == null) {
			return;
		}
		if (checkBoxVAlignment.equals(EditManagerJCheckBox.BOTTOM)) {
			checkBox.setVerticalAlignment(SwingConstants.BOTTOM);
		}
		else if (checkBoxVAlignment.equals(EditManagerJCheckBox.CENTER)) {
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
		}
		else {
			checkBox.setVerticalAlignment(SwingConstants.TOP);
		}
	}
	
	/**
	 * The field's own enabled flag wins: a disabled field keeps the check box disabled even when
	 * true is passed. Needs currentField and checkBox to be set.
	 */
	public void setCheckboxEnabled(boolean enabled) {
		if (currentField.getEnabled() == false) {
			checkBox.setEnabled(false);
		}
		else {
			checkBox.setEnabled(enabled);
		}
	}

	/**
	 * Returns false while onValue or offValue is empty, checking offValue first; the dialog's
	 * answer is ignored.
	 */
	public boolean localWarnings() {
		if (offValue.length() == 0) {
			if (warningCreated == false) {
				warningCreated = true;
				JOptionPane pane = new JOptionPane();
				pane.showConfirmDialog(null, "Need offValue!", "JDataPanel Builder", JOptionPane.DEFAULT_OPTION);
				return false;
			}
			warningCreated = false;
			return false;
		}
		if (onValue.length() == 0) {
			if (warningCreated == false) {
				warningCreated = true;
				JOptionPane pane = new JOptionPane();
				pane.showConfirmDialog(null, "Need onValue!", "JDataPanel Builder", JOptionPane.DEFAULT_OPTION);
				return false;
			}
			warningCreated = false;
			return false;
		}
		return true;
	}

	/**
	 * Gives the VAlignment property field a list editor whose three entries store TOP, CENTER or
	 * BOTTOM, the strings the alignment setters recognize; other fields, and null, pass through
	 * unchanged.
	 */
	public JDataPanelField setListDialogs(JDataPanelField field) {
		if (field == null) {
			return field;
		}
		
		if (field.getName().equals(VALIGNMENT)) {
			EditManagerJList list = new EditManagerJList();
			list.setWidth(100);
			list.setHeight(50);
			list.clearItems();
			list.addItem("Top", TOP);
			list.addItem("Center", CENTER);
			list.addItem("Bottom", BOTTOM);
			field.setEditManager(list);
		}
		
		return field;
	}

	/**
	 * The base class gets the first chance; only names it does not handle reach the checks below.
	 * Boolean properties are true only for the text "true" in any case, so "yes" counts as false.
	 */
	public boolean acceptChange(String name, String text) {
		if (super.acceptChange(name, text)) {
			return true;
		}
		
		if (name.equals("enabled")) {
			if (text.equalsIgnoreCase("true")) {
				setCheckboxEnabled(true);
			}
			else {
				setCheckboxEnabled(false);
			}
			return true;
		}
		if (name.equals("forecolor")) {
			// The colour and font branches ignore text and reread currentField, so the field must
			// already hold the new value when this is called.
			checkBoxForColor = new Color(currentField.getForeColor());
			checkBox.setForeground(checkBoxForColor);
			return true;
		}
		if (name.equals("backcolor")) {
			checkBoxBackColor = new Color(currentField.getBackColor());
			checkBox.setBackground(checkBoxBackColor);
			return true;
		}
		if (name.equals("fontfamily") || name.equals("fontsize") || name.equals("style")) {
			checkBoxFont = localRenderer.getFont(currentField.getFontFamily(), currentField.getStyle(), currentField.getSize());
			checkBox.setFont(checkBoxFont);
			return true;
		}
		if (name.equals("righttoleft")) {
			if (text.equalsIgnoreCase("true")) {
				checkBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
				checkBox.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			else {
				checkBox.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
				checkBox.setHorizontalAlignment(SwingConstants.LEFT);
			}
			return true;
		}
		
		if (name.equals(EditManagerJCheckBox.LEFTTEXT)) {
			if (text.equalsIgnoreCase("true")) {
				setLeftTextValue(true);
			}
			else {
				setLeftTextValue(false);
			}
			return true;
		}
		
		if (name.equals(EditManagerJCheckBox.LOOK3D)) {
			if (text.equalsIgnoreCase("true")) {
				setLook3D(true);
			}
			else {
				setLook3D(false);
			}
			return true;
		}
		
		if (name.equals(EditManagerJCheckBox.OFFVALUE)) {
			setOffValue(text);
			return true;
		}
		
		if (name.equals(EditManagerJCheckBox.ONVALUE)) {
			setOnValue(text);
			return true;
		}
		
		if (name.equals(EditManagerJCheckBox.TEXT)) {
			this.setCheckBoxText(text);
			return true;
		}
		
		if (name.equals(EditManagerJCheckBox.VALIGNMENT)) {
			this.setChechBoxVAlignment(text);
			return true;
		}
		
		return false;
	}

	/**
	 * Only the outer panel is moved and sized; the check box keeps the size from createControl,
	 * which is why a size change needs a rebuild.
	 */
	public void resize() {
		
		if (fieldInstance == null) {
			return;
		}
		int x = fieldInstance.getX();
		int y = fieldInstance.getY();
		int w = fieldInstance.getWidth();
		int h = fieldInstance.getHeight();
		
		component.setSize(w, h);
		component.setLocation(x, y);
	}
	
	/**
	 * Both arguments must be non-null, otherwise nothing changes.
	 */
	public void setFieldInstance(JDataPanelGroupInstance fInstance, JDataPanelField fieldDef) {
		if (fInstance == null || fieldDef == null) {
			return;
		}
		groupInstance = fInstance;
		currentField = fieldDef;

		if (component == null || checkBox == null) {
			// Create Control
			createControl();
		}
		else {
			// The old check box is removed first because createControl adds a new one to the panel
			// on every call.
			if (widthChanged == true || heightChanged == true) {
				component.remove(checkBox);
				createControl();
			}
			resize();
		}
	}
	
	/**
	 * With onValue "Y" and offValue "N", a checked box writes "Y" into the field instance and an
	 * unchecked one writes "N".
	 */
	public boolean returnValue() {
		if (fieldInstance == null) {
			return false;
		}
		
		JDataPanelField field = fieldInstance.getField();
		if (field == null || checkBox == null) {
			return false;
		}
		String text = offValue;
		if (checkBox.isSelected()) {
			text = onValue;
		}
		field.setText(fieldInstance.getInstance(), text);
		return true;
	}

	/**
	 * An editmodel node loaded by setDefinition is reused and its attributes overwritten; a new
	 * one is created only when none exists.
	 */
	public XMLNode getDefinition() {
		XMLNode node = super.getDefinition();
		if (editManagerModel == null) {
			editManagerModel = new XMLNode(EditManagerJCheckBox.EDITMODEL);
		}
		node.add(editManagerModel);
		editManagerModel.setAttribute(EditManagerJCheckBox.ONVALUE, onValue);
		editManagerModel.setAttribute(EditManagerJCheckBox.OFFVALUE, offValue);
		editManagerModel.setAttribute(EditManagerJCheckBox.VALIGNMENT, checkBoxVAlignment);
		editManagerModel.setAttribute(EditManagerJCheckBox.LOOK3D, look3D);
		editManagerModel.setAttribute(EditManagerJCheckBox.LEFTTEXT, leftText);
		editManagerModel.setAttribute(EditManagerJCheckBox.TEXT, checkBoxText);
		return node;
	}

	/**
	 * Only the stored values change here; they reach the check box at the next createControl. If
	 * the node has no editmodel child, an earlier model, if any, is read again.
	 */
	public void setDefinition(XMLNode node) {
		if (node == null) {
			return;
		}
		super.setDefinition(node);
		XMLNode[] nodes = node.getSubObjects(EditManagerJCheckBox.EDITMODEL);
		if (nodes != null && nodes.length > 0) {
			editManagerModel = nodes[0];
		}
		if (editManagerModel != null) {
			onValue = editManagerModel.getStringAttribute(EditManagerJCheckBox.ONVALUE);
			offValue = editManagerModel.getStringAttribute(EditManagerJCheckBox.OFFVALUE);
			checkBoxVAlignment = editManagerModel.getStringAttribute(EditManagerJCheckBox.VALIGNMENT);
			look3D = editManagerModel.getBooleanAttribute(EditManagerJCheckBox.LOOK3D);
			leftText = editManagerModel.getBooleanAttribute(EditManagerJCheckBox.LEFTTEXT);
			checkBoxText = editManagerModel.getStringAttribute(EditManagerJCheckBox.TEXT);
		}
	}	

	/**
	 * Builds a fresh check box from currentField's size, colours and font plus the stored
	 * settings, with this manager as its focus, key and mouse listener.
	 */
	protected void createControl() {
		if (currentField == null) {
			return;
		}
		width = currentField.getWidth();
		height = currentField.getHeight();

		// Local Renderer to decode fonts
		localRenderer = new JDataPanelGraphicsUtil();

		checkBoxBackColor = new Color(currentField.getBackColor());
		checkBoxForColor = new Color(currentField.getForeColor());
		checkBoxFont = localRenderer.getFont(currentField.getFontFamily(), currentField.getStyle(), currentField.getSize());

		checkBox = new JCheckBox();
		checkBox.addFocusListener(this);
		checkBox.addKeyListener(this);
		//	The JVM always treats the TAB key as a focus traversal to the next component
		// just like it treats a TAB as just another key.
		// If you don't want the JVM to treat the TAB key to navigate through the components, you can do this -
		// having a custom interception on the TAB key should do through this way.
		checkBox.setFocusTraversalKeysEnabled(false);	//Disable the TAB to move to another component
		checkBox.addMouseListener(this);
		checkBox.setSize(width, height);
		if (checkBoxVAlignment.equals(EditManagerJCheckBox.BOTTOM)) {
			checkBox.setVerticalAlignment(SwingConstants.BOTTOM);
		}
		else if (checkBoxVAlignment.equals(EditManagerJCheckBox.CENTER)) {
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
		}
		else {
			checkBox.setVerticalAlignment(SwingConstants.TOP);
		}
		// Negative insets of 2 pixels on each side shrink the default margin around the box and
		// its text.
		checkBox.setMargin(new InsetsUIResource(-2, -2, -2, -2));
		if (leftText) {
			checkBox.setHorizontalTextPosition(SwingConstants.LEFT);
		}
		else {
			checkBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		}
		if (currentField.getRightToLeft()) {
			checkBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			checkBox.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		else {
			checkBox.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			checkBox.setHorizontalAlignment(SwingConstants.LEFT);
		}
		checkBox.setBackground(checkBoxBackColor);
		checkBox.setForeground(checkBoxForColor);
		checkBox.setFont(checkBoxFont);
		checkBox.setBorderPaintedFlat(look3D ? false : true);	//Gives the 3D effect when set to false, for 'true' makes flat

		// Passing true leaves the final enabled state to the field's own flag.
		setCheckboxEnabled(true);
		
		checkBoxText = getCheckBoxText();
		checkBox.setText(checkBoxText);
		
		component.add(checkBox);
		component.setSize(width, height);
	}

	/**
	 * setHeight and setWidth only record the size; it takes effect at the next setFieldInstance,
	 * which rebuilds the check box.
	 */
	public void setHeight(int h) {
		heightChanged = true;
		height = h;
	}

	public void setWidth(int w) {
		widthChanged = true;
		width = w;
	}

	/**
	 * Called by the constructor before anything else, so every string field starts as "" instead
	 * of null.
	 */
	private final void initDefaults() {
		// Initialize specific class definitions
		onValue = "";
		offValue = "";
		checkBoxText = "";
		checkBoxVAlignment = "";
		leftText = false;
		look3D = false;

		heightChanged = false;
		widthChanged = false;

		warningCreated = false;
	}
}
