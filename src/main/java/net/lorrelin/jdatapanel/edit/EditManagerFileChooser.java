/*
 * An inline editor: a text field and a "..." button sit in a panel laid over the edited field.
 * setFieldInstance loads the field's text and font into the text field. returnValue writes the
 * text back only when it differs from editText. The button asks FileChooseService for a path using
 * initialPath and extensions, puts the result in the text field and stores it at once. The
 * allowEditing flag is set through acceptChange and the XML definition.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.util.FileChooseService;
import net.lorrelin.util.xml.XMLNode;

public class EditManagerFileChooser extends EditManager
		implements ActionListener {

	// visual controls

	protected JTextField control;
	protected JButton actionButton;
	protected JPanel container;
	protected Border border;

	/**
	 * Sets the default extension list and allows typing into the text field.
	 */
	private void initDefaults() {
		controlEditabled = true;
		initialPath = "";
		extensions = "gif, jpg";
	}

	public EditManagerFileChooser() {
		super();

		initDefaults();

		title = "FileChooser";
		editTypeName = "FileChooser";

		border = BorderFactory.createEmptyBorder();

		control = new JTextField();
		control.setBorder(border);
		control.addKeyListener(this);

		actionButton = new JButton("...");
		actionButton.addActionListener(this);

		container = new JPanel();
		container.setBorder(border);

		// With no layout manager, resize places both children by hand.
		container.setLayout(null);
		container.add(control);
		container.add(actionButton);

		container.addFocusListener(this);
	}

	@Override
	public JComponent getComponent() {
		return container;
	}

	@Override
	public JComponent getEditControl() {
		return control;
	}

	/* Interface for FileChooser */

	protected String initialPath;
	protected String extensions;

	public String getInitialPath() {
		return initialPath;
	}

	public void setInitialPath( String startPath) {
		initialPath = startPath;
	}

	public String getExtensions() {
		return extensions;
	}

	public void setExtensions( String extensions) {
		this.extensions = extensions;
	}

	// control for allowing textfield editing
	protected boolean controlEditabled;

	public boolean getControlEditabled() {
		return controlEditabled;
	}

	public void setControlEditabled( boolean ce) {
		controlEditabled = ce;
	}

	public String getText( String value) {
		return value;
	}

	/**
	 * The button is a third of the field's width, capped at 18. For w=120, cbw=18: the text field
	 * is 102 wide and the button sits at x=103, 17 wide. For w=30, cbw=10: the text field is 20
	 * wide and the button 9 wide at x=21.
	 */
	public void resize() {

		if (fieldInstance != null) {
			int x = fieldInstance.getX();
			int y = fieldInstance.getY();
			int w = fieldInstance.getWidth();
			int h = fieldInstance.getHeight();

			container.setSize(w, h);
			container.setLocation(x, y);
			int cbw = w / 3;

			if (cbw > 18)
				cbw = 18;

			control.setLocation(0, 0);
			control.setSize(w - cbw, h);

			actionButton.setLocation(w - cbw + 1, 0);
			actionButton.setSize(cbw - 1, h);
		}
	}

	/**
	 * Returns false for a null instance or one without a field. Otherwise it sets fieldInstance
	 * directly rather than through the superclass.
	 */
	public boolean setFieldInstance( JDataPanelObjectInstance dataPanelObjectInstance) {

		if (dataPanelObjectInstance == null)
			return false;

		JDataPanelField dataPanelField = dataPanelObjectInstance.getField();

		if (dataPanelField == null)
			return false;

		fieldInstance = dataPanelObjectInstance;

		resize();

		control.setFont(new Font(dataPanelField.getFontFamily(),
				dataPanelField.getStyle(), dataPanelField.getSize()));

		control.setBorder(border);
		control.setText(dataPanelField.getText(dataPanelObjectInstance
				.getInstance()));
		control.setEnabled(true);
		control.setEditable(getControlEditabled());
		control.setBackground(Color.WHITE);
		control.selectAll();

		visible = true;
		return true;
	}

	/**
	 * Returns true even when nothing is written because the text equals editText.
	 */
	public boolean returnValue() {

		if (fieldInstance == null)
			return false;

		JDataPanelField dataPanelField = fieldInstance.getField();

		if (dataPanelField == null)
			return false;

		String newText = control.getText();

		if (!newText.equals(editText))
			dataPanelField.setText(fieldInstance.getInstance(), newText);

		return true;
	}


	@Override
	public XMLNode getDefinition() {
		XMLNode xmlNode = super.getDefinition();
		xmlNode.setAttribute("allowEditing", controlEditabled);
		return xmlNode;
	}

	/**
	 * A null node returns before the superclass sees it, leaving every setting unchanged.
	 */
	@Override
	public void setDefinition( XMLNode xmlDefinition) {

		if (xmlDefinition == null)
			return;

		super.setDefinition(xmlDefinition);

		XMLNode xmlNode = xmlDefinition;
		controlEditabled = xmlNode.getBooleanAttribute("allowEditing");
	}


	/**
	 * Doesn't consult the superclass. For allowEditing, any value other than a case-insensitive
	 * "true" turns editing off; other names return false.
	 */
	@Override
	public boolean acceptChange( String attribName, String attribValue) {

		if (attribName.equalsIgnoreCase("allowEditing")) {
			if (attribValue.equalsIgnoreCase("true"))
				setControlEditabled(true);
			else
				setControlEditabled(false);
			return true;

		} else {
			return false;
		}
	}


	/**
	 * A null or empty path leaves the text field and the stored value unchanged.
	 */
	public void actionPerformed( ActionEvent e) {
		String value = FileChooseService.getFileReaderPath(initialPath, extensions, control);

		if ((value != null) && (value.length() > 0)) {
			control.setText(value);
			returnValue();
		}
	}
}
