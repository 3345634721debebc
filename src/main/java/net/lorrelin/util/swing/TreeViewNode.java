/*
 * A tree node that keeps its TreeViewSource and shows that source's label as its user object.
 */
package net.lorrelin.util.swing;

import javax.swing.tree.DefaultMutableTreeNode;

/**
* Class to support tree view nodes
*/
public class TreeViewNode extends DefaultMutableTreeNode {
	
protected TreeViewSource source;


public TreeViewSource getSource(){
	return source;
	}

public void setSource(TreeViewSource source){
	this.source = source;
	if (source!=null){
		setUserObject(source.getLabel());
		}
	}

public TreeViewNode(TreeViewSource source) {
	super(source.getLabel());
	setSource(source);
	}

public TreeViewNode(TreeViewSource source, String key) {
	super(key);
	setSource(source);
	}

public TreeViewNode(TreeViewSource source, String key, Object userObject) {
	super(key);
	// Here setSource first swaps the key for the source's label, and then the given userObject
	// replaces that label.
	setSource(source);
	setUserObject(userObject);
	}

}
