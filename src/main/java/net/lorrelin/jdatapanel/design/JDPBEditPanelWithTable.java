/*
 * Builds a scroll pane for editing the edit-manager properties of one field. A combo box picks the
 * editor type, an upper table lists the attributes of the manager's definition and of its first
 * child, and a lower table lists the items' name/value pairs two rows per item. The constructor
 * builds the shared editor controls and the map from property name to control. initTables must
 * then run, since its first call runs createComponents and creates the buttons, combo and tables
 * that the resize handler lays out. Edits in either table model are written back through the
 * EditManager and reattached to the field. Choosing a form file reloads its groups, and choosing a
 * group reloads that group's fields.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.io.FileReader;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import net.lorrelin.design.WorkspacePane;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.jdatapanel.edit.EditManagerFactory;
import net.lorrelin.jdatapanel.edit.EditManagerJDataPanel;
import net.lorrelin.jdatapanel.edit.EditManagerJTextField;
import net.lorrelin.jdatapanel.swing.DesignTable;
import net.lorrelin.jdatapanel.swing.DesignTableRowEditorModel;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * A JScrollPane to edit the field properties of a JDataPanelField object.
 *
 */
public class JDPBEditPanelWithTable extends JScrollPane 
							   implements ComponentListener 
{
	public static final long serialVersionUID = 513281527192L;

	protected JPanel panel;
	/**
	 * Maps a property name to the shared control that edits it; many names share one instance,
	 * such as textNode or boolNode, and names missing here get no table row.
	 */
	protected Hashtable dictionary;
	/**
	 * Upper-table row index to property name, filled by initTables and read by
	 * MyTableModel.setValueAt to find which property a cell edit belongs to.
	 */
	protected Hashtable nodes;
	/**
	 * Item-table row index to attribute name; each item fills an even row with its first attribute
	 * and the following odd row with its second.
	 */
	protected Hashtable itemNodes;
	protected JDataPanelBuilder panelBuilder;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JPanel buttonPanel;
	protected JComboBox editorsCombo;
	
	protected DesignTable table;
	protected DesignTable itemTable;
	protected MyTableModel tableModel;
	protected MyItemTableModel itemTableModel;
	protected DesignTableRowEditorModel rowModel;
	protected DesignTableRowEditorModel rowItemModel;
	
	protected JDataPanelField baseField;
	protected EditManager editManager;

	/**
	 * Editor type name of the current manager; it is pushed into editorsCombo only when
	 * createComponents first runs.
	 */
	protected String editName;
	protected JTextField textNode;
	protected JComboBox boolNode;
	protected JLabel labelNode;
	protected JComboBox fontNode;
	protected MyColorEditor colorNode;
	protected JComboBox styleNode;
	protected JComboBox valignNode;
    protected JComboBox jdpNode;
    protected JComboBox jdpGroupNode;
    protected JComboBox jdpSourceFieldNode;
    protected JComboBox siblingsNode;
    /**
     * Stays true until createComponents has run once, so initTables builds the panel, buttons and
     * editor combo a single time.
     */
    protected boolean firstTime = true;
    /**
     * Directory read from the configuration key JDataPanel.HomeDir; the form combo lists its .jdp
     * files and JDPComboBoxListener loads them from here.
     */
    protected String jdpDirectoryPath;
    /**
     * Parsed content of the .jdp file last chosen in jdpNode, kept so JDPGroupComboBoxListener can
     * list the fields of a chosen group without rereading the file.
     */
    protected XMLNode groupNode;
    
    /**
     * Used by default editor in a JTable cell
     */
    public class MyColorEditor extends AbstractCellEditor
                             implements TableCellEditor,
                                        ActionListener {
		public static final long serialVersionUID = 513281527192L;
		/**
		 * Colour being edited: taken from the cell value when editing starts, replaced when the
		 * dialog's OK is pressed, and returned as the editor value.
		 */
		Color currentColor;
        JButton button;
        JColorChooser colorChooser;
        JDialog dialog;
        protected static final String EDIT = "edit";

        /**
         * The button paints no border, so its background shows the colour. The modal dialog gets
         * this object as its OK listener, so OK arrives in actionPerformed with a command other
         * than EDIT.
         */
        public MyColorEditor() {
            button = new JButton();
            button.setActionCommand(EDIT);
            button.addActionListener(this);
            button.setBorderPainted(false);

            //Set up the dialog that the button brings up.
            colorChooser = new JColorChooser();
            dialog = JColorChooser.createDialog(button,
                                        "Choose the Color",
                                        true,  //modal
                                        colorChooser,
                                        this,  //OK button handler
                                        null); //no CANCEL button handler
        }

        /**
         * Handles events from the editor button and from the dialog's OK button.
         */
        public void actionPerformed(ActionEvent e) {
            // Only the cell button carries the EDIT command, so any other event here comes from
            // the dialog's OK button.
            if (EDIT.equals(e.getActionCommand())) {
                //The user has clicked the cell, so
                //bring up the dialog.
                button.setBackground(currentColor);
                colorChooser.setColor(currentColor);
                // The dialog is modal, so the next line runs only after it closes. On cancel
                // currentColor is unchanged and the cell keeps its previous colour.
                dialog.setVisible(true);

                fireEditingStopped(); //Make the renderer reappear

            } else { //User pressed dialog's "OK" button.
                currentColor = colorChooser.getColor();
                button.setBackground(currentColor);
            }
        }

        //Implement the one CellEditor method that AbstractCellEditor doesn't.
        public Object getCellEditorValue() {
            return currentColor;
        }

        //Implement the one method defined by TableCellEditor.
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     int row,
                                                     int column) {
        	// Assumes the cell holds a Color; setTableRowModel stores Color objects in every row
        	// whose property maps to colorNode.
        	currentColor = (Color)value; 
            return button;
        }
    }
    
    /**
     * Used by default renderer in a JTable cell
     */
    public class MyColorRenderer extends JLabel
                                 implements TableCellRenderer {
		public static final long serialVersionUID = 513281527192L;

        public MyColorRenderer() {
            setOpaque(true); //MUST do this for background to show up.
        }

        public Component getTableCellRendererComponent(
                                JTable table, Object color,
                                boolean isSelected, boolean hasFocus,
                                int row, int column) {
            // The cell shows no text, only the colour as its opaque background.
            Color newColor = (Color)color;
            setBackground(newColor);
            return this;
        }
    }

	
	/**
	 * Creates a default Scrollpane to edit the field properties of a JDataPanelField object.
     */
	public JDPBEditPanelWithTable ()
	{
	}

	/**
	 * Creates a Scrollpane to edit the field properties of a JDataPanelField object.
	 * @param object	the JDataPanelField object  
	 * @param builder 	the JDataPanelBuilder object reference  
     */
	public JDPBEditPanelWithTable (JDataPanelField object, JDataPanelBuilder builder)
	{
		// The builder and field are stored first because initEditNodes reads both. Controls are
		// built before the dictionary because the dictionary stores references to them.
		super ();
		
		panelBuilder = builder;
		baseField = object;
        addComponentListener (this);
        setFocusTraversalKeysEnabled (false);

        initEditNodes ();
		initDictionary ();
	}
	
    /**
     * Creates the nodes that will be used to edit the attributes.
     */
	protected void initEditNodes ()
	{
		textNode = new JTextField ();

		boolNode = new JComboBox();
		boolNode.addItem("True");
		boolNode.addItem("False");
		
		fontNode = new JComboBox();
		
		// Offers every installed font by its font name; null fonts and empty names are skipped.
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Font[] fonts = ge.getAllFonts(); // Get the fonts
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
		
		colorNode = new MyColorEditor ();
		
		styleNode = new JComboBox();
		styleNode.addItem("Plain");
		styleNode.addItem("Bold");
		styleNode.addItem("Italic");
		styleNode.addItem("BoldItalic");
		
		valignNode = new JComboBox();
		valignNode.addItem("top");
		valignNode.addItem("center");
		valignNode.addItem("bottom");

        jdpNode = new JComboBox();
        // The listener is attached before the items are added. Adding the first item selects it
        // and fires an action event while jdpGroupNode is still null, which is why
        // JDPComboBoxListener returns early in that case.
        jdpNode.addActionListener(new JDPComboBoxListener());
        
        XMLNode jdp = new XMLNode();
        String configPath = "DesignConfig.xml";
        Configuration config = Configuration.getInstance(configPath);
        jdpDirectoryPath= config.get("JDataPanel.HomeDir");

        File file = new File(jdpDirectoryPath);
        // When the configured path is not a directory, the form combo stays empty.
        if (file.isDirectory()) {
            jdp = WorkspacePane.setFiles (file, jdp, "jdp");
            int count = jdp.size();
            XMLNode currentNode = null;
            for (int i=0; i<count; i++) {
                currentNode = jdp.get(i);
                // Drops the last four characters, the ".jdp" extension, so the combo shows bare
                // form names; JDPComboBoxListener appends the extension again.
                jdpNode.addItem(currentNode.getObject().substring(0, currentNode.getObject().length()-4));
            }
        }

        jdpGroupNode = new JComboBox();
        // As with jdpNode, adding the empty entry fires JDPGroupComboBoxListener while
        // jdpSourceFieldNode is still null, so that listener returns at once.
        jdpGroupNode.addActionListener(new JDPGroupComboBoxListener());

        // The empty entry stays at index 0 and is the one entry kept when the list is cleared.
        jdpGroupNode.addItem("");

        jdpSourceFieldNode = new JComboBox();
        jdpSourceFieldNode.addItem("");

        siblingsNode = new JComboBox();
        // The first target choice is a single space, so an empty target can still be selected.
        siblingsNode.addItem(" ");
		
		JDataPanelModel model = panelBuilder.getDesignModel();
        JDataPanelGroup baseGroup = baseField.getContainer();
		JDataPanelObjectIterator iter = new JDataPanelObjectIterator (
													model);
		// Offers as targets only objects in the field's own group, leaving out the model node and
		// the field itself; an object is added only when its type code is 6.
		while (iter.goNext()) {
			JDataPanelObject pObj = iter.getCurrent();
			if (pObj == model) // skip the model node
				continue;
			if (pObj == baseField)
				continue;	
            if (baseGroup == null
                   || baseGroup.contains(pObj) == false) {
                continue; // skip if the group doesn't contain the field
            }
			String name = pObj.getName();
			int type = pObj.getType();
			if (type == 6)
				siblingsNode.addItem(name);
		}
	}

    /**
     * Adds the nodes that will be used to edit the attributes to a dictionary.
     */
	protected void initDictionary ()
	{ 
		// Keys are attribute names that can appear in the edit manager's definition.
		// setTableRowModel picks the cell editor by the type of the mapped control, so the two
		// colour keys share colorNode only as a type marker.
		dictionary = new Hashtable();
		dictionary.put ("allowEditing", boolNode);
		dictionary.put ("dialogBackColor", colorNode);
		dictionary.put ("dialogFontFamily", fontNode);
		dictionary.put ("dialogFontSize", textNode);
		dictionary.put ("dialogFontStyle", styleNode);
		dictionary.put ("dialogForeColor", colorNode);
		dictionary.put ("dialogHeight", textNode);
		dictionary.put ("dialogWidth", textNode);
		dictionary.put ("format", textNode);
		dictionary.put ("inputlimit", textNode);
		dictionary.put ("isDialog", boolNode);
		dictionary.put ("showArrow", boolNode);
		dictionary.put ("heightRate", textNode);
		dictionary.put ("widthRate", textNode);
		dictionary.put ("DataDictionary", textNode);
		dictionary.put ("text", textNode);		
		dictionary.put ("value", textNode);		
		dictionary.put ("formName", jdpNode);		
		dictionary.put ("groupName", jdpGroupNode);		
		dictionary.put ("valueField", jdpSourceFieldNode);		
		dictionary.put ("sourceField", jdpSourceFieldNode);		
		dictionary.put ("targetField", siblingsNode);		

		dictionary.put ("cleanDependents", boolNode);		
		dictionary.put ("manualEntry", boolNode);		
		dictionary.put ("validateValues", boolNode);
		
		dictionary.put ("leftText", boolNode);
		dictionary.put ("3DLook", boolNode);
		dictionary.put ("offValue", textNode);	
		dictionary.put ("onValue", textNode);
		dictionary.put ("VAlignment", valignNode);
		
		dictionary.put ("columns", textNode);
	}

    /**
     * Creates the controls to be displayed on the form to be used to edit field attributes.
     */
	protected void createComponents ()
	{
		// Absolute layout is used, so every child gets an explicit size and place. The button row
		// spans y 0 to 16, the editor combo y 22 to 40, and the tables start at y 45. Each button
		// is half of the 172 pixel width.
		int w = 172;
		Dimension buttonDim = new Dimension (w/2, 16);
		Dimension minimumDim = new Dimension (10,10);

		panel = new JPanel ();
		setViewportView (panel);
        panel.setLayout(null);
		panel.setBackground (Color.white);
		panel.setPreferredSize (new Dimension (w, 300));
		panel.setBorder (BorderFactory.createEmptyBorder ());
		
		buttonPanel = new JPanel ();
		buttonPanel.setLayout(null);
		buttonPanel.setLocation (0,0);
		buttonPanel.setSize (w, 16);
		buttonPanel.setMinimumSize (minimumDim);
		buttonPanel.setPreferredSize (new Dimension (w, 16));
		buttonPanel.setBackground (new Color (255,255,255));
		
		okButton = new JButton ("Add");
		okButton.setMinimumSize (minimumDim);
		okButton.setPreferredSize (buttonDim);
		okButton.setSize (w/2, 16);
		okButton.setLocation (0,0);
		okButton.setForeground (new Color (0,0,255));
		okButton.setToolTipText ("Add Item ");
		okButton.addActionListener(new AddListener());
		buttonPanel.add (okButton);
		
		cancelButton = new JButton ("Delete");
		cancelButton.setMinimumSize (minimumDim);
		cancelButton.setPreferredSize (buttonDim);
		cancelButton.setSize (w/2, 16);
		cancelButton.setLocation (w/2,0);
		cancelButton.setForeground (new Color (128,0,0));
		cancelButton.setToolTipText ("Delete Item ");
		cancelButton.addActionListener(new DeleteListener());
		buttonPanel.add (cancelButton);

        createTables ();

        editorsCombo = new JComboBox ();
        
		editorsCombo.addItem("JDataPanel");
		editorsCombo.addItem("JTextArea");
		editorsCombo.addItem("JTextField");
		editorsCombo.addItem("JDateField");
        editorsCombo.addItem("JNumericField");

		editorsCombo.setBorder (BorderFactory.createLineBorder(Color.BLACK));
		
		editorsCombo.setSize (new Dimension (w-60, 18));
		editorsCombo.setLocation (30, 22);
		// The current editor name is selected only on the first build; after that the combo's own
		// selection is the source of truth.
		if (firstTime) {
            editorsCombo.setSelectedItem(editName);
			firstTime = false;
	   }

		// The listener is added after the initial selection because setSelectedItem fires an
		// action event, which would otherwise replace the manager while the panel is still being
		// built.
		editorsCombo.addActionListener(new EditorsComboBoxListener());

		panel.add (buttonPanel);
		panel.add (editorsCombo);
		setPreferredSize (new Dimension (w,400));
		setBorder (BorderFactory.createEmptyBorder ());
	}

	/**
	 * Makes sure the field has a manager, attaching a new JTextField manager when it has none, and
	 * records that manager's type name for the editor combo.
	 */
	public void setDefaultValue() {
		editManager = baseField.getEditManager();
		if (editManager == null) {
			editManager = new EditManagerJTextField ();
			baseField.setEditManager (editManager);
		}
		
		editName = editManager.getEditTypeName();

	}
	
    /**
     * Creates the tables used to edit the field attributes.
     */
    public void createTables() {
		// Old tables are removed first, so repeated initTables calls replace the tables instead of
		// stacking them.
		if (table != null) {
			panel.remove (table);
		}

		if (itemTable != null) {
			panel.remove (itemTable);
		}
		tableModel = new MyTableModel();
		
		tableModel.addColumn("");
		tableModel.addColumn("");
		
		// Value cells in the two colour rows render as colour swatches; all other cells use
		// DesignTable's usual renderer.
		table = new DesignTable(tableModel) {
			public static final long serialVersionUID = 513281527192L;

			MyColorRenderer colorRender = new MyColorRenderer();

			//Implement table cell renderer.           
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				if (column == 1) {
					String rowName = (String)getValueAt(row, 0); 
					if (rowName.equalsIgnoreCase("dialogBackColor")
					      || rowName.equalsIgnoreCase("dialogForeColor")) {
						return colorRender;
					}
				}
				return super.getCellRenderer(row, column);
			}
		};

		table.getColumnModel().getColumn(0).setPreferredWidth(85);
		table.getColumnModel().getColumn(1).setPreferredWidth(85);
		table.setBorder (BorderFactory.createLineBorder(Color.gray));
		table.setLocation (1, 45);
		// Both tables start with zero height; initTables and the add and delete listeners grow or
		// shrink them by whole row heights.
		table.setSize (170, 0);

		itemTableModel = new MyItemTableModel();
		
		itemTableModel.addColumn("");
		itemTableModel.addColumn("");
		
		itemTable = new DesignTable(itemTableModel);

		itemTable.getColumnModel().getColumn(0).setPreferredWidth(85);
		itemTable.getColumnModel().getColumn(1).setPreferredWidth(85);
		itemTable.setBorder (BorderFactory.createLineBorder(Color.gray));
		itemTable.setLocation (1, 45);
		itemTable.setSize (170, 0);

        // Per-row editor models, filled by setTableRowModel, let each row use the editor that fits
        // its property.
        rowModel = new DesignTableRowEditorModel();

		table.setRowEditorModel(rowModel);

		rowItemModel = new DesignTableRowEditorModel();

		itemTable.setRowEditorModel(rowItemModel);

		panel.add (table);
		panel.add (itemTable);
	}
	
    /**
     * Populates the table controls with field values.
     */
    public void initTables() {
		// setDefaultValue runs first so editName is known when createComponents selects it in the
		// combo.
		setDefaultValue();
        if (firstTime) {
		  	createComponents ();
        }

		if (editManager == null) {
			return;
		}
				
		createTables();

		nodes = new Hashtable();

		XMLNode data = editManager.getDefinition();
		String key=null;
		String value=null;
		int count = data.getAttributesCount();
		int row = -1;
		// Each definition attribute except _$ID and editTypeName becomes one upper-table row. row
		// keeps counting into the next loop, so nodes maps the upper table without gaps. For
		// example, attributes _$ID, format and columns give rows 0 and 1, and a first-child
		// attribute allowEditing then gets row 2.
		for (int k=0; k<count; k++) {
			key = data.getAttributeName(k);
			if ("_$ID".equals(key) || "editTypeName".equals(key))
				continue;
			value = data.getAttributeValue(k);
			
			row++;
			setTableRowModel(rowModel, row, key, value);
			table.setSize (table.getWidth(), table.getHeight() + table.getRowHeight());
			nodes.put (new Integer(row), key);
		}			

		int delta = 0;
		XMLNode node = null;
		if (data.size() > 0) {
			node = data.get(0);
			count = node.getAttributesCount();
			for (int k=0; k<count; k++) {
				key = node.getAttributeName(k);
				if ("_$ID".equals(key) || "editTypeName".equals(key))
					continue;
				value = node.getAttributeValue(k);
				
				row++;
				setTableRowModel(rowModel, row, key, value);
				table.setSize (table.getWidth(), table.getHeight() + table.getRowHeight());
				nodes.put (new Integer(row), key);
			}			
			
			// Each child of the first child is one item and adds two item-table rows, from its
			// attributes 0 and 1; row restarts at -1 because this is a separate table.
			if (node.size() > 0) {
				itemNodes = new Hashtable();
				// The item table sits 20 pixels below the finished upper table.
				itemTable.setLocation (1, table.getY() + table.getHeight() + 20);
				row = -1;
				count = node.size();
				for (int k=0; k<count; k++) {
					key = node.get(k).getAttributeName(0);
					value = node.get(k).getStringAttribute(key);
					row++;
					setTableRowModel(rowItemModel, row, key, value);
					itemNodes.put (new Integer(row), key);

					key = node.get(k).getAttributeName(1);
					value = node.get(k).getStringAttribute(key);
					row++;
					setTableRowModel(rowItemModel, row, key, value);
					itemTable.setSize (itemTable.getWidth(), itemTable.getHeight() + 2*itemTable.getRowHeight());
					itemNodes.put (new Integer(row), key);
					
					// delta adds two rows plus 2 pixels per item. With 3 items and a row height of
					// 16, delta is 3 × 34 = 102, and the panel height becomes the table height +
					// 65 + 102.
					delta += 2*itemTable.getRowHeight() + 2;
				}
			}
		}

		// The pane's own preferred height follows the upper table only, while the inner panel also
		// counts the button area and the item rows.
		setPreferredSize (new Dimension (panel.getWidth(), table.getHeight()));
		panel.setPreferredSize (new Dimension (panel.getWidth(), table.getHeight()+65+delta));
		panel.revalidate();
	}
	
	/**
	 * Adds one row to the table that model belongs to, chosen by comparing it with rowModel.
	 * Properties with no dictionary entry add nothing.
	 */
	public void setTableRowModel(DesignTableRowEditorModel model, int row, String propName, String propValue) {
		Object editControlNode = dictionary.get (propName);
		if (editControlNode != null) {
			if (editControlNode instanceof JComboBox) {
				// Combo rows share the dictionary's single combo through a new DefaultCellEditor
				// and show the description form, for example "1" becomes "Bold".
				model.addEditorForRow(row, 
						new DefaultCellEditor((JComboBox)editControlNode));
				String newValue = getDescFromValue (editControlNode, propValue);
				if (model.equals(rowModel)) {
					tableModel.addRow(new Object[]{propName, newValue});
				}
				else {
					itemTableModel.addRow(new Object[]{propName, newValue});
					
				}
				((JComboBox)editControlNode).setSelectedItem(newValue);
			}
			else if (editControlNode instanceof MyColorEditor) {
				// Each colour row gets its own MyColorEditor. The stored decimal value becomes a
				// Color, for example "16711680" gives pure red, and a value that is not a number
				// makes Integer.valueOf throw NumberFormatException.
				model.addEditorForRow(row, 
						new MyColorEditor ());
				if (model.equals(rowModel)) {
					tableModel.addRow(new Object[]{propName, new Color (Integer.valueOf(propValue).intValue())});
				}
				else {
					itemTableModel.addRow(new Object[]{propName, new Color (Integer.valueOf(propValue).intValue())});
				}
			}
			else if (!(editControlNode instanceof JFileChooser)) {
				// All other rows edit through the shared text field and show the raw value.
				model.addEditorForRow(row, 
										new DefaultCellEditor((JTextField)editControlNode));
				if (model.equals(rowModel)) {
					tableModel.addRow(new Object[]{propName, propValue});
				}
				else {
					itemTableModel.addRow(new Object[]{propName, propValue});
				}
			}

		}
	}


	/**
	 * Turns a combo description back into its stored value. Boolean text is lowercased ("True"
	 * gives "true"), style names map to "0" to "3", and other controls pass through. null, or a
	 * style name outside the four, gives "".
	 */
	public String getValueFromDesc (Object nodeEditor, String value)
	{
		String newValue = "";
		
		if (value == null)
			return "";
		
		if (nodeEditor.equals (boolNode)) {
			newValue = value.toLowerCase();
		}		
		else if (nodeEditor.equals (styleNode)) {
			if (value.equals ("Plain")) { 
				newValue = "0";
			}
			else if (value.equals ("Bold")) { 
				newValue = "1";
			}
			else if (value.equals ("Italic")) { 
				newValue = "2";
			}
			else if (value.equals ("BoldItalic")) { 
				newValue = "3";
			}
		}		
		else {
			newValue = value;
		}
		return newValue;
	}

	/**
	 * Inverse of getValueFromDesc. Any boolean value other than exactly "true" shows as "False",
	 * and a style code outside "0" to "3" shows as "".
	 */
	public String getDescFromValue (Object nodeEditor, String value)
	{
		String newValue = "";
		
		if (value == null)
			return "";
		
		if (nodeEditor.equals (boolNode)) {
			if (value.equals ("true")) {
				newValue = "True";
			}
			else {
				newValue = "False";
			}
		}		
		else if (nodeEditor.equals (styleNode)) {
			if (value.equals ("0")) { 
				newValue = "Plain";
			}
			else if (value.equals ("1")) { 
				newValue = "Bold";
			}
			else if (value.equals ("2")) { 
				newValue = "Italic";
			}
			else if (value.equals ("3")) { 
				newValue = "BoldItalic";
			}
		}		
		else {
			newValue = value;
		}
		return newValue;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// The buttons share the current width equally. Each table is 2 pixels narrower than the
		// pane, and its second column gets the width minus 87, which is the 85 pixel first column
		// plus border.
		buttonPanel.setSize (getWidth(), 16);
		okButton.setSize (getWidth()/2, 16);
		cancelButton.setSize (getWidth()/2, 16);
		cancelButton.setLocation (getWidth()/2, 0);

		table.setSize (getWidth()-2, table.getHeight());
		table.getColumnModel().getColumn(1).setPreferredWidth(getWidth()-87);

		itemTable.setSize (getWidth()-2, itemTable.getHeight());
		itemTable.getColumnModel().getColumn(1).setPreferredWidth(getWidth()-87);

		// Keeps the editor combo centred horizontally at its existing height.
		editorsCombo.setLocation ((getWidth()-editorsCombo.getWidth())/2, editorsCombo.getY());
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}
	/**
     * TableModel that displays only the property name and value in the field editor.
     */

	public class MyTableModel extends DefaultTableModel {

		public static final long serialVersionUID = 513281527192L;

		@Override
		public boolean isCellEditable(int rowIndex, int mColIndex) {
		    // Only the value column is editable; the property-name column is fixed.
		    if (mColIndex == 1) {
			     return true;
			}
			else {
				return false;
			}
		   }      

		@Override
		public Class getColumnClass(int c) {
		   // The column class comes from row 0, so JTable picks its default editor and renderer
		   // from the first row's value type.
		   return getValueAt(0, c).getClass();
		   }

		@Override
		public void setValueAt(Object value, int row, int col)  {
			// Turns the cell value into the stored string, offers it to the manager, reattaches
			// the manager, and keeps the raw value, a Color or a description, in the table for
			// display.
			String newValue="";
			String propName = (String)nodes.get (new Integer (row));
			Object nodeEditor = dictionary.get (propName);
			if (nodeEditor instanceof MyColorEditor) {
				if (value != null) {
					Color newColor = (Color)value; 
					int red = newColor.getRed();
					int green = newColor.getGreen();
					int blue = newColor.getBlue();
		            red = red << 16;
					green = green << 8;
					// Packs the colour as 0xRRGGBB. Red 255, green 128 and blue 0 give 16711680 |
					// 32768 | 0 = 16744448.
					int color = red | green | blue;
					newValue = String.valueOf(color);
				}
			}
			else if (nodeEditor instanceof JComboBox) {
				newValue = getValueFromDesc (nodeEditor, value.toString());
			}
			else {
				newValue = value.toString();
			}
			
			boolean accepted = editManager.acceptChange(propName, newValue);
			// When a JDataPanel manager rejects the change through acceptChange, the known
			// JDataPanel properties are set directly through its setters.
			if (accepted == false && editManager.getEditTypeName().equals ("JDataPanel")) {
                if (propName.equals ("cleanDependents")) {
                    ((EditManagerJDataPanel)editManager).setCleanDependents(Boolean.parseBoolean(newValue));
                }
                else if (propName.equals ("formName")) {
                    ((EditManagerJDataPanel)editManager).setFormName (newValue);
                }
                else if (propName.equals ("groupName")) {
                    ((EditManagerJDataPanel)editManager).setGroupName (newValue);
                }
                else if (propName.equals ("valueField")) {
                    ((EditManagerJDataPanel)editManager).setValueFieldName (newValue);
                }
                else if (propName.equals ("manualEntry")) {
                    ((EditManagerJDataPanel)editManager).setManualEntry (Boolean.parseBoolean(newValue));
                }
                else if (propName.equals ("validateValues")) {
                    ((EditManagerJDataPanel)editManager).setValidateValues (Boolean.parseBoolean(newValue));
                }
			}

			baseField.setEditManager (editManager);
			
			super.setValueAt(value, row, col);
		}
		
	}

	/**
     * TableModel that displays value list of the field editor attributes.
     */

	public class MyItemTableModel extends DefaultTableModel {

		public static final long serialVersionUID = 513281527192L;

		@Override
		public boolean isCellEditable(int rowIndex, int mColIndex) {
		    if (mColIndex == 1) {
			     return true;
			}
			else {
				return false;
			}
		   }      

		@Override
		public Class getColumnClass(int c) {
		   return getValueAt(0, c).getClass();
		   }

		@Override
		public void setValueAt(Object value, int row, int col)  {
			// Unlike the upper model, this stores the translated value in the cell, and then
			// rebuilds the whole item list from the table.
			String newValue="";
			String propName = (String)itemNodes.get (new Integer (row));
			Object nodeEditor = dictionary.get (propName);
			if (nodeEditor instanceof JComboBox) {
				newValue = getValueFromDesc (nodeEditor, value.toString());
			}
			else {
				newValue = value.toString();
			}
			super.setValueAt(newValue, row, col);

			XMLNode node = new XMLNode ("EditModel");
			int count = itemTable.getRowCount();
			XMLNode child = null;
			// Rows are read in pairs, so each Item node gets the even row's attribute and the
			// following odd row's attribute.
			for (int i=0; i<count; i+=2) {
				child = new XMLNode ("Item");
				child.setAttribute ((String)itemNodes.get (new Integer (i)), itemTable.getValueAt (i, 1));
				child.setAttribute ((String)itemNodes.get (new Integer (i+1)), itemTable.getValueAt (i+1, 1));
				child.setParent (node);
			}
			XMLNode editModel = editManager.getEditModel();
			// The rebuilt list replaces child 0 of the manager's edit model, and the updated model
			// is handed back through acceptChange.
			editModel.remove (0);
			node.setParent (editModel); 
			editManager.acceptChange(editModel);
			
			baseField.setEditManager (editManager);
			
		}
		
	}

	/**
	 * ActionListener for addButton
	 */

	public class AddListener implements ActionListener {

        public void actionPerformed(ActionEvent e) { 
			// Item attribute names depend on the editor: JDataPanel items link a sourceField to a
			// targetField, and other editors use text and value.
			String key1 = "";
			String key2 = "";
			if (editName.equals ("JDataPanel")) {
				key1 = "sourceField";
				key2 = "targetField";
			}
			else {
				key1 = "text";
				key2 = "value";
			}

        	int count = itemTable.getRowCount();
			if (itemNodes == null) {
				itemNodes = new Hashtable();
			}
			// The new pair is appended after the existing rows; with 4 rows present it takes rows
			// 4 and 5.
			setTableRowModel(rowItemModel, count, key1, "");
			itemNodes.put (new Integer (count), key1);

			setTableRowModel(rowItemModel, ++count, key2, "");
			itemNodes.put (new Integer (count), key2);

			
			XMLNode editModel = editManager.getEditModel();
			// A matching Item node with both attributes empty is added under the manager's edit
			// model.
			XMLNode item = new XMLNode (editModel, "Item");
			item.setAttribute (key1, "");
			item.setAttribute (key2, "");
			editManager.acceptChange(editModel);
			
			baseField.setEditManager (editManager);

			itemTable.setSize (itemTable.getWidth(), itemTable.getHeight() + 2*itemTable.getRowHeight());
			// The panel grows by the same two rows so the scroll pane can reach the new item.
			panel.setPreferredSize (new Dimension (panel.getWidth(), panel.getHeight()+2*itemTable.getRowHeight()));

			panel.revalidate();
        } 
	}
	
	/**
	 * ActionListener for deleteButton
	 */

	public class DeleteListener implements ActionListener {

        public void actionPerformed(ActionEvent e) { 
			// Does nothing when no item row is selected.
			int rowToDelete = itemTable.getSelectedRow();
			if (rowToDelete == -1)
				return;
				
			// The selection is cleared before rows change so the table holds no selection on a
			// removed row.
			itemTable.clearSelection();
			
			XMLNode editModel = editManager.getEditModel();

			// When only one item is left, its values are blanked instead of removed, so an item
			// always remains. The table writes go through MyItemTableModel.setValueAt, which also
			// rewrites the edit model.
			if ((rowToDelete == 0 || rowToDelete == 1)
					&& itemTable.getRowCount() == 2) {
				itemTable.setValueAt("", 0, 1);
				itemTable.setValueAt("", 1, 1);
				editModel.get(0).setAttribute ("text", "");
				editModel.get(0).setAttribute ("value", "");
			}
			else {
				int nodeItem = -1;
				// An odd row is moved to its even partner so the whole pair is removed. For
				// example, with 6 rows and row 3 selected, rows 2 and 3 go, and edit-model item
				// 2/2 = 1 is removed.
				if (rowToDelete % 2 !=0) {
					rowToDelete--;
				}
				nodeItem = rowToDelete;
				itemTableModel.removeRow(rowToDelete);
				itemNodes.remove (new Integer (rowToDelete));
				itemTableModel.removeRow(rowToDelete);
				itemNodes.remove (new Integer (rowToDelete));
				int remaining = itemTableModel.getRowCount();
				// Rows after the deleted pair have shifted up two places, so their names are
				// re-keyed from column 0. The last two keys, now past the end, are dropped.
				for (int i=rowToDelete; i<remaining; i++) {
					itemNodes.put (new Integer (i), itemTableModel.getValueAt (i, 0));
				}
				itemNodes.remove (new Integer (remaining));
				itemNodes.remove (new Integer (remaining+1));

				nodeItem /= 2;

				editModel.remove (nodeItem);
				editManager.acceptChange(editModel);
				
				baseField.setEditManager (editManager);
				
				itemTable.setSize (itemTable.getWidth(), itemTable.getHeight() - 2*itemTable.getRowHeight());
				panel.setPreferredSize (new Dimension (panel.getWidth(), panel.getHeight()-2*itemTable.getRowHeight()));

				panel.revalidate();
			}
        } 
	}
	
	/**
	 * ActionListener for editorCombo
	 */
	
	public class EditorsComboBoxListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The factory builds a manager for the chosen editor name. When it returns null,
			// nothing changes and the previous editor stays.
			String petName = (String)editorsCombo.getSelectedItem();

			EditManager manager = new EditManagerFactory().getManager (petName);
			if (manager != null) {
				editName = petName;
				editManager = manager;
				baseField.setEditManagerName (editName);
				baseField.setEditManager (manager);
				panelBuilder.updateTreeNode (baseField);
				// The new manager gets the field's group instance and field, and a JDataPanel
				// manager also gets the builder's field collection, before the tables are rebuilt
				// from its definition.
				manager.setFieldInstance (baseField.getGroupInstance(), baseField);
				if (petName.equals("JDataPanel")) {
					((EditManagerJDataPanel)manager).setFieldCollection (panelBuilder.getFieldCollection());
				}
				
				// firstTime is already false here, so initTables rebuilds only the tables and
				// leaves this combo in place.
				initTables();
				panelBuilder.repaint();
			}
		}
	}

    public class JDPComboBoxListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
			// Resets the group list to its empty entry and clears the field selection, then loads
			// the chosen form file into groupNode and lists its group names.
			String path = (String)jdpNode.getSelectedItem();
            
            if (jdpGroupNode == null)
                return;
            // setSelectedItem always fires an action event, so this also runs
            // JDPGroupComboBoxListener, which resets the field list.
            jdpGroupNode.setSelectedItem ("");
            while (jdpGroupNode.getItemCount() > 1) {
                jdpGroupNode.removeItemAt (1);
            }
            if (jdpSourceFieldNode == null)
                return;
            jdpSourceFieldNode.setSelectedItem ("");

			path = jdpDirectoryPath + File.separator + path + ".jdp";
            if (path != null && path.trim().length() > 0) {
	            groupNode = new XMLNode ();
	            // A file that cannot be read or parsed is ignored, and the group list keeps only
	            // its empty entry.
	            try {
	                XMLReader reader = new XMLReader (new FileReader (path));
	                groupNode.load(reader);
					XMLNode[] groups = groupNode.getSubObjects ("group");
					for (int i=0; i<groups.length; i++) {
			            jdpGroupNode.addItem (groups[i].getName());
					}
				} catch (Exception ex) {
				}
			}
        }
    }

    public class JDPGroupComboBoxListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
			// Rebuilds the field list for the chosen group: choosing the empty entry leaves only
			// an empty field choice, and any other group adds its fields after the empty entry.
			String path = (String)jdpGroupNode.getSelectedItem();
            
            if (jdpSourceFieldNode == null)
                return;
            if (path.length() == 0) {
                jdpSourceFieldNode.removeAllItems();
                jdpSourceFieldNode.addItem ("");
                return;
            }
            jdpSourceFieldNode.setSelectedItem ("");
            while (jdpSourceFieldNode.getItemCount() > 1) {
                jdpSourceFieldNode.removeItemAt (1);
            }

            if (groupNode != null) {
                try {
                    // Fields are listed from the chosen group in groupNode, the file loaded by
                    // JDPComboBoxListener.
                    XMLNode[] groups = groupNode.getSubObjects ("group");
                    // Every group in the loaded file whose name equals the selection adds its
                    // field names.
                    for (int g=0; g<groups.length; g++) {
                        if (!path.equals (groups[g].getName()))
                            continue;
                        XMLNode[] fields = groups[g].getSubObjects ("field");
                        for (int i=0; i<fields.length; i++) {
                            jdpSourceFieldNode.addItem (fields[i].getName());
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }
}
