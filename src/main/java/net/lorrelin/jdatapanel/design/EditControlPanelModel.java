/*
 * Builds an editing panel for one field's edit manager. init takes the manager from the field, or
 * a new text-field manager if it has none. It lays out a type selector listing the registered
 * manager names, then a group of label/value rows for each attribute of the manager's definition
 * node, nesting a sub-group for each child node. It loads the definition as the panel's data. As
 * its own data-change listener, the model sends edits to itemSet: changing the type swaps the
 * manager and rebuilds everything, and any other edit goes to the current manager before the
 * builder repaints.
 */
package net.lorrelin.jdatapanel.design;

import java.util.ArrayList;

import net.lorrelin.interfaces.IDataChangeListener;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectFactory;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.JDataPanelText;
import net.lorrelin.jdatapanel.ModeStyle;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.jdatapanel.edit.EditManagerJDataPanel;
import net.lorrelin.jdatapanel.edit.EditManagerJList;
import net.lorrelin.jdatapanel.edit.EditManagerJTextField;
import net.lorrelin.util.xml.XMLNode;

public class EditControlPanelModel extends JDataPanelModel implements
		IDataChangeListener {
	// =========================================================
	// Constants.
	// =========================================================
	protected static final String EDITNAME = "editTypeName";
	protected static final String MODELNAME = "EditControlModel";
	protected static final String TYPENAME = "__TypeName";
	protected static final int GROUPWIDTH = 160;
	protected static final int TEXTWIDTH = 80;
	protected static final int FONTSIZE = 11;
	/**
	 * Rows are 13 pixels high and 2 apart, so each attribute row takes 15 pixels of height.
	 */
	protected static final int ROWSIZE = FONTSIZE + 2;
	protected static final int ROWDELTA = 2;
	// ---------------------------------------------------------
	// Protected variables.
	// ---------------------------------------------------------
	protected JDataPanelBuilder builder;
	protected JDataPanelField baseField;
	protected EditManager editManager;
	protected String editName;
	protected int modelHeight;

	// ---------------------------------------------------------
	// Public methods.
	// ---------------------------------------------------------
	/**
	 * Обработчик события "Изменение данных".
	 */
	public void itemSet(IDataStoreRow data, String fieldName, String value) {
		if (TYPENAME.equals(fieldName)) {
			// An unknown name, or the name already in use, leaves the current manager and layout
			// as they are.
			if (value != null && !editName.equals(value)) {
				EditManager editManager = getEditManagerFactory()
						.getManager(value);
				if (editManager != null) {
					editName = value;
					this.editManager = editManager;

					// The old data is cleared before the base field takes the new manager and init
					// rebuilds the rows from its definition.
					resetData();
					baseField.setEditManagerName(value);
					baseField.setEditManager(editManager);
					builder.updateTreeNode(baseField);
					editManager.setFieldInstance(baseField.getGroupInstance(),
							baseField);
					// The JDataPanel manager also needs the builder's field collection.
					if (value.equals("JDataPanel")) {
						((EditManagerJDataPanel) editManager)
								.setFieldCollection(builder
										.getFieldCollection());
					}
					init(baseField);
					builder.getEditPanel().setModel(this);
					builder.repaint();
				}
			}
		} else {
			EditManager editManager = getEditManager();
			if (editManager == null) {
				return;
			}
			editManager.acceptChange(fieldName, value);
			// Managers with items also get the first child of the whole snapshot, which is the
			// definition node that init wrapped.
			if(editManager.getHasItems()) {
				XMLNode node = getDataSnapshot(true);
				if ( node.size() > 0) {
					editManager.acceptChange(node.get(0));
				}
			}
			if(editManager.getHasImmediateRealization()) {
				// The "editcontrol" group is created by init, and the changed row is looked up
				// there by field name.
				JDataPanelGroup editGroup = (JDataPanelGroup) get("editcontrol");
				JDataPanelField field = (JDataPanelField) editGroup.get(fieldName);
				if(field != null) {
					editManager.acceptChange(field, value);
				}
			}
			if(editManager.getRequiredSpecialField() ) {
				// The group-name and value-field rows come from a nested "EditModel" group; the
				// manager is called only if both exist.
				JDataPanelGroup editGroup = (JDataPanelGroup) ((JDataPanelGroup) get("editcontrol")).get("EditModel");
				if(editGroup != null) {
					JDataPanelField fgroupName = (JDataPanelField) editGroup.get("groupName");
					JDataPanelField fvalueField = (JDataPanelField) editGroup.get("valueField");
					if(fgroupName != null && fvalueField != null) {
						editManager.acceptChange(fieldName, value, fgroupName, fvalueField);
					}
				}
			}
			builder.repaint();
			// Focus goes back to the edit panel's component after each change.
			builder.getEditPanel().getJdp().requestFocus();
		}
	}

	public JDataPanelField getBaseField() {
		return baseField;
	}
	
	public EditManager getEditManager() {
		return editManager;
	}
	
	/**
	 * Replaces the field's editor with a 100 by 50 list of True/False items and returns the same
	 * field; null is returned as is.
	 */
	public JDataPanelField getTrueFalseDialog(JDataPanelField field){
		if(field == null) {
			return field;
		}
		EditManagerJList dialog = new EditManagerJList();
		dialog.setWidth(100);
		dialog.setHeight(50);
		dialog.clearItems();
		dialog.addItem("True", "true");
		dialog.addItem("False", "false");
		field.setEditManager(dialog);
		return field;
		
	}
	
	// ---------------------------------------------------------
	// Protected methods.
	// ---------------------------------------------------------
	protected void setDefaults(JDataPanelText jdptext) {
		if (jdptext == null) {
			return;
		}
		jdptext.setFontFamily("Arial");
		jdptext.setAlignment(0);
		jdptext.setSize(FONTSIZE);
		// Only plain text labels get the dark blue foreground.
		if(jdptext.getType() == JDataPanelObjectType.Text) {
			jdptext.setForeColor(0, 0, 64);
		}
	}

	protected void setDefaults(JDataPanelField jdpfield) {
		if (jdpfield == null) {
			return;
		}
		jdpfield.setFontFamily("Arial");
		jdpfield.setAlignment(0);
		jdpfield.setSize(FONTSIZE);
		jdpfield.setDataTypeName("String");
		if(jdpfield.getType() == 4) {
			jdpfield.setForeColor(0, 0, 64);
		}
	}

	/**
	 * Along with the bounds, every laid-out object gets border style 2, is enabled and visible,
	 * and gets a white background.
	 */
	protected void setPosition(JDataPanelObject jdpobject, int x, int y,
			int width, int height) {
		if (jdpobject == null) {
			return;
		}
		jdpobject.setX(x);
		jdpobject.setY(y);
		jdpobject.setWidth(width);
		jdpobject.setHeight(height);
		jdpobject.setBorder(2);
		jdpobject.setEnabled(true);
		jdpobject.setVisible(true);
		jdpobject.setBackColor(255,255,255);
	}

	protected void initTop() {
		// Clearing all objects first lets init run again when the type changes without leaving the
		// old rows behind.
		removeAll();
		setAutoSizeHeight(true);
		setPosition(this, 0, 0, 190, 150);
		JDataPanelField field = new JDataPanelField();
		field.setName(TYPENAME);
		add(field);
		setFirstObjectName(TYPENAME);
		EditManagerJList list = new EditManagerJList();
		// The selector lists every name the edit-manager factory has registered, with each name
		// used as both label and value.
		ArrayList<String> data = getEditManagerFactory().getRegisteredNames();
		int size = data.size();
		for (int i = 0; i < size; i++) {
			String text = data.get(i);
			list.addItem(text, text);
		}
		field.setEditManager(list);
		setPosition(field, 5, 5, GROUPWIDTH - 10, ROWSIZE);
		setDefaults(field);
	}

	/**
	 * Each attribute except "$_ID_$" and EDITNAME becomes a label at x 1, width 80, and a value
	 * field at x 82, width 78, one row every 15 pixels. With three attributes localY ends at 45,
	 * which is added to modelHeight. The first kept name becomes the group's first object, and
	 * each field's next-object name points to the following row.
	 */
	protected void initDataGroup(JDataPanelGroup jdpgroup, XMLNode node, 
			int x, int y) {
		if (jdpgroup == null || node == null) {
			return;
		}
		jdpgroup.setName(node.getObject());
		jdpgroup.setRepeatDeltaY(ROWDELTA);
		jdpgroup.setRepeatSizeY(ROWSIZE);
		jdpgroup.setAutoSizeHeight(true);
		jdpgroup.setHighLightSelected(false);
		// This overrides whatever bounds the caller set: the group starts 15 pixels high and grows
		// through auto-size height.
		setPosition(jdpgroup, x, y, GROUPWIDTH, ROWSIZE + 2);
		String name;
		JDataPanelObject previousObject = null;
		JDataPanelField previousField = null;
		
		int localY = 0;
		
		JDataPanelField field;
		JDataPanelText text;

		int attributesCount = node.getAttributesCount();
		int fieldCounter = 0;
	
		for (int i = 0; i < attributesCount; i++) {
			name = node.getAttributeName(i);
			if("$_ID_$".equals(name) || EDITNAME.equals(name)) {
				continue;
			}	
			text = new JDataPanelText();
			jdpgroup.add(text);
			text.setName(name + "_t");
			text.setText(name);
			setDefaults(text);
			setPosition(text, 1, localY, TEXTWIDTH, ROWSIZE);
			if( fieldCounter++ == 0) {
				jdpgroup.setFirstObjectName(name);
			} else if(previousField != null) {
				previousField.setNextObjectName(name);
			}
			
			field = new JDataPanelField();
			jdpgroup.add(field);
			field.setName(name);
			setDefaults(field);
			int fx = 1 + TEXTWIDTH + 1;
			setPosition(field, fx, localY, GROUPWIDTH - fx, ROWSIZE);
			localY += ROWSIZE + ROWDELTA;
			previousObject = field;
			field.set(node.getAttributeValue(i));
			String tf = node.getAttributeValue(i);
			// Values spelled true or false in any case get a True/False list instead of free text.
			if(tf.equalsIgnoreCase("false") || tf.equalsIgnoreCase("true")) {
				field = getTrueFalseDialog(field);
			}
			// The field returned by the manager, not the one built here, is the one linked to the
			// next row.
			previousField = editManager.setListDialogs(field);
		}
		modelHeight += localY;
		ArrayList<String> processedNames = new ArrayList<>();
		int xx = 0;
		int nodeSize = node.size();
		for(int i=0; i<nodeSize; i++) {
			XMLNode childNode = node.get(i);
			name = childNode.getObject();
			// Only the first child node with a given object name gets a sub-group; later children
			// with the same name are skipped.
			if(processedNames.contains(name)){
				continue;
			}
			processedNames.add(name);
			JDataPanelGroup datagroup = new JDataPanelGroup();
			jdpgroup.add(datagroup);
			// Each sub-group is anchored vertically to the last row or sub-group above it, so its
			// position follows their layout.
			if (previousObject != null) {
				datagroup.setAnchorObjectNameV(previousObject.getName());
				datagroup.setAnchorObjectV(previousObject);
				datagroup.setAnchorTypeV(2);
			}
			previousObject = datagroup;
			initDataGroup(datagroup, childNode, xx, 4);
		}
	}

	/**
	 * Sets the group's height to its largest child bottom plus 2, times one more than the child
	 * count, and adds 5 to modelHeight for each nested group. Example: 3 children with a lowest
	 * bottom of 40 give 42 * 4 = 168.
	 */
	public void calculateGroupHeight1(JDataPanelGroup jdpgroup){
		int groupHeight = 0;
		JDataPanelObject jdpobject;
		for(int i=0, size = jdpgroup.size(); i < size; i++) {
			jdpobject = jdpgroup.get(i);
			if(jdpobject.getType() == JDataPanelObjectType.Group) {
				modelHeight += 5;
				calculateGroupHeight((JDataPanelGroup) jdpobject);
			}
			int h = jdpobject.getY() + jdpobject.getHeight() + 2;
			if(groupHeight < h) {
				groupHeight = h;
			}
		}
		jdpgroup.setHeight(groupHeight*(jdpgroup.size()+1));
	}
	
	/**
	 * Works depth-first: nested groups are resized first, then the group's height grows by each
	 * direct field's height plus 2. Two 13-pixel fields add 30.
	 */
	public void calculateGroupHeight(JDataPanelGroup jdpgroup){
		int h = 0;
		JDataPanelObject jdpobject;
		for(int i=0, size = jdpgroup.size(); i < size; i++) {
			jdpobject = jdpgroup.get(i);
			if(jdpobject.getType() == JDataPanelObjectType.Group) {
				calculateGroupHeight((JDataPanelGroup) jdpobject);
			}
			if(jdpobject.getType() == JDataPanelObjectType.Field) {
				h += jdpobject.getHeight() + 2;
			}
		}
		jdpgroup.setHeight(jdpgroup.getHeight() + h);
	}
	
	protected void init(JDataPanelField jdpfield) {
		// modelHeight is reset even for a null field, in which case nothing else changes.
		modelHeight = 0;
		if (jdpfield == null) {
			return;
		}
		baseField = jdpfield;
		editManager = jdpfield.getEditManager(); 
		if(editManager == null) {
			editManager = new EditManagerJTextField();
			baseField.setEditManager(editManager);   
		}
		editName = editManager.getEditTypeName();
		XMLNode dataNode = editManager.getDefinition();

		initTop();

		JDataPanelGroup group = new JDataPanelGroup();
		group.setName("editcontrol");
		group.setAutoSizeHeight(true);
		add(group);
		// initDataGroup then moves this group to (0, 25) and sets its height to 15.
		setPosition(group, 0, 20, GROUPWIDTH, 100);

		initDataGroup(group, dataNode, 0, 25);

		// The definition is wrapped in a model node whose type attribute holds the definition's
		// name, so the selector row shows the current type.
		XMLNode modelNode = new XMLNode(MODELNAME);
		modelNode.setAttribute(TYPENAME, dataNode.getName());
		modelNode.add(dataNode);

		setDataSnapshot(modelNode, true);
		
		// The panel height is the summed attribute rows plus 25 for the top area.
		setHeight(modelHeight + 25);
	}
	
	private final void resetProviders() {
		modelHeight = 0;
	}
	
	// ---------------------------------------------------------
	// Constructors.
	// ---------------------------------------------------------
	public EditControlPanelModel(JDataPanelBuilder jdpbuilder, JDataPanelField jdpField) {
		super(new JDataPanelObjectFactory());
		resetProviders();
		setMode(ModeStyle.UPDATE);
		builder = jdpbuilder;
		baseField = jdpField;
		setName(MODELNAME);
		// Registering as its own listener sends edits made in this panel's fields to itemSet.
		addDataChangeListener(this);
		init(jdpField);
	}
}
