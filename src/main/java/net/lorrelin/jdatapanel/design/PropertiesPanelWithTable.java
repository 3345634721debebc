/*
 * Shows the properties of one design object as a two-column label/value table and writes edits
 * back to that object. setData rebuilds the table from a name/value collection. It first calls
 * buildObjectNodes to refill the combo boxes that list related objects and data-store columns,
 * then calls addProperty once per property, which picks an editor through the dictionary of
 * DesignPropertyManager entries. When a cell is edited, MyTableModel.setValueAt turns the shown
 * description back into the stored string with getValueFromDesc, checks numeric properties, sets
 * it on the object and notifies the builder. The editors are created once in the constructor and
 * shared across rows and setData calls, while the table, its model and the row map are recreated
 * on every setData.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import net.lorrelin.design.WorkspacePane;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelTextGroup;
import net.lorrelin.jdatapanel.swing.DesignTable;
import net.lorrelin.jdatapanel.swing.DesignTableRowEditorModel;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.FileChooseService;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * The panel also listens to mouse events on the table it creates.
 */
public class PropertiesPanelWithTable extends JPanel implements MouseListener {
	public static final long serialVersionUID = 513281527192L;

	public static final int ROWHEIGHT = 15;

	public static final int EDITHEIGHT = 13;

	public static final int FONTSIZE = 11;

	public static final int TEXTX = 2;

	public static final int TEXTWIDTH = 83;

	public static final int SHIFT = 2;

	/**
	 * Builder that owns the design model and selection; it is the parent of the error and file
	 * dialogs and receives each accepted change.
	 */
	protected JDataPanelBuilder panelBuilder;

	/**
	 * Collection last passed to setData; null until the first call.
	 */
	protected NameValueCollection data;

	/**
	 * Maps a property key such as "fontsize" to a DesignPropertyManager holding the row label and
	 * its shared editor; filled in initDictionary and extended by addProperty for unknown keys.
	 */
	protected Hashtable dictionary;

	/**
	 * Maps each table row index, boxed as Integer, to the property key that row edits; recreated
	 * by setData and read by setValueAt.
	 */
	protected Hashtable nodes;

	protected JComboBox aggrStyleNode;

	protected JComboBox aggregateNode;

	protected JComboBox alignNode;

	protected JComboBox anchorTypeNode;

	protected JComboBox boolNode;

	protected JComboBox borderNode;

	protected JComboBox buttonNode;

	protected MyColorEditor colorNode;

	/**
	 * Container choices; buildObjectNodes refills this for each object, always starting with one
	 * blank entry.
	 */
	protected JComboBox containersNode;

	/**
	 * One entry per .dsd file found in the configured data store directory at construction, shown
	 * without its extension.
	 */
	protected JComboBox dataStores;

	protected MyFileEditor fileNode;

	protected JComboBox groupsNode;

	protected JComboBox groupStyleNode;

	protected JComboBox innerObjectsNode;

	protected JComboBox outerObjectsNode;

	protected JComboBox pageNode;

	protected JComboBox penNode;

	protected JComboBox siblingsNode;

	protected JComboBox styleNode;

	protected JComboBox fontNode;

	protected JTextField textNode;

	protected JComboBox typeNode;

	/**
	 * Field names read from the current container's data store file; refilled by buildObjectNodes.
	 */
	protected JComboBox dsColumnsNode;

	protected XMLNode dataStoreNode;

	protected DesignTable table;

	protected MyTableModel tableModel;

	protected DesignTableRowEditorModel rowModel;

	/**
	 * Object whose properties are shown; assigned in buildObjectNodes and written to by
	 * setValueAt.
	 */
	protected JDataPanelObject baseObj;

	protected JScrollPane tableScrollPane;

	/**
	 * Read from the "DataStore.HomeDir" configuration entry; used both to list data stores and to
	 * locate a container's .dsd file.
	 */
	protected String dsDirectoryPath;

	/**
	 * Table model with property labels in column 0 and values in column 1. It registers itself as
	 * its own listener, and its handler does nothing.
	 */
	public class MyTableModel extends DefaultTableModel implements
			TableModelListener {
		public static final long serialVersionUID = 513281527192L;

		public MyTableModel() {
			addTableModelListener(this);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int mColIndex) {
			// Only the value column can be edited; the label column is fixed.
			if (mColIndex == 1) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Called by the table when an edit ends. The row selects the property through nodes, and
		 * that property's registered editor decides how the value becomes the stored string. A
		 * color becomes a packed decimal RGB, a combo description is mapped to its code, and
		 * anything else is taken as text and checked if the property is numeric. Any exception,
		 * such as from a null text value, is swallowed, and the cell keeps its old value.
		 */
		@Override
		public void setValueAt(Object value, int row, int col) {
			try {
				String newValue = "";
				boolean good = true;
				String propName = (String) nodes.get(new Integer(row));
				Object nodeEditor = ((DesignPropertyManager) dictionary
						.get(propName)).getEditNode();
				if (nodeEditor instanceof MyColorEditor) {
					// Packs RGB as red<<16 | green<<8 | blue and drops alpha, so Color(255,128,0)
					// gives 16711680 | 32768 | 0 = 16744448. A null color leaves newValue as ""
					// and still passes.
					if (value != null) {
						Color newColor = (Color) value;
						int red = newColor.getRed();
						int green = newColor.getGreen();
						int blue = newColor.getBlue();
						red = red << 16;
						green = green << 8;
						int color = red | green | blue;
						newValue = String.valueOf(color);
					}
				} else if (nodeEditor instanceof JComboBox) {
					// The value is the chosen description; for example, "Center" on the alignment
					// combo becomes "2".
					newValue = getValueFromDesc(nodeEditor, value.toString());
				} else {
					newValue = value.toString();
					good = checkNumberValue(newValue, propName);
				}
				// The object receives the stored code, while the cell keeps the description or
				// Color the user chose. The builder is notified last, with the stored string.
				if (good) {
					baseObj.setProperty(propName, newValue);
					super.setValueAt(value, row, col);
					panelBuilder.acceptChanges(propName, newValue);
				} else {
					DesignPropertyManager manager = (DesignPropertyManager) dictionary
							.get(propName);
					JOptionPane
							.showMessageDialog(
									panelBuilder,
									"       Please enter numeric value!       ",
									"Editing \"" + manager.getName()
											+ "\" propery        ",
									JOptionPane.ERROR_MESSAGE);
				}
			} catch (Exception e) {
				// ignore
			}
		}

		/**
		 * Column 0 holds String labels; column 1 takes the class of the first row's value, so it
		 * is String or Color depending on which property comes first.
		 */
		@Override
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		public void tableChanged(TableModelEvent e) {
		}
	}

	/**
	 * Editor for color rows: the cell shows a borderless button, and clicking it opens a modal
	 * JColorChooser dialog. A single instance serves every color row.
	 */
	public class MyColorEditor extends AbstractCellEditor implements
			TableCellEditor, ActionListener {
		public static final long serialVersionUID = 513281527192L;

		Color currentColor;

		JButton button;

		JColorChooser colorChooser;

		JDialog dialog;

		protected static final String EDIT = "edit";

		public MyColorEditor() {
			button = new JButton();
			button.setActionCommand(EDIT);
			button.addActionListener(this);
			button.setBorderPainted(false);

			// Set up the dialog that the button brings up.
			colorChooser = new JColorChooser();
			dialog = JColorChooser.createDialog(button, "Choose the Color",
					true, // modal
					colorChooser, this, // OK button handler
					null); // no CANCEL button handler
		}

		/*
		 * Handles events from the editor button and from the dialog's OK button.
		 */
		public void actionPerformed(ActionEvent e) {
			// setVisible blocks because the dialog is modal. Pressing OK calls this listener again
			// with a different command, and the else branch stores the chosen color. Only after
			// the dialog closes does fireEditingStopped hand currentColor to the table; Cancel
			// leaves it at the cell's original color.
			if (EDIT.equals(e.getActionCommand())) {
				// The user has clicked the cell, so bring up the dialog.
				button.setBackground(currentColor);
				colorChooser.setColor(currentColor);
				dialog.setVisible(true);
				// Make the renderer reappear.
				fireEditingStopped();
			} else { // User pressed dialog's "OK" button.
				currentColor = colorChooser.getColor();
				button.setBackground(currentColor);
			}
		}

		/**
		 * This is the value the table passes to setValueAt when editing stops.
		 */
		public Object getCellEditorValue() {
			return currentColor;
		}

		// Implement the one method defined by TableCellEditor.
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// Seeds the editor with the cell's current Color before the button is shown.
			currentColor = (Color) value;
			return button;
		}
	}

	/**
	 * Renders a color cell as a plain background with no text; it is opaque so that the background
	 * is actually painted.
	 */
	public class MyColorRenderer extends JLabel implements TableCellRenderer {
		public static final long serialVersionUID = 513281527192L;

		public MyColorRenderer() {
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object color, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Color newColor = (Color) color;
			setBackground(newColor);
			return this;
		}
	}

	/**
	 * Editor for picture-path rows: the cell shows a white borderless button, and clicking it asks
	 * FileChooseService for an image path filtered to the listed extensions. addProperty creates a
	 * new instance for each file row.
	 */
	public class MyFileEditor extends AbstractCellEditor implements
			TableCellEditor, ActionListener {
		public static final long serialVersionUID = 513281527192L;

		String path;

		JButton button;

		JFileChooser fileChooser;

		protected static final String CHOOSE = "choose";

		public MyFileEditor() {
			button = new JButton();
			button.setActionCommand(CHOOSE);
			button.addActionListener(this);
			button.setBorderPainted(false);
			button.setBackground(Color.WHITE);
		}

		public void actionPerformed(ActionEvent e) {
			// The chosen path becomes the editor value, and fireEditingStopped sends it to
			// setValueAt, where it is stored as text without a numeric check.
			if (CHOOSE.equals(e.getActionCommand())) {
				path = FileChooseService.getFileReaderPath("", "gif,jpeg,jpg,png,tif,tiff", panelBuilder);
				fireEditingStopped();
			} else {
				button.setText(path);
			}
		}

		public Object getCellEditorValue() {
			return path;
		}

		// Implement the one method defined by TableCellEditor.
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// Starts from the cell's current path, so the editor value is defined before any
			// choice is made.
			path = (String) value;
			return button;
		}
	}

	/**
	 * Editors must exist before initDictionary runs, because each dictionary entry keeps a
	 * reference to one. No table exists until setData is called.
	 */
	public PropertiesPanelWithTable(JDataPanelBuilder builder) {
		setBackground(Color.white);
		setOpaque(true);
		panelBuilder = builder;
		data = null;
		initEditNodes();
		initDictionary();
		addMouseListener(this);
		createComponents();
	}

	/**
	 * Creates each shared editor once. Combo item text is the description shown in the table, and
	 * getValueFromDesc and getDescFromValue translate it to and from the stored string, so any
	 * item added here needs matching branches in both methods.
	 */
	protected void initEditNodes() {
		textNode = new JTextField();

		boolNode = new JComboBox();
		boolNode.addItem("True");
		boolNode.addItem("False");

		aggrStyleNode = new JComboBox();
		aggrStyleNode.addItem(" ");
		aggrStyleNode.addItem("None");
		aggrStyleNode.addItem("Running");

		groupStyleNode = new JComboBox();
		groupStyleNode.addItem("None");
		groupStyleNode.addItem("Data");
		groupStyleNode.addItem("Format");
		groupStyleNode.addItem("LOV");
		groupStyleNode.addItem("Text");

		aggregateNode = new JComboBox();
		aggregateNode.addItem(" ");
		aggregateNode.addItem("Average");
		aggregateNode.addItem("Count");
		aggregateNode.addItem("Maximum");
		aggregateNode.addItem("Minimum");
		aggregateNode.addItem("Sum");

		typeNode = new JComboBox();
		typeNode.addItem("Boolean");
		typeNode.addItem("Byte");
		typeNode.addItem("Short");
		typeNode.addItem("Int");
		typeNode.addItem("Long");
		typeNode.addItem("Float");
		typeNode.addItem("Double");
		typeNode.addItem("Date");
		typeNode.addItem("String");

		anchorTypeNode = new JComboBox();
		anchorTypeNode.addItem("None");
		anchorTypeNode.addItem("Before");
		anchorTypeNode.addItem("After");
		anchorTypeNode.addItem("Start");
		anchorTypeNode.addItem("Finish");

		alignNode = new JComboBox();
		alignNode.addItem(" ");
		alignNode.addItem("Left");
		alignNode.addItem("Right");
		alignNode.addItem("Center");

		borderNode = new JComboBox();
		borderNode.addItem("None");
		borderNode.addItem("Shadow");
		borderNode.addItem("Box");
		borderNode.addItem("Resize");
		borderNode.addItem("Underline");
		borderNode.addItem("Lowered");
		borderNode.addItem("Raised");

		styleNode = new JComboBox();
		styleNode.addItem("Plain");
		styleNode.addItem("Bold");
		styleNode.addItem("Italic");
		styleNode.addItem("BoldItalic");

		fontNode = new JComboBox();
		// Lists every font of the local graphics environment by face name, skipping null fonts and
		// empty names.
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAllFonts();
		if (fonts != null) {
			int count = fonts.length;
			for (int index = 0; index < count; index++) {
				if (fonts[index] != null) {
					String fontName = fonts[index].getFontName();
					if (fontName.length() > 0) {
						fontNode.addItem(fontName);
					}
				}
			}
		}

		// The object-related combos start with one blank entry; buildObjectNodes refills them for
		// each object.
		containersNode = new JComboBox();
		containersNode.addItem(" ");

		innerObjectsNode = new JComboBox();
		innerObjectsNode.addItem(" ");

		outerObjectsNode = new JComboBox();
		outerObjectsNode.addItem(" ");

		groupsNode = new JComboBox();
		groupsNode.addItem(" ");

		siblingsNode = new JComboBox();
		siblingsNode.addItem(" ");

		buttonNode = new JComboBox();
		buttonNode.addItem(" ");
		buttonNode.addItem("Custom");
		buttonNode.addItem("RetrieveYeld");
		buttonNode.addItem("Retrieve");
		buttonNode.addItem("Cancel");
		buttonNode.addItem("PageDown");
		buttonNode.addItem("PageUp");
		buttonNode.addItem("PageTop");
		buttonNode.addItem("PageBottom");
		buttonNode.addItem("Sort");
		buttonNode.addItem("Filter");
		buttonNode.addItem("DeleteRow");
		buttonNode.addItem("AddRow");
		buttonNode.addItem("InsertRow");
		buttonNode.addItem("Update");
		buttonNode.addItem("SaveAs");
		buttonNode.addItem("Print");
		buttonNode.addItem("PrintPreview");
		buttonNode.addItem("PreviewWithRulers");
		buttonNode.addItem("QueryMode");
		buttonNode.addItem("QuerySort");
		buttonNode.addItem("QueryClear");

		penNode = new JComboBox();
		penNode.addItem("Default");

		pageNode = new JComboBox();
		pageNode.addItem("None");
		pageNode.addItem("All");
		pageNode.addItem("First");
		pageNode.addItem("First-Middle");
		pageNode.addItem("Middle");
		pageNode.addItem("Last");

		colorNode = new MyColorEditor();
		fileNode = new MyFileEditor();
		// Reads DesignConfig.xml for the data store directory and, if it is a directory, collects
		// its "dsd" files through WorkspacePane.setFiles. The last four characters of each entry
		// are cut off, so "orders.dsd" is listed as "orders".
		dataStores = new JComboBox();
		XMLNode dataStoreNode = new XMLNode();
		String configPath = "DesignConfig.xml";
		Configuration config = Configuration.getInstance(configPath);
		dsDirectoryPath = config.get("DataStore.HomeDir");
		File file = new File(dsDirectoryPath);
		if(file.isDirectory()) {
			dataStoreNode = WorkspacePane.setFiles(file, dataStoreNode, "dsd");
			int count = dataStoreNode.size();
			XMLNode currentNode = null;
			for (int i = 0; i < count; i++) {
				currentNode = dataStoreNode.get(i);
				dataStores.addItem(currentNode.getObject().substring(0,currentNode.getObject().length()-4));
			}
		}
		dsColumnsNode = new JComboBox();
		dsColumnsNode.addItem(" ");

	}

	/**
	 * Maps each property key to its label and editor, and several keys share one editor instance.
	 * "actiontype" is put twice, so the later entry, labelled "Action Type", is the one kept. Keys
	 * are case-sensitive.
	 */
	protected void initDictionary() {
		dictionary = new Hashtable();

		dictionary.put("actiontype", new DesignPropertyManager("Button Action",
				buttonNode));
		dictionary.put("disabledpath", new DesignPropertyManager(
				"Disabled Picture", fileNode));
		dictionary.put("enabledpath", new DesignPropertyManager(
				"Enabled Picture", fileNode));
		dictionary.put("noprocessing", new DesignPropertyManager(
				"Button Processing", boolNode));

		dictionary.put("aggregateBase", new DesignPropertyManager(
				"Aggregate Base", outerObjectsNode));
		dictionary.put("aggregateReset", new DesignPropertyManager(
				"Aggregate Reset", groupsNode));
		dictionary.put("aggregateStyle", new DesignPropertyManager(
				"Aggregate Style", aggrStyleNode));
		dictionary.put("aggregateType", new DesignPropertyManager(
				"Aggregate Type", aggregateNode));
		dictionary.put("datafieldname", new DesignPropertyManager(
				"Data Field Name", dsColumnsNode));
		dictionary.put("copyFieldName", new DesignPropertyManager(
				"Copy Field", textNode));
		dictionary.put("datatypename", new DesignPropertyManager("Data Type",
				typeNode));
		dictionary.put("default", new DesignPropertyManager("Default value",
				textNode));
		dictionary.put("emptyisnull", new DesignPropertyManager(
				"Empty is Null", boolNode));
		dictionary.put("format", new DesignPropertyManager("Format", textNode));
		dictionary.put("initialValue", new DesignPropertyManager(
				"Initial Value", textNode));
		dictionary.put("maximalValue", new DesignPropertyManager(
				"Maximal Value", textNode));
		dictionary.put("minimalValue", new DesignPropertyManager(
				"Minimal Value", textNode));
		dictionary.put("multiline", new DesignPropertyManager("Multiline",
				boolNode));
		dictionary.put("mustfill", new DesignPropertyManager("Must Fill",
				boolNode));
		dictionary.put("required", new DesignPropertyManager("Required",
				boolNode));
		dictionary.put("brushhatch", new DesignPropertyManager("Brush Hatch",
				textNode));
		dictionary.put("penstyle", new DesignPropertyManager("Pen Style",
				penNode));
		dictionary.put("penwidth", new DesignPropertyManager("Pen Width",
				textNode));
		dictionary.put("transparent", new DesignPropertyManager(
				"Is Transparent", boolNode));

		dictionary.put("allowDelete", new DesignPropertyManager(
				"Allow Delete", boolNode));
		dictionary.put("allowInsert", new DesignPropertyManager(
				"Allow Insert", boolNode));
		dictionary.put("allowUpdate", new DesignPropertyManager(
				"Allow Update", boolNode));
		dictionary.put("datastore", new DesignPropertyManager("DataStore Name",
				dataStores));
		dictionary.put("discardChildless", new DesignPropertyManager(
				"Discard chidless", boolNode));
		dictionary.put("expandable", new DesignPropertyManager("Expandable",
				boolNode));
		dictionary.put("firstobject", new DesignPropertyManager("First Object",
				innerObjectsNode));
		dictionary.put("groupstyle", new DesignPropertyManager("Group Style",
				groupStyleNode));
		dictionary.put("highLightSelected", new DesignPropertyManager(
				"Highlight Select", boolNode));
		dictionary.put("hscrollbar", new DesignPropertyManager(
				"Horizontal Scroll", boolNode));
		dictionary.put("indivisible", new DesignPropertyManager("Indivisible",
				boolNode));
		dictionary.put("repeatdeltax", new DesignPropertyManager(
				"Repeat X-Delta", textNode));
		dictionary.put("repeatdeltay", new DesignPropertyManager(
				"Repeat Y-Delta", textNode));
		dictionary.put("repeatorder", new DesignPropertyManager("Repeat Down",
				boolNode));
		dictionary.put("repeatsizex", new DesignPropertyManager(
				"Repeat Width", textNode));
		dictionary.put("repeatsizey", new DesignPropertyManager(
				"Repeat Height", textNode));
		dictionary.put("updatetotop", new DesignPropertyManager(
				"Update To Top", boolNode));
		dictionary.put("vscrollbar", new DesignPropertyManager(
				"Vertical Scroll", boolNode));
		dictionary.put("visibleOnFocus", new DesignPropertyManager(
				"Visible On Focus", boolNode));

		dictionary.put("arrowEnd", new DesignPropertyManager("Arrow at End",
				boolNode));
		dictionary.put("arrowStart", new DesignPropertyManager("Arrow at Start",
				boolNode));
		dictionary.put("x1", new DesignPropertyManager("X1", textNode));
		dictionary.put("y1", new DesignPropertyManager("Y1", textNode));

		dictionary.put("pageheight", new DesignPropertyManager("Page Height",
				textNode));
		dictionary
				.put("pagewidth", new DesignPropertyManager("Page Width", textNode));

		dictionary.put("anchorObjectNameHorizontal",
				new DesignPropertyManager("Anchore-H Base", outerObjectsNode));
		dictionary.put("anchorObjectNameVertical", new DesignPropertyManager(
				"Anchore-V Base", outerObjectsNode));
		dictionary.put("anchorTypeHorizontal", new DesignPropertyManager(
				"Anchore-H Type", anchorTypeNode));
		dictionary.put("anchorTypeVertical", new DesignPropertyManager(
				"Anchore-V Type", anchorTypeNode));
		dictionary.put("autosizeheight", new DesignPropertyManager(
				"Autosize Height", boolNode));
		dictionary.put("autosizewidth", new DesignPropertyManager(
				"Autosize Width", boolNode));
		dictionary.put("backcolor", new DesignPropertyManager("BackColor",
				colorNode));
		dictionary.put("border", new DesignPropertyManager("Border", borderNode));
		dictionary.put("comment", new DesignPropertyManager("Comment", textNode));
		dictionary.put("container", new DesignPropertyManager("Container",
				containersNode));
		dictionary.put("enabled", new DesignPropertyManager("Enabled", boolNode));
		dictionary.put("forecolor", new DesignPropertyManager("ForeColor",
				colorNode));
		dictionary.put("height", new DesignPropertyManager("Height", textNode));
		dictionary.put("help", new DesignPropertyManager("Help Code", textNode));
		dictionary.put("legend", new DesignPropertyManager("Legend Code",
				textNode));
		dictionary
				.put("moveable", new DesignPropertyManager("Moveable", boolNode));
		dictionary.put("movex", new DesignPropertyManager("Move X", textNode));
		dictionary.put("movey", new DesignPropertyManager("Move Y", textNode));
		dictionary.put("name", new DesignPropertyManager("Object Name", textNode));
		dictionary.put("nextobject", new DesignPropertyManager("Next Object",
				siblingsNode));
		dictionary.put("pageStart", new DesignPropertyManager("Restarts Page on",
				pageNode));
		dictionary.put("pageType", new DesignPropertyManager("Page Type",
				pageNode));
		dictionary.put("resizeable", new DesignPropertyManager("Resizable",
				boolNode));
		dictionary.put("stretchx", new DesignPropertyManager("Stretch X",
				textNode));
		dictionary.put("stretchy", new DesignPropertyManager("Stretch Y",
				textNode));
		dictionary.put("tag", new DesignPropertyManager("Tag", textNode));
		dictionary.put("visible", new DesignPropertyManager("Visible", boolNode));
		dictionary.put("width", new DesignPropertyManager("Width", textNode));
		dictionary.put("x", new DesignPropertyManager("X", textNode));
		dictionary.put("y", new DesignPropertyManager("Y", textNode));

		dictionary.put("invert", new DesignPropertyManager("Invert Picture",
				boolNode));
		dictionary.put("originalSize", new DesignPropertyManager("Original Size",
				boolNode));
		dictionary.put("path", new DesignPropertyManager("Picture Path", fileNode));

		dictionary.put("actiontype", new DesignPropertyManager("Action Type",
				buttonNode));
		dictionary.put("acrheight", new DesignPropertyManager("Arc Height",
				textNode));
		dictionary.put("acrwidth",
				new DesignPropertyManager("Arc Width", textNode));
		dictionary.put("alignment", new DesignPropertyManager("Alignment",
				alignNode));
		dictionary.put("fontfamily", new DesignPropertyManager("Font", fontNode));
		dictionary.put("fontsize", new DesignPropertyManager("Font Size",
				textNode));
		dictionary.put("righttoleft", new DesignPropertyManager("Right-to-Left",
				boolNode));
		dictionary.put("style", new DesignPropertyManager("Font Style", styleNode));
		dictionary.put("text", new DesignPropertyManager("Text", textNode));
	}

	/**
	 * Sets only the layout, size and border; the scroll pane with the table is added in setData.
	 */
	protected void createComponents() {
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(172, 230));
		setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Refills the object-dependent combos for the design object with this id. Each list is first
	 * reset to a single blank entry, so a null builder, an id of 0 or less, or an unknown id
	 * leaves them blank. When the id is positive, baseObj is replaced by the model's lookup
	 * result.
	 */
	public void buildObjectNodes(int id) {
		containersNode.removeAllItems();
		innerObjectsNode.removeAllItems();
		groupsNode.removeAllItems();
		outerObjectsNode.removeAllItems();
		siblingsNode.removeAllItems();
		dsColumnsNode.removeAllItems();
		containersNode.addItem(" ");
		innerObjectsNode.addItem(" ");
		groupsNode.addItem(" ");
		outerObjectsNode.addItem(" ");
		siblingsNode.addItem(" ");
		dsColumnsNode.addItem(" ");
		if (panelBuilder != null && id > 0) {
			JDataPanelModel model = panelBuilder.getDesignModel();
			baseObj = model.getById(id);
			if (baseObj != null) {
				String baseName = baseObj.getName();
				int baseType = baseObj.getType();
				JDataPanelGroup baseGroup = baseObj.getContainer();
				JDataPanelGroup group = null;
				JDataPanelTextGroup textGroup = null;
				String modelName = baseObj.getModel().getName();
				// The model's own name is offered as a container for every object type except 4.
				if (baseType != 4) {
					containersNode.addItem(modelName);
				}
				// For type 6, the container's data store file at dsDirectoryPath/name.dsd is
				// parsed, and the name of each "field" sub-object becomes a data field choice. Any
				// read or parse error is ignored, and the list keeps only its blank entry.
				if (baseType == 6) {
					String path = baseGroup.getDataStoreName();
					path=(dsDirectoryPath+File.separator)+path+".dsd";
					if (path != null && path.trim().length() > 0){
						XMLNode node = new XMLNode();
						try{
							FileReader fReader = new FileReader(path);
							try {
								XMLReader tR = new XMLReader(fReader);
								node.load(tR);
							} finally {
								// The reader is closed in finally, so the file is released even
								// when parsing fails.
								fReader.close();
							}

							XMLNode[] fields = node.getSubObjects("field");
							for(int i=0; i<fields.length ; i++){
								dsColumnsNode.addItem(fields[i].getName());
							}
						}catch(Exception e) {
							// ignore
						}
					}
				}

				// A type 3 object is kept as a group and a type 5 object as a text group, so the
				// loop below can offer their members as inner objects.
				if (baseType == 3) {
					group = (JDataPanelGroup) baseObj;
				} else if (baseType == 5) {
					textGroup = (JDataPanelTextGroup) baseObj;
				}
				JDataPanelObjectIterator iter = new JDataPanelObjectIterator(
						model);
				// For type 18, only objects whose container is baseObj are offered, as inner
				// objects. The method then returns before the general pass, so the group, outer
				// and sibling lists stay blank.
				if (baseType == 18) {
					while (iter.goNext()) {
						JDataPanelObject pObj = iter.getCurrent();
						if (pObj != model && pObj != baseObj
								&& pObj.getContainer().equals(baseObj)) {
							String objName = pObj.getName();
							innerObjectsNode.addItem(objName);
						}
					}
					return;
				}
				// General pass over every object except the model and baseObj itself.
				while (iter.goNext()) {
					JDataPanelObject pObj = iter.getCurrent();
					if (pObj != model && pObj != baseObj) {
						String objName = pObj.getName();
						// Every type 3 object becomes a group choice. It is also an outer object
						// when it holds baseObj's name at any depth, and a container unless
						// baseObj is type 4.
						if (pObj.getType() == 3) {
							groupsNode.addItem(objName);
							if (((JDataPanelGroup) pObj).getInDepth(baseName) != null) {
								outerObjectsNode.addItem(objName);
							}
							if (baseType != 4) {
								containersNode.addItem(objName);
							}
						}
						// Type 5 objects are offered as containers only for a type 4 object.
						if (pObj.getType() == 5
								&& baseType == 4) {
							containersNode.addItem(objName);
						}
						// Objects in baseObj's container become siblings and outer objects.
						// Otherwise, an object is inner when baseObj is a group holding it at any
						// depth or a text group containing it. Because of the else chain, a
						// sibling is never also listed as inner.
						if (baseGroup != null && baseGroup.contains(pObj)) {
							siblingsNode.addItem(objName);
							outerObjectsNode.addItem(objName);
						} else if (group != null
								&& group.getInDepth(objName) != null) {
							innerObjectsNode.addItem(objName);
						} else if (textGroup != null && textGroup.contains(pObj)) {
							innerObjectsNode.addItem(objName);
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Adds one table row for a property and registers its editor for that row. row must equal the
	 * table's next row index so that nodes, the row editor model and the table stay aligned.
	 */
	protected void addProperty(String propName, String propValue, int row) {
		String firstColValue = "";
		DesignPropertyManager propManager = (DesignPropertyManager) dictionary
				.get(propName);
		// Keys missing from the dictionary get a text editor labelled with the raw key, and it is
		// stored so later objects reuse it.
		if (propManager == null) {
			propManager = new DesignPropertyManager(propName, textNode);
			dictionary.put(propName, propManager);
		}
		if (propManager != null) {
			firstColValue = propManager.getName();
			Object editControlNode = propManager.getEditNode();
			if (editControlNode != null) {
				if (editControlNode instanceof JComboBox) {
					// Each combo row gets its own DefaultCellEditor around the shared JComboBox.
					// The stored code is shown as its description; for example, alignment "2"
					// shows as "Center".
					rowModel.addEditorForRow(row, new DefaultCellEditor(
							(JComboBox) editControlNode));
					String newValue = getDescFromValue(editControlNode,
							propValue);
					tableModel.addRow(new Object[] { firstColValue, newValue });
					((JComboBox) editControlNode).setSelectedItem(newValue);
				} else if (editControlNode instanceof MyColorEditor) {
					rowModel.addEditorForRow(row, (MyColorEditor) editControlNode);
					// Color properties must be decimal integer strings, such as "16744448".
					// Anything else throws NumberFormatException out of setData. Color rows share
					// one editor instance; each file row gets its own.
					tableModel.addRow(new Object[] { firstColValue,
							new Color(Integer.valueOf(propValue).intValue()) });
				} else if (editControlNode instanceof MyFileEditor) {
					rowModel.addEditorForRow(row, new MyFileEditor());
					tableModel
							.addRow(new Object[] { firstColValue, propValue });
				} else {
					// Any other editor is treated as the shared text field.
					rowModel.addEditorForRow(row, new DefaultCellEditor(
							(JTextField) editControlNode));
					tableModel
							.addRow(new Object[] { firstColValue, propValue });
				}
				// Records which property this row edits; setValueAt depends on this entry.
				nodes.put(new Integer(row), propName);
			}
		}
	}

	/**
	 * Discards the previous table and builds a new one for newData. The table model, row editors
	 * and row map are new on each call, while the shared combos are refilled through
	 * buildObjectNodes. The "_$ID" and "objectType" entries are skipped, so rows count up from 0
	 * over the remaining keys in collection order.
	 */
	public void setData(NameValueCollection newData) {
		String objName = "";
		removeAll();
		tableModel = new MyTableModel();
		tableModel.addColumn("");
		tableModel.addColumn("");
		table = new DesignTable(tableModel) {
			public static final long serialVersionUID = 513281527192L;
			/**
			 * Make this renderer class an instance variable.
			 */
			MyColorRenderer colorRender = new MyColorRenderer();

			/**
			 * Here we override getCellRenderer method.
			 */
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// Column 0 holds the display label, and the case-insensitive test matches the
				// labels "ForeColor" and "BackColor", so those value cells use the color renderer.
				if (column == 1) {
					String rowName = (String) getValueAt(row, 0);
					if (rowName.equalsIgnoreCase("forecolor")
							|| rowName.equalsIgnoreCase("backcolor")) {
						return colorRender;
					}
				}
				return super.getCellRenderer(row, column);
			}
		};

		JTableHeader tableHeaders = table.getTableHeader();
		tableHeaders.setReorderingAllowed(false);
		tableHeaders.setResizingAllowed(false);
		// A zero preferred size hides the header, leaving only the label and value columns at 85
		// pixels each.
		tableHeaders.setPreferredSize(new Dimension(0, 0));

		table.addMouseListener(this);
		table.setRowSelectionAllowed(false);
		table.getColumnModel().getColumn(0).setPreferredWidth(85);
		table.getColumnModel().getColumn(1).setPreferredWidth(85);

		// nodes and rowModel are recreated here and must exist before addProperty runs.
		nodes = new Hashtable();
		rowModel = new DesignTableRowEditorModel();
		table.setRowEditorModel(rowModel);

		tableScrollPane = new JScrollPane(table);
		tableScrollPane.getViewport().setBackground(Color.white);
		tableScrollPane.setPreferredSize(new Dimension(172, 300));
		tableScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		tableScrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		tableScrollPane.setBorder(BorderFactory.createEmptyBorder());
		add(tableScrollPane, BorderLayout.CENTER);

		data = newData;
		// The object combos are filled first so that their items belong to this object when rows
		// are added. If the id cannot be parsed, the exception is swallowed before
		// buildObjectNodes runs, so those combos and baseObj keep what the previous object left.
		try{
			buildObjectNodes(Integer.parseInt(newData.getStringValue("_$ID")));
		}catch (Exception e) {
			//ignore
		}
		int count = newData.size();
		// row starts at -1 and is incremented before use, so the first shown property is row 0.
		int row = -1;
		for (int k = 0; k < count; k++) {
			String name = newData.getKey(k);
			if (!"_$ID".equals(name) && !"objectType".equals(name)) {
				row++;
				Object value = newData.get(name);
				if (name.equals("name")) {
					objName = (String) value;
				}
				// While the builder shows hidden objects, an object on its non-visible list is
				// displayed with visible "false". objName is set only once the "name" key has been
				// passed, so this applies only when "name" comes before "visible" in the
				// collection.
				if (name.equals("visible") && panelBuilder.getShowVisiblesState()) {
					// to show non-visible (visible=false) objects
					int nonVisiblesCount=panelBuilder.getNonVisibles().size();
					for (int i=0 ; i<nonVisiblesCount ; i++){
						String nextObjName=(String)panelBuilder.getNonVisibles().get(i);
						if (nextObjName.equals(objName)){
							value = "false";
						}
					}
				}				
				addProperty(name, (String) value, row);
			}
		}
	}

	/**
	 * Turns a combo description into the stored string, choosing the mapping by which shared combo
	 * the editor is. For example, aggregate "Maximum" gives "max", page "First-Middle" gives "4"
	 * and button "QueryClear" gives "20". Unmatched descriptions give "" in most lists and " " in
	 * the aggregate list. Editors without a branch, such as fonts, data stores and object lists,
	 * pass the text through unchanged.
	 */
	public String getValueFromDesc(Object nodeEditor, String value) {
		String newValue = "";
		if (value == null)
			return "";
		// Boolean, aggregate style, data type and font style values are stored as the lowercased
		// description; for example, "BoldItalic" becomes "bolditalic".
		if (nodeEditor.equals(boolNode)) {
			newValue = value.toLowerCase();
		} else if (nodeEditor.equals(aggrStyleNode)) {
			newValue = value.toLowerCase();
		} else if (nodeEditor.equals(groupStyleNode)) {
			if (value.equals("None")) {
				newValue = "0";
			} else if (value.equals("Data")) {
				newValue = "1";
			} else if (value.equals("Format")) {
				newValue = "2";
			} else if (value.equals("LOV")) {
				newValue = "3";
			} else if (value.equals("Text")) {
				newValue = "4";
			} else {
				newValue = "";
			}
		} else if (nodeEditor.equals(aggregateNode)) {
			if (value.equals("Average")) {
				newValue = "average";
			} else if (value.equals("Count")) {
				newValue = "count";
			} else if (value.equals("Maximum")) {
				newValue = "max";
			} else if (value.equals("Minimum")) {
				newValue = "min";
			} else if (value.equals("Sum")) {
				newValue = "sum";
			} else {
				newValue = " ";
			}
		} else if (nodeEditor.equals(typeNode)) {
			newValue = value.toLowerCase();
		} else if (nodeEditor.equals(anchorTypeNode)) {
			if (value.equals("None")) {
				newValue = String.valueOf(0);
			} else if (value.equals("Before")) {
				newValue = String.valueOf(1);
			} else if (value.equals("After")) {
				newValue = String.valueOf(2);
			} else if (value.equals("Start")) {
				newValue = String.valueOf(3);
			} else if (value.equals("Finish")) {
				newValue = String.valueOf(4);
			}
		} else if (nodeEditor.equals(alignNode)) {
			if (value.equals("Left")) {
				newValue = "0";
			} else if (value.equals("Right")) {
				newValue = "1";
			} else if (value.equals("Center")) {
				newValue = "2";
			} else {
				newValue = "";
			}
		} else if (nodeEditor.equals(borderNode)) {
			if (value.equals("None")) {
				newValue = "0";
			} else if (value.equals("Shadow")) {
				newValue = "1";
			} else if (value.equals("Box")) {
				newValue = "2";
			} else if (value.equals("Resize")) {
				newValue = "3";
			} else if (value.equals("Underline")) {
				newValue = "4";
			} else if (value.equals("Lowered")) {
				newValue = "5";
			} else if (value.equals("Raised")) {
				newValue = "6";
			}
		} else if (nodeEditor.equals(styleNode)) {
			newValue = value.toLowerCase();
		} else if (nodeEditor.equals(buttonNode)) {
			if (value.equals("Custom")) {
				newValue = "0";
			} else if (value.equals("RetrieveYeld")) {
				newValue = "1";
			} else if (value.equals("Retrieve")) {
				newValue = "2";
			} else if (value.equals("Cancel")) {
				newValue = "3";
			} else if (value.equals("PageDown")) {
				newValue = "4";
			} else if (value.equals("PageUp")) {
				newValue = "5";
			} else if (value.equals("PageTop")) {
				newValue = "6";
			} else if (value.equals("PageBottom")) {
				newValue = "7";
			} else if (value.equals("Sort")) {
				newValue = "8";
			} else if (value.equals("Filter")) {
				newValue = "9";
			} else if (value.equals("DeleteRow")) {
				newValue = "10";
			} else if (value.equals("AddRow")) {
				newValue = "11";
			} else if (value.equals("InsertRow")) {
				newValue = "12";
			} else if (value.equals("Update")) {
				newValue = "13";
			} else if (value.equals("SaveAs")) {
				newValue = "14";
			} else if (value.equals("Print")) {
				newValue = "15";
			} else if (value.equals("PrintPreview")) {
				newValue = "16";
			} else if (value.equals("PreviewWithRulers")) {
				newValue = "17";
			} else if ((value.toString()).equals("QueryMode")) {
				newValue = "18";
			} else if (value.equals("QuerySort")) {
				newValue = "19";
			} else if (value.equals("QueryClear")) {
				newValue = "20";
			} else {
				newValue = "";
			}
		} else if (nodeEditor.equals(penNode)) {
			if (value.equals("Default")) {
				newValue = "0";
			}
		} else if (nodeEditor.equals(pageNode)) {
			// Page codes do not follow list order: Last is "2", Middle is "3" and First-Middle is
			// "4".
			if (value.equals("None")) {
				newValue = "-1";
			} else if (value.equals("All")) {
				newValue = "0";
			} else if (value.equals("First")) {
				newValue = "1";
			} else if (value.equals("First-Middle")) {
				newValue = "4";
			} else if (value.equals("Middle")) {
				newValue = "3";
			} else if (value.equals("Last")) {
				newValue = "2";
			}
		} else {
			newValue = value.toString();
		}
		return newValue;
	}

	/**
	 * Inverse of getValueFromDesc, turning a stored string into the combo item to show. Any
	 * boolean value other than exactly "true" shows "False". Unmatched codes give " " for
	 * aggregate style, group style, aggregate, alignment and button, and "" for the other mapped
	 * lists.
	 */
	public String getDescFromValue(Object nodeEditor, String value) {
		String newValue = "";
		if (value == null)
			return "";
		if (nodeEditor.equals(boolNode)) {
			if (value.equals("true")) {
				newValue = "True";
			} else {
				newValue = "False";
			}
		} else if (nodeEditor.equals(aggrStyleNode)) {
			if (value.equals("none")) {
				newValue = "None";
			} else if (value.equals("running")) {
				newValue = "Running";
			} else {
				newValue = " ";
			}
		} else if (nodeEditor.equals(groupStyleNode)) {
			if (value.equals("0")) {
				newValue = "None";
			} else if (value.equals("1")) {
				newValue = "Data";
			} else if (value.equals("2")) {
				newValue = "Format";
			} else if (value.equals("3")) {
				newValue = "LOV";
			} else if (value.equals("4")) {
				newValue = "Text";
			} else {
				newValue = " ";
			}
		} else if (nodeEditor.equals(aggregateNode)) {
			if (value.equals("average")) {
				newValue = "Average";
			} else if (value.equals("count")) {
				newValue = "Count";
			} else if (value.equals("max")) {
				newValue = "Maximum";
			} else if (value.equals("min")) {
				newValue = "Minimum";
			} else if (value.equals("sum")) {
				newValue = "Sum";
			} else {
				newValue = " ";
			}
		} else if (nodeEditor.equals(typeNode)) {
			// Date and String are matched ignoring case; the other type names must be lowercase.
			if (value.equals("boolean")) {
				newValue = "Boolean";
			} else if (value.equals("byte")) {
				newValue = "Byte";
			} else if (value.equals("short")) {
				newValue = "Short";
			} else if (value.equals("int")) {
				newValue = "Int";
			} else if (value.equals("long")) {
				newValue = "Long";
			} else if (value.equals("float")) {
				newValue = "Float";
			} else if (value.equals("double")) {
				newValue = "Double";
			} else if (value.equalsIgnoreCase("Date")) {
				newValue = "Date";
			} else if (value.equalsIgnoreCase("String")) {
				newValue = "String";
			}
		} else if (nodeEditor.equals(anchorTypeNode)) {
			if (value.equals(String.valueOf(0))) {
				newValue = "None";
			} else if (value.equals(String.valueOf(1))) {
				newValue = "Before";
			} else if (value.equals(String.valueOf(2))) {
				newValue = "After";
			} else if (value.equals(String.valueOf(3))) {
				newValue = "Start";
			} else if (value.equals(String.valueOf(4))) {
				newValue = "Finish";
			}
		} else if (nodeEditor.equals(alignNode)) {
			if (value.equals("0")) {
				newValue = "Left";
			} else if (value.equals("1")) {
				newValue = "Right";
			} else if (value.equals("2")) {
				newValue = "Center";
			} else {
				newValue = " ";
			}
		} else if (nodeEditor.equals(borderNode)) {
			if (value.equals("0")) {
				newValue = "None";
			} else if (value.equals("1")) {
				newValue = "Shadow";
			} else if (value.equals("2")) {
				newValue = "Box";
			} else if (value.equals("3")) {
				newValue = "Resize";
			} else if (value.equals("4")) {
				newValue = "Underline";
			} else if (value.equals("5")) {
				newValue = "Lowered";
			} else if (value.equals("6")) {
				newValue = "Raised";
			}
		} else if (nodeEditor.equals(styleNode)) {
			if (value.equals("plain")) {
				newValue = "Plain";
			} else if (value.equals("bold")) {
				newValue = "Bold";
			} else if (value.equals("italic")) {
				newValue = "Italic";
			} else if (value.equals("bolditalic")) {
				newValue = "BoldItalic";
			}
		} else if (nodeEditor.equals(buttonNode)) {
			if (value.equals("0")) {
				newValue = "Custom";
			} else if (value.equals("1")) {
				newValue = "RetrieveYeld";
			} else if (value.equals("2")) {
				newValue = "Retrieve";
			} else if (value.equals("3")) {
				newValue = "Cancel";
			} else if (value.equals("4")) {
				newValue = "PageDown";
			} else if (value.equals("5")) {
				newValue = "PageUp";
			} else if (value.equals("6")) {
				newValue = "PageTop";
			} else if (value.equals("7")) {
				newValue = "PageBottom";
			} else if (value.equals("8")) {
				newValue = "Sort";
			} else if (value.equals("9")) {
				newValue = "Filter";
			} else if (value.equals("10")) {
				newValue = "DeleteRow";
			} else if (value.equals("11")) {
				newValue = "AddRow";
			} else if (value.equals("12")) {
				newValue = "InsertRow";
			} else if (value.equals("13")) {
				newValue = "Update";
			} else if (value.equals("14")) {
				newValue = "SaveAs";
			} else if (value.equals("15")) {
				newValue = "Print";
			} else if (value.equals("16")) {
				newValue = "PrintPreview";
			} else if (value.equals("17")) {
				newValue = "PreviewWithRulers";
			} else if (value.equals("18")) {
				newValue = "QueryMode";
			} else if (value.equals("19")) {
				newValue = "QuerySort";
			} else if (value.equals("20")) {
				newValue = "QueryClear";
			} else {
				newValue = " ";
			}
		} else if (nodeEditor.equals(penNode)) {
			if (value.equals("0")) {
				newValue = "Default";
			}
		} else if (nodeEditor.equals(pageNode)) {
			if (value.equals("-1")) {
				newValue = "None";
			} else if (value.equals("0")) {
				newValue = "All";
			} else if (value.equals("1")) {
				newValue = "First";
			} else if (value.equals("4")) {
				newValue = "First-Middle";
			} else if (value.equals("3")) {
				newValue = "Middle";
			} else if (value.equals("2")) {
				newValue = "Last";
			}
		} else {
			newValue = value.toString();
		}
		return newValue;
	}

	/**
	 * Returns false only when one of the 17 listed position, size, font-size and pen keys holds
	 * text that does not parse as a double. For example, "12.5" passes and "12px" fails; every
	 * other property is accepted as is.
	 */
	public boolean checkNumberValue(String value, String propName) {
		if (propName.equals("x") || propName.equals("y")
				|| propName.equals("height") || propName.equals("width")
				|| propName.equals("movex") || propName.equals("movey")
				|| propName.equals("stretchx") || propName.equals("stretchy")
				|| propName.equals("repeatdeltax")
				|| propName.equals("repeatdeltay")
				|| propName.equals("repeatsizex")
				|| propName.equals("repeatsizey") || propName.equals("fontsize")
				|| propName.equals("x1") || propName.equals("y1")
				|| propName.equals("brushhatch") || propName.equals("penwidth")) {
			try {
				Double.parseDouble(value);
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds the builder's selection with the same objects in the same order, then repaints. The
	 * objects are copied out first because clear empties the list being read.
	 */
	public void acceptMoveAndResizeChanges() {
		ArrayList selectionCopy = new ArrayList();
		for (int i = 0; i < panelBuilder.selection.size(); i++) {
			selectionCopy.add(panelBuilder.selection.getPanelObject(i));
		}
		panelBuilder.selection.clear();
		for (int i = 0; i < selectionCopy.size(); i++) {
			panelBuilder.selection.add((JDataPanelObject) selectionCopy.get(i));
		}
		panelBuilder.repaint();
	}

	/**
	 * Any click, press or release on this panel or its table closes the builder's button panels.
	 */
	public void mouseClicked(MouseEvent e) {
		panelBuilder.closeButtonPanels();
	}

	public void mousePressed(MouseEvent e) {
		panelBuilder.closeButtonPanels();
	}

	public void mouseReleased(MouseEvent e) {
		panelBuilder.closeButtonPanels();
	}

	public void mouseEntered(MouseEvent e) {
		// ignore
	}

	public void mouseExited(MouseEvent e) {
		// ignore
	}

}
