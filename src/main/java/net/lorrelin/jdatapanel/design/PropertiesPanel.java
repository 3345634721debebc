/*
 * Shows the properties of a selected design object as rows of label and value pairs inside its own
 * data panel model, and sends edits back to the builder that owns it. setData clears the model and
 * rebuilds the object-name choice lists for the object's id. It then adds one read-only label and
 * one editable field per property, linking the fields by next-object name in row order. Each
 * field's editor comes from the dictionary, which maps a property key to a display label and an
 * editor definition node built by initEditNodes. When a value is edited, the model calls itemSet
 * because the constructor registers this panel as a data change listener; itemSet stores the
 * value, forwards changes to the builder and applies the visibility bookkeeping.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

import net.lorrelin.interfaces.IDataChangeListener;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.jdatapanel.IJDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectFactory;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.JDataPanelText;
import net.lorrelin.jdatapanel.JDataPanelTextGroup;
import net.lorrelin.jdatapanel.commands.JDPAbstractCommand;
import net.lorrelin.jdatapanel.commands.JDPCommandNextObject;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevObject;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.jdatapanel.edit.EditManagerColorChooser;
import net.lorrelin.jdatapanel.edit.EditManagerFileChooser;
import net.lorrelin.jdatapanel.edit.EditManagerJList;
import net.lorrelin.jdatapanel.edit.EditManagerJTextField;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;

/**
 * Title:       Java Data Panel - Properties Panel
 *
 *
 * Description: A panel that displays the properties of a selected
 *              design object.
 *
 *
 */

public class PropertiesPanel extends JDataPanel implements IDataChangeListener
{
	public static final int ROWHEIGHT = 15;
	/**
	 * Height of every label and field; setData advances each row by EDITHEIGHT + SHIFT, so rows
	 * start at y = 2, 17, 32 and so on.
	 */
	public static final int EDITHEIGHT = 13;
	/**
	 * Font size used for both the label and the field of every row created in addProperty.
	 */
	public static final int FONTSIZE = 11;

	/**
	 * Left margin of the label column; setData also uses it as the top margin of the first row.
	 */
	public static final int TEXTX = 2;
	/**
	 * Label column width; fields start at TEXTX + TEXTWIDTH + SHIFT = 2 + 83 + 2 = 87.
	 */
	public static final int TEXTWIDTH = 83;
	/**
	 * Gap between a label and its field, between rows, and below the last row.
	 */
	public static final int SHIFT = 2;

// Variables

	protected JDataPanelBuilder panelBuilder;
	/**
	 * Collection last passed to setData, and null until then; itemSet writes edited values into
	 * it, so edits depend on setData having run first.
	 */
	protected NameValueCollection data;

// Dictionary

	protected Hashtable dictionary;

// Generic XML nodes

	protected XMLNode aggrStyleNode;
	/**
	 * These nodes are editor definitions filled by initEditNodes and referenced by PropertyManager
	 * entries in the dictionary. buildObjectNodes refills the container, inner, outer, group and
	 * sibling nodes for each selected object.
	 */
	protected XMLNode aggregateNode;
	protected XMLNode alignNode;
	protected XMLNode anchorTypeNode;
	protected XMLNode boolNode;
	protected XMLNode borderNode;
	protected XMLNode buttonNode;
	protected XMLNode colorNode;
	protected XMLNode componentsNode;
	protected XMLNode containersNode;
   protected XMLNode dataStoresNode;
	protected XMLNode fileNode;
	protected XMLNode groupsNode;
	protected XMLNode groupStyleNode;
	protected XMLNode innerObjectsNode;
	protected XMLNode outerObjectsNode;
	protected XMLNode pageNode;
	protected XMLNode penNode;
	protected XMLNode siblingsNode;
	protected XMLNode styleNode;
	protected XMLNode fontNode;
	protected XMLNode textNode;
	protected XMLNode typeNode;

// Initialization

	public void initializePopupMenu()
	{
	}

// Custom editors initialization

	protected void initEditNodes()
	{
		EditManagerJList cList;
		EditManagerJTextField tField;

// Text

		tField = new EditManagerJTextField();
		// Plain text editor definition, used for free-form properties and as the fallback editor
		// for keys that are not in the dictionary.
		textNode = tField.getDefinition();

// Boolean

		cList = new EditManagerJList();
		// Each item is a display text followed by the value that is stored in the property, so
		// choosing "True" writes "true".
		cList.addItem("True", "true");
		cList.addItem("False", "false");

		boolNode = cList.getDefinition();
		// dialogWidth and dialogHeight are stored as attributes on the definition node, where the
		// list editor can read them.
		boolNode.setAttribute("dialogWidth", 100);
		boolNode.setAttribute("dialogHeight", 50);

// Aggregate Style

		cList = new EditManagerJList();
		// A leading blank item with an empty value lets a property be set back to empty.
		cList.addItem(" ", "");
		cList.addItem("None", "none");
		cList.addItem("Running", "running");

		aggrStyleNode = cList.getDefinition();
		aggrStyleNode.setAttribute("dialogWidth", 100);
		aggrStyleNode.setAttribute("dialogHeight", 50);

// Components

		cList = new EditManagerJList();

		cList.addItem(" ", "");
		// The stored values are fully qualified Swing class names, so the classname property
		// receives the class and not the label.
		cList.addItem("Button", "javax.swing.JButton");
		cList.addItem("Check Box", "javax.swing.JCheckBox");
		cList.addItem("Combo Box", "javax.swing.JComboBox");
		cList.addItem("Editor Pane", "javax.swing.JEditorPane");
		cList.addItem("Label", "javax.swing.JLabel");
		cList.addItem("Panel", "javax.swing.JPanel");
		cList.addItem("Progress Bar", "javax.swing.JProgressBar");
		cList.addItem("Radio Button", "javax.swing.JRadioButton");
		cList.addItem("Slider", "javax.swing.JSlider");
		cList.addItem("Spinner", "javax.swing.JSpinner");
      cList.addItem("Table", "javax.swing.JTable");
      cList.addItem("Text Area", "javax.swing.JTextArea");
      cList.addItem("Text Field", "javax.swing.JTextField");
      cList.addItem("Text Pane", "javax.swing.JTextPane");
      cList.addItem("Toggle Button", "javax.swing.JToggleButton");
      cList.addItem("Tool Bar", "javax.swing.JToolBar");
		cList.addItem("Tree", "javax.swing.JTree");

		componentsNode = cList.getDefinition();
		componentsNode.setAttribute("dialogWidth", 150);
		componentsNode.setAttribute("dialogHeight", 50);

// Group Style

		cList = new EditManagerJList();
		cList.addItem(" ", "");
		// Group styles are stored as the numeric strings "0" to "3", with a blank entry for none
		// chosen.
		cList.addItem("None", "0");
		cList.addItem("Data", "1");
		cList.addItem("Format", "2");
		cList.addItem("LOV", "3");

		groupStyleNode = cList.getDefinition();
		groupStyleNode.setAttribute("dialogWidth", 100);
		groupStyleNode.setAttribute("dialogHeight", 100);

// Aggregate Types

		cList = new EditManagerJList();
		cList.addItem(" ", "");
		cList.addItem("Average", "average");
		cList.addItem("Count", "count");
		cList.addItem("Maximum", "max");
		cList.addItem("Minimum", "min");
		cList.addItem("Sum", "sum");

		aggregateNode = cList.getDefinition();
		aggregateNode.setAttribute("dialogWidth", 100);
		aggregateNode.setAttribute("dialogHeight", 120);

// Data type names

		cList = new EditManagerJList();
		cList.addItem("Boolean", "boolean");
		cList.addItem("Byte", "byte");
		cList.addItem("Short", "short");
		cList.addItem("Int", "int");
		cList.addItem("Long", "long");
		cList.addItem("Float", "float");
		cList.addItem("Double", "double");
		// Date and String are stored capitalised, unlike the primitive names; "String" is the same
		// name addProperty passes to setDataTypeName.
		cList.addItem("Date", "Date");
		cList.addItem("String", "String");

		typeNode = cList.getDefinition();
		typeNode.setAttribute("dialogWidth", 100);
		typeNode.setAttribute("dialogHeight", 150);

// Anchore Types

		cList = new EditManagerJList();
		// String.valueOf turns the indexes into the strings "0" to "4", which become the stored
		// anchor type values.
		cList.addItem("None", String.valueOf(0));
		cList.addItem("Before", String.valueOf(1));
		cList.addItem("After", String.valueOf(2));
		cList.addItem("Start", String.valueOf(3));
		cList.addItem("Finish", String.valueOf(4));

		anchorTypeNode = cList.getDefinition();
		anchorTypeNode.setAttribute("dialogWidth", 100);
		anchorTypeNode.setAttribute("dialogHeight", 100);

// Text Alignment

		cList = new EditManagerJList();
		cList.addItem(" ", "");
		cList.addItem("Left", "0");
		cList.addItem("Right", "1");
		cList.addItem("Center", "2");

		alignNode = cList.getDefinition();
		alignNode.setAttribute("dialogWidth", 100);
		alignNode.setAttribute("dialogHeight", 100);

// Borders

		cList = new EditManagerJList();
		cList.addItem("None", "0");
		cList.addItem("Shadow", "1");
		cList.addItem("Box", "2");
		cList.addItem("Resize", "3");
		cList.addItem("Underline", "4");
		cList.addItem("Lowered", "5");
		cList.addItem("Raised", "6");

		borderNode = cList.getDefinition();
		borderNode.setAttribute("dialogWidth", 100);
		borderNode.setAttribute("dialogHeight", 130);

// Font Styles

		cList = new EditManagerJList();
		cList.addItem("Plain", "plain");
		cList.addItem("Bold", "bold");
		cList.addItem("Italic", "italic");
		cList.addItem("BoldItalic", "bolditalic");

		styleNode = cList.getDefinition();
		styleNode.setAttribute("dialogWidth", 100);
		styleNode.setAttribute("dialogHeight", 100);

// Fonts

		cList = new EditManagerJList();

		// The font list holds the face names from the local graphics environment at the moment the
		// panel is constructed.
		GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();

		Font[] fonts = graphicsEnvironment.getAllFonts();

		if (fonts != null)
		{
			int length = fonts.length;

			for (int ii = 0; ii < length; ii++)
			{
				// Null entries and empty names are skipped, and each face name serves as both
				// display text and stored value.
				if (fonts[ii] != null)
				{
					String name = fonts[ii].getFontName();

					if (name.length() > 0)
					{
						cList.addItem(name, name);
					}
				}
			}
		}

		fontNode = cList.getDefinition();
		fontNode.setAttribute("dialogWidth", 100);
		fontNode.setAttribute("dialogHeight", 120);

// Containers (the object lists below all take their definition from this one list)

		cList = new EditManagerJList();
		cList.addItem(" ", "");

		containersNode = cList.getDefinition();
		containersNode.setAttribute("dialogWidth", 200);
		containersNode.setAttribute("dialogHeight", 130);

// Inner Objects

		innerObjectsNode = cList.getDefinition();
		innerObjectsNode.setAttribute("dialogWidth", 200);
		innerObjectsNode.setAttribute("dialogHeight", 130);

// Outer Objects

		outerObjectsNode = cList.getDefinition();
		outerObjectsNode.setAttribute("dialogWidth", 200);
		outerObjectsNode.setAttribute("dialogHeight", 130);

// Groups

		groupsNode = cList.getDefinition();
		groupsNode.setAttribute("dialogWidth", 200);
		groupsNode.setAttribute("dialogHeight", 130);

// Siblings

		siblingsNode = cList.getDefinition();
		siblingsNode.setAttribute("dialogWidth", 200);
		siblingsNode.setAttribute("dialogHeight", 130);

// Button Types

		cList = new EditManagerJList();
		// Button actions are stored as the numeric strings "0" to "20", with a blank first entry.
		cList.addItem(" ", "");
		cList.addItem("Custom", "0");
		cList.addItem("RetrieveYeld", "1");
		cList.addItem("Retrieve", "2");
		cList.addItem("Cancel", "3");
		cList.addItem("PageDown", "4");
		cList.addItem("PageUp", "5");
		cList.addItem("PageTop", "6");
		cList.addItem("PageBottom", "7");
		cList.addItem("Sort", "8");
		cList.addItem("Filter", "9");
		cList.addItem("DeleteRow", "10");
		cList.addItem("AddRow", "11");
		cList.addItem("InsertRow", "12");
		cList.addItem("Update", "13");
		cList.addItem("SaveAs", "14");
		cList.addItem("Print", "15");
		cList.addItem("PrintPreview", "16");
		cList.addItem("PreviewWithRulers", "17");
		cList.addItem("QueryMode", "18");
		cList.addItem("QuerySort", "19");
		cList.addItem("QueryClear", "20");

		buttonNode = cList.getDefinition();
		buttonNode.setAttribute("dialogWidth", 100);
		buttonNode.setAttribute("dialogHeight", 120);

// Pen Styles

		cList = new EditManagerJList();
		cList.addItem("Default", "0");

		penNode = cList.getDefinition();
		penNode.setAttribute("dialogWidth", 100);
		penNode.setAttribute("dialogHeight", 100);

// Page Types

		cList = new EditManagerJList();
		// The stored values do not follow display order: "First-Middle" stores "4" and "Last"
		// stores "2", while "None" stores "-1".
		cList.addItem("None", "-1");
		cList.addItem("All", "0");
		cList.addItem("First", "1");
		cList.addItem("First-Middle", "4");
		cList.addItem("Middle", "3");
		cList.addItem("Last", "2");

		pageNode = cList.getDefinition();
		pageNode.setAttribute("dialogWidth", 100);
		pageNode.setAttribute("dialogHeight", 100);

// Data stores list:

      cList = new EditManagerJList();
      cList.addItem(" ", "");

      dataStoresNode = cList.getDefinition();
      dataStoresNode.setAttribute("dialogWidth", 100);
      dataStoresNode.setAttribute("dialogHeight", 100);

// Color chooser

		EditManagerColorChooser eColor = new EditManagerColorChooser();
		// setName and editTypeName both use "ColorChooser"; addProperty looks up the editor by the
		// node's name, so this name selects the color chooser from the factory.
		colorNode = eColor.getDefinition();
      colorNode.setName("ColorChooser");
		colorNode.setAttribute("editTypeName", "ColorChooser");
		colorNode.setAttribute("isDialog", true);

// File chooser

		EditManagerFileChooser eFile = new EditManagerFileChooser();
		// As with the color chooser, the node name "FileChooser" is the key addProperty uses to
		// fetch the file chooser editor.
		fileNode = eFile.getDefinition();
      fileNode.setName("FileChooser");
		fileNode.setAttribute("editTypeName", "FileChooser");
		fileNode.setAttribute("isDialog", true);
	}

// This function initializes the dictionary.

	protected void initDictionary()
	{
		// Keys are property names exactly as they appear in the data collection, and Hashtable
		// lookups are case-sensitive, so "allowDelete" and "datafieldname" must match their source
		// spelling. Each entry pairs a display label with one of the edit nodes, so this must run
		// after initEditNodes has assigned them.
		dictionary = new Hashtable();

		dictionary.put("actiontype", new PropertyManager("Button Action", buttonNode));
		dictionary.put("disabledpath", new PropertyManager("Disabled Picture", textNode));
		dictionary.put("enabledpath", new PropertyManager("Enabled Picture", textNode));
		dictionary.put("noprocessing", new PropertyManager("Button Processing", boolNode));
		dictionary.put("classname", new PropertyManager("Class Name", componentsNode));
		// Bases and first, next or container references use the object lists that buildObjectNodes
		// rebuilds, so their choices change with the selected object.
		dictionary.put("aggregateBase", new PropertyManager("Aggregate Base", outerObjectsNode));
		dictionary.put("aggregateReset", new PropertyManager("Aggregate Reset", groupsNode));
		dictionary.put("aggregateStyle", new PropertyManager("Aggregate Style", aggrStyleNode));
		dictionary.put("aggregateType", new PropertyManager("Aggregate Type", aggregateNode));
		dictionary.put("datafieldname", new PropertyManager("Data Field Name", textNode));
		dictionary.put("datatypename", new PropertyManager("Data Type", typeNode));
		dictionary.put("default", new PropertyManager("Default value", textNode));
		dictionary.put("emptyisnull", new PropertyManager("Empty is Null", boolNode));
		dictionary.put("format", new PropertyManager("Format", textNode));
		dictionary.put("initialValue", new PropertyManager("Initial Value", textNode));
		dictionary.put("maximalValue", new PropertyManager("Maximal Value", textNode));
		dictionary.put("minimalValue", new PropertyManager("Minimal Value", textNode));
		dictionary.put("brushhatch", new PropertyManager("Brush Hatch", textNode));
		dictionary.put("penstyle", new PropertyManager("Pen Style", penNode));
		dictionary.put("penwidth", new PropertyManager("Pen Width", textNode));
		dictionary.put("transparent", new PropertyManager("Is Transparent", boolNode));
		dictionary.put("allowDelete", new PropertyManager("Allow Delete", boolNode));
		dictionary.put("allowInsert", new PropertyManager("Allow Insert", boolNode));
		dictionary.put("allowUpdate", new PropertyManager("Allow Update", boolNode));
		dictionary.put("datastore", new PropertyManager("DataStore Name", textNode));
		dictionary.put("expandable", new PropertyManager("Expandable", boolNode));
		dictionary.put("firstobject", new PropertyManager("First Object", innerObjectsNode));
		dictionary.put("groupstyle", new PropertyManager("Group Style", groupStyleNode));
		dictionary.put("highLightSelected", new PropertyManager("Highlight Select", boolNode));
		dictionary.put("hscrollbar", new PropertyManager("Horizontal Scroll", boolNode));
		dictionary.put("indivisible", new PropertyManager("Indivisible", boolNode));
		dictionary.put("repeatdeltax", new PropertyManager("Repeat X-Delta", textNode));
		dictionary.put("repeatdeltay", new PropertyManager("Repeat Y-Delta", textNode));
		dictionary.put("repeatorder", new PropertyManager("Repeat Down", boolNode));
		dictionary.put("repeatsizex", new PropertyManager("Repeat Width", textNode));
		dictionary.put("repeatsizey", new PropertyManager("Repeat Height", textNode));
		dictionary.put("updatetotop", new PropertyManager("Update To Top", boolNode));
		dictionary.put("vscrollbar", new PropertyManager("Vertical Scroll", boolNode));
		dictionary.put("arrowEnd", new PropertyManager("Arrow at End", boolNode));
		dictionary.put("arrowStart", new PropertyManager("Arrow at Start", boolNode));
		dictionary.put("x1", new PropertyManager("X1", textNode));
		dictionary.put("y1", new PropertyManager("Y1", textNode));
		dictionary.put("pageheight", new PropertyManager("Page Height", textNode));
		dictionary.put("pagewidth", new PropertyManager("Page Width", textNode));
		dictionary.put("anchorObjectNameHorizontal", new PropertyManager("Anchore-H Base", outerObjectsNode));
		dictionary.put("anchorObjectNameVertical", new PropertyManager("Anchore-V Base", outerObjectsNode));
		dictionary.put("anchorTypeHorizontal", new PropertyManager("Anchore-H Type", anchorTypeNode));
		dictionary.put("anchorTypeVertical", new PropertyManager("Anchore-V Type", anchorTypeNode));
		dictionary.put("autosizeheight", new PropertyManager("Autosize Height", boolNode));
		dictionary.put("autosizewidth", new PropertyManager("Autosize Width", boolNode));
		dictionary.put("backcolor", new PropertyManager("BackColor", colorNode));
		dictionary.put("border", new PropertyManager("Border", borderNode));
		dictionary.put("comment", new PropertyManager("Comment", textNode));
		dictionary.put("container", new PropertyManager("Container", containersNode));
		dictionary.put("enabled", new PropertyManager("Enabled", boolNode));
		dictionary.put("forecolor", new PropertyManager("ForeColor", colorNode));
		dictionary.put("height", new PropertyManager("Height", textNode));
		dictionary.put("moveable", new PropertyManager("Moveable", boolNode));
		dictionary.put("movex", new PropertyManager("Move X", textNode));
		dictionary.put("movey", new PropertyManager("Move Y", textNode));
		dictionary.put("name", new PropertyManager("Object Name", textNode));
		dictionary.put("nextobject", new PropertyManager("Next Object", siblingsNode));
		dictionary.put("pageStart", new PropertyManager("Restarts Page on", pageNode));
		dictionary.put("pageType", new PropertyManager("Page Type", pageNode));
		dictionary.put("resizeable", new PropertyManager("Resizable", boolNode));
		dictionary.put("stretchx", new PropertyManager("Stretch X", textNode));
		dictionary.put("stretchy", new PropertyManager("Stretch Y", textNode));
		dictionary.put("tag", new PropertyManager("Tag", textNode));
		dictionary.put("visible", new PropertyManager("Visible", boolNode));
		dictionary.put("width", new PropertyManager("Width", textNode));
		dictionary.put("x", new PropertyManager("X", textNode));
		dictionary.put("y", new PropertyManager("Y", textNode));
		dictionary.put("invert", new PropertyManager("Invert Picture", boolNode));
		dictionary.put("originalSize", new PropertyManager("Original Size", boolNode));
		dictionary.put("path", new PropertyManager("Picture Path", fileNode));
		dictionary.put("acrheight", new PropertyManager("Arc Height", textNode));
		dictionary.put("acrwidth", new PropertyManager("Arc Width", textNode));
		dictionary.put("alignment", new PropertyManager("Alignment", alignNode));
		dictionary.put("fontfamily", new PropertyManager("Font", fontNode));
		dictionary.put("fontsize", new PropertyManager("Font Size", textNode));
		dictionary.put("righttoleft", new PropertyManager("Right-to-Left", boolNode));
		dictionary.put("style", new PropertyManager("Font Style", styleNode));
      dictionary.put("text", new PropertyManager("Text", textNode));
	}

// This function resets the panel

	protected void reset()
	{
		// The open editor is closed before the objects it could be attached to are removed.
		hideEdit();

		// Removing from the last index down keeps the remaining indexes valid while the model
		// shrinks.
		for (int ii = model.size() - 1; ii >= 0; ii--)
		{
			model.remove(ii);
		}
	}

// This function returns the property field width.

	protected int getFieldWidth()
	{
		// The panel must be the view of a JViewport inside a JScrollPane, or these casts fail. For
		// example, a scroll pane 300 pixels wide gives 300 - 83 - 2 - 2 - 2 - 20 = 191.
		return ((JScrollPane)((JViewport)getParent()).getParent()).getWidth() - TEXTWIDTH - TEXTX - SHIFT - SHIFT - 20;
	}

// This function adds an item to the list node.

	protected void addListNode(XMLNode listNode, int key, String text, String value)
	{
		// A null list adds nothing.
		if (listNode == null)
		{
			return;
		}

		// A missing value falls back to the display text, so the item stores what it shows.
		if (value == null)
		{
			value = text;
		}

		XMLNode node = new XMLNode("Item");
		// Items carry their position under "$_ID_$", the same attribute name setData reads the
		// object id from.
		node.setAttribute("$_ID_$", key);
		node.setAttribute("text", text);
		node.setAttribute("value", value);

      listNode.add(node);
	}

// This function build the object lists for the given object id.

	public void buildObjectNodes(int id)
	{
		// Each list keeps its own running key, so items are numbered 0 for the blank entry and
		// then 1, 2, 3 within that list alone.
		int containersKey = 0;
		int innerKey = 0;
		int groupsKey = 0;
		int siblingsKey = 0;
		int outerKey = 0;
		IJDataPanelGroup container;
		JDataPanelGroup group = null;
		JDataPanelTextGroup tGroup = null;
		JDataPanelObject jdObject;
		JDataPanelObject jdObject2;
		JDataPanelObjectIterator iterator;
		JDataPanelModel model;
		int type;
		String name2;
		String name;

		// Clearing first stops names left over from the previously selected object from remaining
		// in the lists.
		containersNode.clearSubNodes();
		innerObjectsNode.clearSubNodes();
		groupsNode.clearSubNodes();
		outerObjectsNode.clearSubNodes();
		siblingsNode.clearSubNodes();

		// Items are added under the "EditModel" child of each definition node.
		XMLNode containerList = containersNode.child("EditModel");
		XMLNode innerList = innerObjectsNode.child("EditModel");
		XMLNode groupList = groupsNode.child("EditModel");
		XMLNode outerList = outerObjectsNode.child("EditModel");
		XMLNode siblingList = siblingsNode.child("EditModel");

		// The blank entry goes in first, so it stays at key 0 even when the id is not positive and
		// no other items follow.
		addListNode(containerList, 0, " ", "");
		addListNode(innerList, 0, " ", "");
		addListNode(groupList, 0, " ", "");
		addListNode(outerList, 0, " ", "");
		addListNode(siblingList, 0, " ", "");

		// Without a builder or with an id of 0 or less, every list ends up holding only the blank
		// entry.
		if ((panelBuilder != null) && (id > 0))
		{
			model = panelBuilder.getDesignModel();
			jdObject = model.getById(id);

			if (jdObject != null)
			{
				name2 = jdObject.getName();
				type = jdObject.getType();
				container = jdObject.getContainer();
				tGroup = null;
				group = null;

				// The name of the model that owns the object becomes the first container choice,
				// unless the selected object is the model itself.
				name = jdObject.getModel().getName();

// Type 4 is the model, 3 a group and 5 a text group

				if (type != 4)
				{
					containersKey++;
					addListNode(containerList, containersKey, name, name);
				}

				if (type == JDataPanelObjectType.Group)
				{
					group = (JDataPanelGroup)jdObject;
				}

				else if (type == JDataPanelObjectType.TextGroup)
				{
					tGroup = (JDataPanelTextGroup)jdObject;
				}

				// The walk skips the model and the selected object, so an object is not offered as
				// a reference to itself. For example, with field f1 selected inside group g, which
				// also holds f2, and another group h: groups gets g and h; outer gets g if
				// g.getInDepth finds f1, and also f2; siblings gets f2; containers gets the model
				// name, g and h.
				iterator = new JDataPanelObjectIterator(model);

				while (iterator.goNext())
				{
					jdObject2 = iterator.getCurrent();

					if ((jdObject2 != model) && (jdObject2 != jdObject))
					{
						name = jdObject2.getName();

						if (jdObject2.getType() == JDataPanelObjectType.Group)
						{
							groupsKey++;
							addListNode(groupList, groupsKey, name, name);

							// getInDepth with the selected object's name finds it somewhere under
							// this group, so the group becomes an outer choice.
							if (((JDataPanelGroup)jdObject2).getInDepth(name2) != null)
							{
								outerKey++;
								addListNode(outerList, outerKey, name, name);
							}

							if (type != 4)
							{
								containersKey++;
								addListNode(containerList, containersKey, name, name);
							}
						}

						// Text groups are added as container choices only when the selected object
						// is the model.
						if (jdObject2.getType() == JDataPanelObjectType.TextGroup)
						{
							if (type == 4)
							{
								containersKey++;
								addListNode(containerList, containersKey, name, name);
							}
						}

						// Objects in the same container as the selection become both sibling and
						// outer choices. The continue means such an object is never also checked
						// as an inner object.
						if ((container != null) && container.contains(jdObject2))
						{
							siblingsKey++;
							addListNode(siblingList, siblingsKey, name, name);

							outerKey++;
							addListNode(outerList, outerKey, name, name);

							continue;
						}

						// For a selected group, objects found at any depth under it become inner
						// choices, while a selected text group only counts objects its contains()
						// accepts.
						if ((group != null) && (group.getInDepth(name) != null))
						{
							innerKey++;
							addListNode(innerList, innerKey, name, name);

							continue;
						}

						if ((tGroup != null) && tGroup.contains(jdObject2))
						{
							innerKey++;
							addListNode(innerList, innerKey, name, name);
						}
					}
				}
			}
		}

		containersNode.propagateLevel();
		innerObjectsNode.propagateLevel();
		groupsNode.propagateLevel();
		outerObjectsNode.propagateLevel();
		siblingsNode.propagateLevel();
	}

// This function adds a name-value pair to the panel and returns the field

	protected JDataPanelField addProperty(String name, String value, int x, int width, int shift, int y, int height)
	{
		EditManager editManager;

// Add the label

		JDataPanelText jdText = new JDataPanelText();
		// The label is added before its field, so the model holds label and field pairs in row
		// order; componentResized tells them apart by type.
		model.add(jdText);

		// The label is named after the key plus "_t", while the field uses the key itself, which
		// lets setData link fields by key name.
		jdText.setName(name + "_t");
		jdText.setX(x);
		jdText.setWidth(width);
		jdText.setY(y);
		jdText.setHeight(height);
		jdText.setForeColor(0, 0, 192);
		jdText.setBackColor(255, 255, 255);
		jdText.setBorder(2);
		jdText.setSize(FONTSIZE);
		jdText.setFontFamily("Arial");
		jdText.setAlignment(0);
		jdText.setVisible(true);

// Add the property field

		JDataPanelField jdField = new JDataPanelField();
		model.add(jdField);

		jdField.setName(name);
		// The field starts one SHIFT past the label; with x = 2 and width 83 it sits at 87, at
		// label width until componentResized widens it.
		jdField.setX(x + width + shift);
		jdField.setWidth(width);
		jdField.setY(y);
		jdField.setHeight(height);
		jdField.setBorder(2);
		jdField.setForeColor(0);
		jdField.setBackColor(255, 255, 255);
		jdField.setSize(FONTSIZE);
		jdField.setFontFamily("Arial");
		jdField.setAlignment(0);
		jdField.setVisible(true);
		jdField.setStretchX(100);
		// Every value is handled as a String, whatever the property's real type.
		jdField.setDataTypeName("String");
		jdField.setText(value);

// Lookup the edit manager and display the appropriate name

		PropertyManager manager = (PropertyManager)dictionary.get(name);

		// An unknown key gets a text editor and is stored in the dictionary, so later rows with
		// the same key reuse that entry.
		if (manager == null)
		{
			manager = new PropertyManager(name, textNode);
			dictionary.put(name, manager);
		}

		if (manager != null)
		{
			jdText.setText(manager.getName());

			XMLNode nodeEdit = manager.getEditNode();

			// The editor comes from the model's factory by the definition node's name and is
			// configured with that node. Editable fields are black on white; a field with no edit
			// node is disabled and shown blue on grey.
			if (nodeEdit != null)
			{
				editManager = getModel().getEditManagerFactory().getManager(nodeEdit.getName());
				editManager.setDefinition(nodeEdit);

				jdField.setEditManager(editManager);

				jdField.setEnabled(true);
				jdField.setForeColor(0, 0, 0);
				jdField.setBackColor(255, 255, 255);
			}

			else
			{
				jdField.setEnabled(false);
				jdField.setForeColor(0, 0, 192);
				jdField.setBackColor(192, 192, 192);
			}
		}

		else
		{
			jdText.setText(name);
			jdField.setEnabled(false);
			jdField.setForeColor(0, 0, 192);
			jdField.setBackColor(192, 192, 192);
		}

		return jdField;
	}

// This function displays the given named-value collection.

	public void setData(NameValueCollection nameValues)
	{
		int ii;
		int size;
		String name = "";
		Object value;
		String key;
		JDataPanelField jdField = null;
		// Rows start at (2, 2) and move down by 15 pixels each.
		int x = TEXTX;
		int y = TEXTX;
		int width;
		int id;

		// Clearing first removes the rows of the previous object.
		reset();
		data = nameValues;

		try
		{
			// A missing or non-numeric id throws, and the exception is swallowed. buildObjectNodes
			// is then skipped, so the object lists keep their earlier content.
			id = Integer.parseInt(nameValues.getStringValue("$_ID_$"));
			buildObjectNodes(id);
		}

		catch (Exception ee)
		{
		}

		// Retrieve mode stays on while the fields are filled and is switched off at the end of
		// setData.
		model.setDataRetrieveMode(true);
		size = nameValues.size();

		for (ii = 0; ii < size; ii++)
		{
			key = nameValues.getKey(ii);

			// The id and the objectType entries are not shown as rows.
			if (!"$_ID_$".equals(key) && !"objectType".equals(key))
			{
				value = nameValues.get(key);

				// The name is only known once the "name" entry has passed. If "visible" comes
				// earlier in the collection, name is still "" and the override below matches
				// nothing.
				if (key.equals("name"))
				{
					name = (String)value;
				}

				if (key.equals("visible"))
				{
					// While the builder shows hidden objects, an object on the non-visible list
					// displays "false" here even though it is drawn in the design.
					if (panelBuilder.getShowVisiblesState())
					{
						int nvsize = panelBuilder.getNonVisibles().size();

						for (int mm = 0; mm < nvsize; mm++)
						{
							if (((String)panelBuilder.getNonVisibles().get(mm)).equals(name))
							{
								value = String.valueOf(false);
							}
						}
					}
				}

				// The first field is recorded only when index 0 is a shown key; if the collection
				// starts with $_ID_$ or objectType, no first name is set here.
				if (ii == 0)
				{
					model.setFirstObjectName(key);
				}

				else if (jdField != null)
				{
					// Each field names the next row's key, which links the fields in row order.
					jdField.setNextObjectName(key);
				}

				jdField = addProperty(key, (String)value, x, TEXTWIDTH, SHIFT, y, EDITHEIGHT);
				y += (EDITHEIGHT + SHIFT);
			}
		}

		// With the 300-pixel scroll pane from getFieldWidth, width = 2 + 83 + 2 + 191 + 2 = 280.
		// With 10 rows, y ends at 2 + 10 * 15 + 2 = 154.
		width = x + TEXTWIDTH + TEXTX + getFieldWidth() + SHIFT;
		y += SHIFT;

		// Field widths are brought to the current viewport width before the model width is set.
		componentResized(null);

		// componentResized has already adjusted the model width by its resize amount; this call
		// replaces that with the computed width.
		model.setWidth(width);
		model.setHeight(y);
		model.setBackColor(192, 192, 192);
      model.setRenderer(renderer);
		model.setVisible(true);
		model.setEnabled(true);
		model.setHScrollBar(false);
		model.setVScrollBar(false);
		model.setDataRetrieveMode(false);

		// The preferred size tells the enclosing scroll pane how large the content is.
		setPreferredSize(new Dimension(width, y));
	}

// This function returns the nameValues collection

	public NameValueCollection getData()
	{
		// Returns the collection passed to setData, which now holds the values itemSet stored.
		return data;
	}

	/**
	 * Acts only on the "visible" key. For each selected design object, "false" adds the object's
	 * name to the builder's non-visible list once, and any other value removes it. While hidden
	 * objects are shown and the object exists in the design panel model, the object is kept
	 * visible and "true" is sent to the builder in place of "false". After each acceptChanges, the
	 * value is reset to the original so the next selected object starts from it.
	 */
	public void changesInShowVisiblesState(String key, String value)
	{
		boolean isVisible = true;
		String origValue = value;
		if (key.equals("visible"))
		{
			DesignSelection sel = panelBuilder.getSelection();
			if (sel != null)
			{
				int sT = sel.size();
				// An empty selection returns without touching the non-visible list or the builder.
				if (sT == 0)
					return;
				else
				{
					for (int ii = 0; ii < sT; ii++)
					{
						DesignObject dSelect = sel.get(ii);
						if (dSelect != null)
						{
							JDataPanelObject jdObject = dSelect.getPanelObject();
							if (jdObject != null)
							{
								if (value.equals(String.valueOf(false)))
								{
									// The contains check keeps a name from being listed twice.
									if (!panelBuilder.getNonVisibles().contains(jdObject.getName()))
									{
										panelBuilder.getNonVisibles().add(jdObject.getName());
									}
									if (panelBuilder.getShowVisiblesState())
									{
										JDataPanelObject jdPObject = panelBuilder.getDesignPanel().getModel().getInDepth(
												jdObject.getName());
										if (jdPObject != null)
										{
											isVisible = false;
											jdPObject.setVisible(true);
											value = String.valueOf(true);
										}
									}
								}
								else
								{
									if (panelBuilder.getNonVisibles().contains(jdObject.getName()))
									{
										panelBuilder.getNonVisibles().remove(jdObject.getName());
									}
								}
							}
							// acceptChanges runs for every non-null selection entry, even when it
							// has no panel object.
							panelBuilder.acceptChanges(key, value);
							data.setChanged(key, false);
							// After a substitution the local value goes back to "false", otherwise
							// to the original value.
							if (isVisible == false)
								value = String.valueOf(false);
							else
								value = origValue;
						}
					}
				}
			}
		}
	}

// This function is called when a property is changed in the nameValues collection.

	public void itemSet(IDataStoreRow dataStoreRow, String key, String value)
	{
		// Values are trimmed before storing, so " 10 " is stored as "10"; null is stored
		// unchanged.
		if (value != null)
		{
			value = value.trim();
		}

		data.set(key, value);

		// Only changed keys are forwarded, and clearing the flag stops the same change from being
		// sent twice. For "visible", the builder also receives the value again from
		// changesInShowVisiblesState.
		if (data.isChanged(key))
		{
			panelBuilder.acceptChanges(key, value);
			data.setChanged(key, false);
		}
		changesInShowVisiblesState(key, value);
		// The builder refills its field collection after every edit, including edits that were not
		// forwarded.
		panelBuilder.fieldCollectionFill();

	}

// This function is called when the panel is resized.

	public void componentResized(ComponentEvent evt)
	{
// Change width of double width fields

		int resize = 0;
		// The size change is taken from the first field only, so all fields are assumed to share
		// one width. For example, 83-wide fields and a field width of 191 give resize = 108, and
		// the model grows by 108. With no fields, resize stays 0.
		int fieldWidth = getFieldWidth();

// Resize the property field (type 6)

		int ii;
		int size = model.size();
		JDataPanelObject jdObject;

		for (ii = 0; ii < size; ii++)
		{
			jdObject = model.get(ii);

			// Only fields are widened; labels keep TEXTWIDTH.
			if (jdObject.getType() == JDataPanelObjectType.Field)
			{
				if (resize == 0)
				{
					resize = fieldWidth - jdObject.getWidth();
				}

				jdObject.setWidth(fieldWidth);
			}
		}

// Resize the panel if necessary

		model.setWidth(model.getWidth() + resize);
		repaint();
	}

// This function is called when the panel gets the focus.

	public void focusGained(FocusEvent evt)
	{
		super.focusGained(evt);
	}

// This function is called when the panel loses the focus.

	public void focusLost(FocusEvent evt)
	{
		super.focusLost(evt);
	}

// This function is called when a mouse button is clicked on the panel.

	public void mouseClicked(MouseEvent evt)
	{
		// Any click hides the builder's button panel, and the event is not passed on to
		// super.mouseClicked.
		panelBuilder.setJDPBuilderButtonPanelVisible(false);
	}

// This function is called when a key is typed.

	public void keyTyped(KeyEvent evt)
	{
		super.keyTyped(evt);
	}

// This function is called when a key is pressed while the panel has the focus.

	public void keyPressed(KeyEvent evt)
	{
		int keyCode = evt.getKeyCode();
		JDPAbstractCommand jdpCommand = null;

		switch (keyCode)
		{
		// Up and down become previous and next object commands; all other keys go to the
		// superclass and leave jdpCommand null.
		case KeyEvent.VK_UP:
			jdpCommand = new JDPCommandPrevObject(this);

			break;

		case KeyEvent.VK_DOWN:
			jdpCommand = new JDPCommandNextObject(this);

			break;

		default:
			super.keyPressed(evt);

			break;
		}

		executeCommand(jdpCommand);
	}

// This function is called when a key is released while the panel has the focus.

	public void keyReleased(KeyEvent evt)
	{
		super.keyReleased(evt);
	}
// Constructors

	public PropertiesPanel(JDataPanelBuilder jdpBuilder)
	{
		super();
      // The renderer is created first; setData later assigns it to the model.
      renderer = new JPropertiesPanelRenderer(this);
		setBackground(Color.white);
		setOpaque(true);

      panelBuilder = jdpBuilder;

		data = null;
		// The panel gets its own model, separate from the builder's design model, and is
		// registered as its data change listener so edits reach itemSet.
		model = new JDataPanelModel(new JDataPanelObjectFactory());
		model.addDataChangeListener(this);
		model.setDataRetrieveMode(false);
		model.setName("PropertiesPanel");

		// initEditNodes must run before initDictionary, because the dictionary entries read the
		// edit node fields as they are at that moment.
		initEditNodes();
		initDictionary();
	}
}
