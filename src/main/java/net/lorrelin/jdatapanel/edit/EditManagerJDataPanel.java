/*
 * Shows a drop-down edit manager holding a read-only JDataPanel built from one group of another
 * form's model; picking a row writes that row's value field into the edited field and copies
 * paired source fields into fields of the main form. At design time, acceptChange and
 * setListDialogs fill group and field drop-downs by parsing the chosen form's XML file.
 * getDefinition and setDefinition store formName, groupName, valueField and the source/target Item
 * pairs under an "EditModel" node. At run time setFieldInstance calls initJDataPanel, which builds
 * the model through reflection and hands it to setModel; a failed setModel leaves initialized
 * false, so the next call tries again.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.jdatapanel.IJDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelListener;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.ModeStyle;
import net.lorrelin.jdatapanel.design.EditControlPanelModel;
import net.lorrelin.util.FileService;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

public class EditManagerJDataPanel extends EditManagerDropDown{
	/**
	 * These names identify the design controls in acceptChange and setListDialogs; the five used
	 * there match the attribute names written by getDefinition and addItem.
	 */
	public static final String FORMNAME="formName";
	public static final String GROUPNAME="groupName";
	public static final String VALUEFIELD="valueField";
	public static final String SOURCEFIELD="sourceField";
	public static final String TARGETFIELD="targetField";
	public static final String INITONLOAD="initOnLoad";
	protected JDataPanel panel;
	protected JDataPanelGroup group;
	protected JDataPanelField field;
	/**
	 * Holds the XML root node followed by its "group" nodes; getGroupsList fills it and
	 * getFieldsList searches it by name, so getFieldsList finds nothing until getGroupsList has
	 * run.
	 */
	protected ArrayList sourceSubGroups;

	protected String formFullName;
	protected String formName;
	protected String groupName;
	protected String valueFieldName;
	protected boolean initValuesOnLoad;
	protected boolean returnAllValues;
	protected String dataStoreName;
	protected IDataStore dataStore;
	protected JDataPanelModel dataModel;
	protected String jdpDefinitionPath;
	protected boolean initialized;
	protected NameValueCollection fieldCollection;
	/**
	 * sourceList and targetList are read as parallel lists: entry i names a field of the
	 * dropped-down model and entry i of targetList names the main-form field that receives its
	 * value.
	 */
	protected ArrayList sourceList;
	protected ArrayList targetList;
	protected EditManagerJList ddFields;
	protected EditManagerJList ddGroups;

	/**
	 * @return the formName
	 */
	public String getFormName() {
		return formName;
	}

	/**
	 * @param formName the formName to set
	 */
	public void setFormName(String formName) {
		this.formName = formName;
	}

	/**
	 * @return the formFullName
	 */
	public String getFormFullName() {
		return formFullName;
	}

	/**
	 * @param formFullName the formFullName to set
	 */
	public void setFormFullName(String formFullName) {
		this.formFullName = formFullName;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the valueFieldName
	 */
	public String getValueFieldName() {
		return valueFieldName;
	}

	/**
	 * @param valueFieldName the valueFieldName to set
	 */
	public void setValueFieldName(String valueFieldName) {
		this.valueFieldName = valueFieldName;
	}

	public void setFieldCollection(NameValueCollection fieldCollection){
		this.fieldCollection=fieldCollection;
	}

	public EditManagerJList getddFields(){
		return ddFields;
	}

	public void getGroupsList(String formName){
		// ddGroups is cleared first, so an empty form name leaves no group list at all.
		ddGroups=null;
		if(formName.length()==0)return;
		String fileBody=FileService.loadFile(formName);
		XMLReader xmlReader=new XMLReader();
		xmlReader.setSource(fileBody);
		XMLNode root=new XMLNode();
		root.load(xmlReader);
		sourceSubGroups.clear();
		root.getSubObjects("group",sourceSubGroups);
		// Example: a root "Customers" with groups "Orders" and "Lines" yields the entries
		// Customers, Orders, Lines, each with its name as both key and value.
		sourceSubGroups.add(0,root);//the root node is offered as a group too
		int gCount=sourceSubGroups.size();
		ddGroups=new EditManagerJList();
		for(int i=0;i<gCount;i++){
			String groupName=((XMLNode)sourceSubGroups.get(i)).getName();
			ddGroups.addItem (groupName,groupName);
		}
	}

	public void getFieldsList(String groupName){
		// ddFields stays null when no node has this name; if several nodes share it, each match
		// rebuilds the list and the last one wins.
		ddFields=null;
		XMLNode node;
		int count=this.sourceSubGroups.size();
		for(int i=0;i<count;i++){
			node=(XMLNode)this.sourceSubGroups.get(i);
			if(groupName.equals(node.getName())){
				ArrayList subList=new ArrayList();
				node.getSubObjects("field",subList);
				int fCount=subList.size();
				ddFields=new EditManagerJList();
				for(int j=0;j<fCount;j++){
					String fieldName=((XMLNode)subList.get(j)).getName();
					ddFields.addItem(fieldName,fieldName);
				}
			}
		}
	}

	@Override
	public void acceptChange(String propertyName,String newValue
			,JDataPanelField cont,JDataPanelField cntrl){
		if(propertyName.equals(this.FORMNAME)){
			if (newValue.length() <= 0)
				return;
			this.getGroupsList(newValue);
			cont.setEditManager(this.ddGroups);
			// Only the text after the last backslash is kept as formName, e.g. "C:\forms\cust.jdp"
			// gives "cust.jdp", while formFullName keeps the whole path for later loading.
			this.setFormName(newValue.substring(newValue.lastIndexOf("\\")+1));
			this.setFormFullName(newValue);
			cont.setText("");
			cont.setEnabled(true);
			cntrl.setText("");
		}else if(propertyName.equals(this.GROUPNAME)){
			if (newValue.length() <= 0)
				return;
			this.setGroupName(newValue);
			this.getFieldsList(newValue);
			cntrl.setText("");
			cntrl.setEditManager(ddFields);
			cntrl.setEnabled(true);
		}else if(propertyName.equals(this.VALUEFIELD)){
			this.setValueFieldName(newValue);
			// The lookup runs editcontrol → EditModel → Item inside the edit control's model; only
			// a null model or a null Item group ends it early.
			EditControlPanelModel editModel=(EditControlPanelModel)cntrl.getModel();
			if(editModel==null)return;
			JDataPanelGroup editControl=(JDataPanelGroup)editModel.get("editcontrol");
			JDataPanelGroup mainModel=(JDataPanelGroup)editControl.get("EditModel");
			JDataPanelGroup itemGroup=(JDataPanelGroup)mainModel.get("Item");
			if(itemGroup==null)return;
			int size=itemGroup.size();
			for(int i=0;i<size;i++){
				JDataPanelObject obj=itemGroup.get(i);
				// Each field of the Item row is enabled, and the target and source fields get
				// their lists only once a value field exists.
				if(obj.getType()==JDataPanelObjectType.Field){//field
					JDataPanelField tmp=(JDataPanelField)obj;
					tmp.setEnabled(true);
					if(tmp.getName().equals(this.TARGETFIELD))//Target field is the one on the main form
						tmp.setEditManager(this.getTargetFields());
					if(tmp.getName().equals(this.SOURCEFIELD)){//Source field is one in the popup setting
						this.getFieldsList(this.groupName);
						tmp.setEditManager(this.ddFields);
					}
				}
			}
		}
		// This chain is separate from the one above, so every source or target change is appended
		// to its list rather than replacing an earlier entry.
		if(propertyName.equals(this.SOURCEFIELD)){
			if(sourceList==null)sourceList=new ArrayList();
			sourceList.add(newValue);//Source fields are in popup dropdown window
		}else if(propertyName.equals(this.TARGETFIELD)){
			if(targetList==null)targetList=new ArrayList();
			targetList.add(newValue);//Target fields are the ones on the main form
		}
	}

	public boolean setModel(JDataPanelModel model){

		// Returns false, with a console message, when the model is null, the value field is
		// missing, or any source or target name does not resolve to a field; dataModel and panel
		// are only built after all these checks pass.
		if(model==null){
			System.out.println("EditManagerJDataPanel.setModel: no model" );
			return false;
		}
		JDataPanelObject object=model.getInDepth(this.valueFieldName);
		if(object==null||object.getType()!=JDataPanelObjectType.Field){
			if(this.valueFieldName==null)this.valueFieldName="";
			System.out.println("EditManagerJDataPanel.setModel: no such a field '"
					+this.valueFieldName+"'" );
			return false;
		}
		this.field=(JDataPanelField)object;
		object=model.getInDepth(this.groupName);
		// With no group of that name, the group holding the value field is used instead.
		if(object==null||object.getType()!=JDataPanelObjectType.Group)//group
			this.group=(JDataPanelGroup)this.field.getContainer();
		else group=(JDataPanelGroup)object;

		if(sourceList!=null){
			int fCount=this.sourceList.size();
			JDataPanelObject tmpObj;
			for(int i=0;i<fCount;i++){
				//SourceFields are in droppable group
				tmpObj=model.getInDepth((String)this.sourceList.get(i));
				if(tmpObj==null||tmpObj.getType()!=JDataPanelObjectType.Field){
				System.out.println("EditManagerJDataPanel.setModel: no such a source field '"
						+ (String) this.sourceList.get(i) + "'") ;
				return false;
				}
			}
		}

		if(targetList!=null){
			int tCount=this.targetList.size();
			JDataPanelObject tmpObj;
			for(int i=0;i<tCount;i++){
				//TargetFields are in main form
				tmpObj=this.fieldInstance.getField().getModel().getInDepth((String)this.targetList.get(i));
				if(tmpObj==null||tmpObj.getType()!=JDataPanelObjectType.Field){
				System.out.println("EditManagerJDataPanel.setModel: no such a target field '"
						+(String)this.targetList.get(i)+"'" );
				return false;
				}
			}
		}

		// The group is enabled but each direct member is disabled, and the model below starts in
		// READONLY mode, so rows can be picked but not edited.
		group.setEnabled(true);
		int gCount=this.group.size();
		for(int i=0;i<gCount;i++){
			group.get(i).setEnabled(false);
		}
		// A group with no container gets a new model around it; a group directly inside a model
		// reuses that model; a nested group has its parent group wrapped instead, so the parent is
		// what gets shown.
		IJDataPanelGroup gr=group.getContainer();
		if(gr==null){
			this.dataModel=new JDataPanelModel();
			this.dataModel.add(group);
			this.dataModel.setWidth(group.getWidth());
			this.dataModel.setHeight(group.getHeight());
		}else
			if(gr instanceof JDataPanelModel){
				this.dataModel=(JDataPanelModel)gr;
				this.dataModel.setWidth(group.getWidth());
				this.dataModel.setHeight(group.getHeight());
			}else{
				JDataPanelGroup gt=(JDataPanelGroup)gr;
				gt.setEnabled(true);
				this.dataModel=new JDataPanelModel();
				this.dataModel.add(gt);
				this.dataModel.setWidth(gt.getWidth());
				this.dataModel.setHeight(gt.getHeight());
			}
		this.dataModel.compressLocations();
		this.dataModel.setAutoSizeHeight(true);
		this.dataModel.setAutoSizeWidth(true);
			this.dataModel.setInitialMode(ModeStyle.READONLY);
		this.dataModel.setEnabled(true);
		// The data manager comes from the given model, or failing that from the edited field's
		// model.
		IDataManager dataManager=model.getDataManager();
		if(dataManager==null) {
			JDataPanelField field = this.fieldInstance.getField();
			if (field != null) {
				dataManager=field.getModel().getDataManager();
			}
		}
		dataModel.setDataManager(dataManager);
		dataModel.build();
		panel=new JDataPanel(this.dataModel);
		panel.setIsEditManagerPanel(true);
		setDropDownComponent(panel);
		// For each index i, source i is copied into target i. Sources without a paired target
		// entry are skipped.
		panel.addJDataPanelListener(
				new JDataPanelListener(){
					public final void eventFired(JDataPanelObject sender,String eventName){
						// On Enter or a hot key, the current row's value field text goes into
						// control and returnValue writes it to the edited field; no pair is copied
						// when targetList is null.
						if(eventName.equals("Enter")||eventName.equals("HotKeyPress")){
							JDataPanelObjectInstance dataPanelInstance=EditManagerJDataPanel.this.panel.getModel().getCurrentInstance();
							if(dataPanelInstance!=null){
								String newVal=EditManagerJDataPanel.this.field.getText(dataPanelInstance.getInstance());
								control.setText(newVal);
								EditManagerJDataPanel.this.returnValue();
								if(EditManagerJDataPanel.this.sourceList!=null){//includes values' assignment
									int sourceSize=EditManagerJDataPanel.this.sourceList.size();
									if(EditManagerJDataPanel.this.targetList==null)sourceSize=0;
									else sourceSize=Math.min(sourceSize,EditManagerJDataPanel.this.targetList.size());
									for(int i=0;i<sourceSize;i++){
										String sourceValue=((JDataPanelField)
												EditManagerJDataPanel.this.panel.getModel().getInDepth((String)EditManagerJDataPanel.this.sourceList.get(i)))
												.getText(dataPanelInstance.getInstance());
										JDataPanelField targetField=
												(JDataPanelField)EditManagerJDataPanel.this.fieldInstance.getField().getModel().getInDepth(
												(String)EditManagerJDataPanel.this.targetList.get(i));
										targetField.setText( EditManagerJDataPanel.this.fieldInstance.getInstance(), sourceValue);
									}
								}
							}
						}
					}
				});
		return true;
	}

	/**
	 * The model comes from a static no-argument method named "model" on a fresh instance of the
	 * class named by formName; any exception is printed and leaves model null, so setModel returns
	 * false and initialized stays false.
	 */
	protected void initJDataPanel(){
		if(this.dataModel != null){
			this.initialized = true;
			return;
		}
		JDataPanelModel model=null;
		try{
			Object model1 = AppManager.getNewInstance(this.getFormName());
			model=(JDataPanelModel)model1.getClass().getDeclaredMethod("model").invoke(null);
		}catch(Exception e){
			e.printStackTrace();
		}
		this.initialized=this.setModel(model);
	}

	public boolean setFieldInstance(JDataPanelObjectInstance fInstance) {
		// The field instance is set through super first, because setModel resolves target fields
		// through it.
		if(!super.setFieldInstance(fInstance))
			return false;
		if(!initialized)
			this.initJDataPanel();
		if(group!=null&&panel!=null){
			dropDownComponentResize();
			JDataPanelObjectInstance dataPanelInstance=this.panel.getModel().getCurrentInstance();
			JDataPanelGroupInstance nested=null;
			// The preselected row is the first whose value field text, trimmed, equals the edited
			// field's trimmed text; e.g. " 42 " matches a row holding "42". Without a match the
			// first row is chosen, and with no rows nothing is selected.
			int count=group.getData().size();
			JDataPanelGroupInstance tmp;
			JDataPanelField tmpField;
			tmpField=(JDataPanelField)group.getInDepth(this.valueFieldName);
			for(int i=0;i<count;i++){
				tmp=group.getData().get(i);
				if(tmpField.getText(tmp).trim().equals(fInstance.getField().getText().trim())){
					nested=tmp;
					break;
				}
			}
			if(dataPanelInstance!=null){
				if(nested==null&&group.getData().size()>0)nested=group.getData().get(0);
				if(nested!=null){
					nested.setSelected(true);dataPanelInstance.set(nested);
				}
			}
			resize();
			// The control takes the edited field's font and current text before the drop-down is
			// shown.
			control.setFont(new java.awt.Font(currentField.getFontFamily(), currentField.getStyle(), currentField.getSize()));
			control.setText(currentField.getText());
			this.setVisible(true);
		}else{//no group: show an empty bordered panel
			// Reached when setModel did not build the group or the panel; an empty white panel
			// with a black border is shown instead.
			JPanel pn=new JPanel();
			setDropDownComponent(pn);
			dropDownComponentResize();
			pn.setBackground(Color.WHITE);
			pn.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}
		return true;
	}

	public String getText(String parse) {
		// The parse argument only reaches getValue(String), which ignores it.
		if(!initialized)
			initJDataPanel();
		return getValue(parse);
	}

	public void resize(){
		super.resize();
	}

	protected void dropDownComponentResize(){
		if(dropDownComponent!=null){
			if(dropDownComponent instanceof JDataPanel){
				// Size is the model plus two pixels for the border; the preferred size scales that
				// by dialogWidth and dialogHeight as percentages with integer division, e.g. a
				// 300×200 model with dialogWidth 150 and dialogHeight 100 gives 453×202.
				dropDownComponent.setSize(new Dimension(dataModel.getWidth()+2,dataModel.getHeight()+2));
				dropDownComponent.setPreferredSize(new Dimension((dataModel.getWidth()+2)*this.dialogWidth/100,(dataModel.getHeight()+2)*this.dialogHeight/100));
			}else
				super.dropDownComponentResize();
		}
	}

	public String getValue() {
		return this.dataModel.getStringValue(valueFieldName);
	}

	/**
	 * The length argument is ignored; both overloads read valueFieldName from dataModel.
	 */
	public String getValue(int length) {
		return this.dataModel.getStringValue(valueFieldName);
	}

	public String getValue(String format) {
		return getValue();
	}


	/**
	 * The float overload always yields an empty string.
	 */
	public String getValue(float max) {
		return "";
	}


	public boolean returnValue(){
		// Returns false without a field instance or field; otherwise the control text passes
		// through parse into the edited field, is kept as editText, and the drop-down is hidden
		// before the host panel repaints.
		if(fieldInstance==null)return false;
		final JDataPanelField temp=fieldInstance.getField();
		if(temp==null)return false;
		String text=control.getText();
		temp.set(fieldInstance.getInstance(),this.parse(text));
		editText=text;
		setVisible(false);
		dataPanel.repaint();
		return true;
	}

	public void setVisible(boolean show) {
		// The flag is always recorded, but the container is toggled and the control focused only
		// when a container exists.
		visible=show;
		if(container!=null){
			container.setVisible(show);
			if(show){
				control.setEnabled(true);
				control.requestFocusInWindow();
			}
		}
	}

	public void addItem(String target,String source){
		// Each call appends one Item child holding a target/source pair, creating the EditModel
		// node on first use.
		if(editManagerModel==null) editManagerModel =new XMLNode("EditModel");
		XMLNode node=new XMLNode(editManagerModel,"Item");
		node.setAttribute("targetField",target);
		node.setAttribute("sourceField",source);
	}

	public XMLNode getDefinition(){
		XMLNode node=super.getDefinition();
		// The dialog colour and font attributes written by super are removed from this definition.
		node.removeAttribute("dialogBackColor");
		node.removeAttribute("dialogForeColor");
		node.removeAttribute("dialogFontFamily");
		node.removeAttribute("dialogFontSize");
		node.removeAttribute("dialogFontStyle");
		if(editManagerModel==null) editManagerModel =new XMLNode("EditModel");
		editManagerModel.setAttribute("formName",this.formFullName);
		editManagerModel.setAttribute("groupName",this.groupName);
		editManagerModel.setAttribute("valueField",this.valueFieldName);
		// An EditModel with no children gets one empty Item as a placeholder; otherwise each
		// Item's source and target are appended to the lists at the same index, which keeps the
		// pairs aligned.
		if(editManagerModel.size()==0)
			this.addItem("","");
		else{
			XMLNode[] subGroups;
			subGroups= editManagerModel.getSubObjects("Item");
			int count=subGroups.length;
			XMLNode tmp;
			String sourceField,targetField;
			for(int i=0;i<count;i++){
				tmp=subGroups[i];
				sourceField=tmp.getStringAttribute("sourceField");
				if(sourceList==null)sourceList=new ArrayList();
				sourceList.add(sourceField);
				targetField=tmp.getStringAttribute("targetField");
				if(targetList==null)targetList=new ArrayList();
				targetList.add(targetField);
			}
		}
		node.add(editManagerModel);
		return node;
	}

	/**
	 * Only the first EditModel is read. Its "formName" goes into both formName and formFullName.
	 */
	public void setDefinition(XMLNode node){
		// With no EditModel child, the earlier formName, groupName and valueFieldName stay as they
		// were.
		if(node==null)return;
		super.setDefinition(node);
		XMLNode[] subGroups;
		subGroups= node.getSubObjects("EditModel");
		if(subGroups==null||subGroups.length<=0)return;
		editManagerModel=subGroups[0];
		if(editManagerModel!=null){
			this.formName=editManagerModel.getProperty("formName");
			this.formFullName=this.formName;
			this.groupName=editManagerModel.getProperty("groupName");
			this.valueFieldName=editManagerModel.getProperty("valueField");
		}

	}


	public JDataPanelField setListDialogs(JDataPanelField control){
		// Gives each design control its editor by name; a dependent control is disabled until what
		// it needs is non-empty: the group needs a form, the value field needs form and group, and
		// source and target need a value field.
		if(control==null)return control;
		if(control.getName().equals(EditManagerJDataPanel.FORMNAME)){
			EditManagerFileChooser tmp=new EditManagerFileChooser();
			tmp.setExtensions("jdp");
			tmp.setInitialPath("c:");
			tmp.setControlEditabled(false);
			control.setEditManager(tmp);
		}else if(control.getName().equals(EditManagerJDataPanel.GROUPNAME)){
			if(formFullName==null){
				control.setEnabled(false);
				return control;
			}
			if(formFullName.length()>0){
				this.getGroupsList(formFullName);
				control.setEditManager(this.ddGroups);
			}else control.setEnabled(false);
		}else if(control.getName().equals(EditManagerJDataPanel.VALUEFIELD)){
			if(formFullName==null||groupName==null){
				control.setEnabled(false);
				return control;
			}
			if(formFullName.length()>0&&groupName.length()>0){
				this.getFieldsList(groupName);
				control.setEditManager(ddFields);
			}else control.setEnabled(false);
		}else if(control.getName().equals(EditManagerJDataPanel.TARGETFIELD)) {
			// A null valueFieldName returns the target or source control unchanged rather than
			// disabled.
			if(this.valueFieldName==null)return control;
			if(this.valueFieldName.length()>0){
					control.setEditManager(this.getTargetFields());
			}else control.setEnabled(false);
		}else if(control.getName().equals(EditManagerJDataPanel.SOURCEFIELD)){
			if(this.valueFieldName==null)return control;
			if(this.valueFieldName.length()>0){
				if(groupName!=null){
					if(groupName.length()>0)
						this.getFieldsList(groupName);
					// With an empty groupName the list is not rebuilt, so the control gets
					// whatever ddFields already holds.
					control.setEditManager(ddFields);
				}
			}else control.setEnabled(false);
		}
		return control;
	}

	/**
	 * Derives list of targetFields from the fields sharing the
	 * current field's container.
	 */
	public EditManagerJList getTargetFields(){
		// fieldCollection is read with field names as keys and container names as values; the
		// result starts with a blank entry, skips the current field, and is null when nothing
		// matches. Example: {name→Main, city→Main, qty→Lines} with current field "name" in Main
		// gives "", city.
		EditManagerJList result=null;
		if(this.currentField==null)return result;
		IJDataPanelGroup container=currentField.getContainer();
		if(container==null)return result;
		if(this.fieldCollection==null)return result;
		int fCount=this.fieldCollection.size();
		String name;
		for(int i=0;i<fCount;i++){
			if(((String)this.fieldCollection.get(i)).equals(container.getName())){
				name=this.fieldCollection.getKey(i);
				if(result==null){
					result=new EditManagerJList();
					result.addItem("","");
				}
				if(this.currentField.getName().equals(name)) continue;
				result.addItem(name,name);
			}
		}
		return result;
	}

	private final void initDefaults(){
		panel=null;
		initValuesOnLoad=false;
		returnAllValues=false;

		dataStoreName="";
		jdpDefinitionPath="";
	initialized=false;
		fieldCollection=null;
		sourceList=null;
		targetList=null;
		ddFields=null;
		ddGroups=null;

	}

	public EditManagerJDataPanel() {
		initDefaults();
		this.editTypeName="JDataPanel";
		title="JDataPanel";
		field=null;
		group=null;
		dataModel=null;
		panel=null;
		// sourceSubGroups is created here because getGroupsList clears it without a null check.
		this.sourceSubGroups=new ArrayList();
		this.hasItems=true;
		this.setRequiredSpecialField(true);
}

}
