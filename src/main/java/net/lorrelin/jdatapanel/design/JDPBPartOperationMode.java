/*
 * Lets a builder show either the whole source model or one group of it in its design panel, chosen
 * from a node of the definition tree. The constructor reads the builder's main properties from the
 * first tree node, then records each group's container in reallyContainers. partNodeSelected first
 * restores those recorded containers, then maps the node to a model object through its $_ID_$
 * attribute. Selecting the root shows the source model itself. Any other selection builds a fresh
 * design model that carries the main properties and holds only that group.
 */
package net.lorrelin.jdatapanel.design;

import java.util.Hashtable;

import net.lorrelin.jdatapanel.IJDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelText;
import net.lorrelin.jdatapanel.JDataPanelTextGroup;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.swing.TreeViewNode;
import net.lorrelin.util.xml.XMLNode;

public class JDPBPartOperationMode{
	protected JDataPanelBuilder builder;
	protected Hashtable reallyContainers;
	protected JDataDesignPanelModel sourceModel;
	protected NameValueCollection mainAttributes;

	protected void setSourceModel(){
		sourceModel = builder.getSourceModel();
	}

	/**
	 * The selection is cleared before and after, so the builder's selection is left empty once the
	 * root properties are copied.
	 */
	protected void setMainAttributes(){
		builder.getSelection().clear();
		builder.getSelection().add(builder.getDefTree().getTreeViewNode(0));
		mainAttributes = builder.getSelection().getProperties();
		builder.getSelection().clear();
	}

	public JDataPanelObject getSourceModelMatch(TreeViewNode tvNode){
		JDataPanelObject jdpObj = null;
		XMLNode xmlObject = tvNode.getSource();
		if(xmlObject != null){
			// IDs above 1 are looked up in the source model; 1 or less means the source model
			// itself.
			int objectID = xmlObject.getIntAttribute("$_ID_$");
			if(objectID > 1){
				jdpObj = sourceModel.getModel().getPanelObject(objectID);
			} else {
				jdpObj = sourceModel;
			}
		}
		return jdpObj;
	}

	public void getReallyContainers(){
		JDataPanelObjectIterator iterator = new JDataPanelObjectIterator(sourceModel);
		while (iterator.goNext()){
			JDataPanelObject po = iterator.getCurrent();
			if(po instanceof JDataPanelGroup || po instanceof JDataPanelTextGroup){
				JDataPanelObject c;
				c = (JDataPanelObject)po.getContainer();
				// Hashtable rejects null values, so objects without a container are not recorded.
				if(c != null){
					reallyContainers.put(po,c);
				}

			}
		}
	}

	/**
	 * Puts back the container and container name recorded at construction for each group and text
	 * group, undoing any change made to those links since then.
	 */
	public void setReallyContainers(){
		JDataPanelObjectIterator iterator = new JDataPanelObjectIterator(sourceModel);
		while (iterator.goNext()){
			JDataPanelObject po = iterator.getCurrent();
			if(po instanceof JDataPanelGroup || po instanceof JDataPanelTextGroup){
				JDataPanelObject c = (JDataPanelObject)reallyContainers.get(po);
				if(c != null){
					String containerName = c.getName();
					if(c instanceof JDataPanelGroup){
						po.setContainer((JDataPanelGroup)c);
					} else {
						((JDataPanelText)po).setContainer((JDataPanelTextGroup)c);
					}
					po.setContainerName(containerName);
				}
			}
		}
	}


	/**
	 * Containers are restored before any lookup, so each selection starts from the source model's
	 * original structure.
	 */
	public void partNodeSelected(TreeViewNode tvNode){
		JDataPanelGroup jdpNode = null;
		JDataPanelTextGroup jdpTextNode = null;
		setReallyContainers();
		JDataPanelObject jdpObj = getSourceModelMatch(tvNode);
		if(jdpObj == null){
			return;
		}
		if(jdpObj instanceof JDataPanelGroup){
			jdpNode = (JDataPanelGroup)jdpObj;
		} else if(jdpObj instanceof JDataPanelTextGroup){
			jdpTextNode = (JDataPanelTextGroup)jdpObj;
		} else {
			// A non-group object is replaced by its container, so selecting a field shows the
			// group that holds it.
			IJDataPanelGroup container = jdpObj.getContainer();
			if(container instanceof JDataPanelGroup){
				jdpNode = (JDataPanelGroup)container;
			} else {
				jdpTextNode = (JDataPanelTextGroup)container;
			}
		}
		if(jdpNode == null && jdpTextNode == null){
			return;
		}
		// Only a JDataPanelGroup can equal the source model here; a text group always goes to a
		// new part model.
		if (jdpNode == sourceModel){
			builder.getDesignPanel().setModel(sourceModel);
			builder.setWholeModelState(true);
			return;
		} else {
			builder.wholeModelState=false;
		}
		// The part model copies every main property, so it is rendered with the same settings as
		// the whole model.
		JDataDesignPanelModel model = new JDataDesignPanelModel();
		int len = this.mainAttributes.size();
		for (int i = 0; i < len; i++) {
			model.setProperty(this.mainAttributes.getKey(i), this.mainAttributes.getStringValue(i));
		}
		if(jdpTextNode == null){
			model.add(jdpNode);
		} else {
			model.add(jdpTextNode);
		}
		builder.getDesignPanel().setModel(model);
	}

	private final void resetFields(){
		sourceModel = null;
		mainAttributes = null;
	}
	public JDPBPartOperationMode(JDataPanelBuilder builder){
		resetFields();
		this.builder = builder;
		setMainAttributes();
		setSourceModel();
		// The map must exist before getReallyContainers fills it, and the source model must
		// already be set for the iterator.
		reallyContainers = new Hashtable();
		getReallyContainers();
	}
}
