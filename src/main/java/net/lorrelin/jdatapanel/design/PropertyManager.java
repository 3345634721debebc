/*
 * Pairs a property name with an XML edit node, which the one-argument constructor leaves null. The
 * properties renderer compares this node with the panel's color node to choose color drawing.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.util.xml.XMLNode;

public class PropertyManager {
	protected String name;
	protected XMLNode editNode;
	
	public String getName() {
		return name;
	}
		
	public XMLNode getEditNode() {
		return editNode;
	}

	public PropertyManager(String name) {
		this.name = name;
		editNode = null;
	}

	public PropertyManager(String name, XMLNode editNode) {
		this.name = name;
		this.editNode = editNode;
	}
}
