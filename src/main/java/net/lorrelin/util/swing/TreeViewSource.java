/*
 * An XML node that also builds a JTree model from its subtree, with one display node per child.
 * Each node is labelled from the child's object, name and notes. Children marked invisible are
 * skipped unless the caller asks for them. Children whose object appears in the root's
 * not-expandable list are shown but not descended into. The whitespace substitutor is static, so
 * setting it changes labels for every instance.
 */
package net.lorrelin.util.swing;

import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import net.lorrelin.util.xml.XMLNode;

/**
* <p>Class: TreeViewSource</p>
* <p>Description: Class to support mapping data elements to a treeView</p>
*   Written so that the tree representation matches 
* the XML Text representation
* use setAttribute("invisible");
* to make nodes that are in the tree of the XML text but not 
* in the tree used for display purposes
* All nodes need not be visible but are visible by default
*/
public class TreeViewSource extends XMLNode {
	
public static final String INVISIBLE = "invisible";	// This attribute makes invisible
public static final String NOTES = "notes";

protected static char whiteSpaceSubstitutor = 0;

protected ArrayList notExpandable = null;;

/**
 * Returns a TreeViewSource so that children made this way pass the casts in buildTree.
 */
public XMLNode child(String objRef){
	return new TreeViewSource(this,objRef);
	}

public ArrayList getNotExpandable() {
	return notExpandable;
	}

public void setNotExpandable(ArrayList nonEx) {
	notExpandable = nonEx;
	}

public void setNotExpandable(String nonEx) {
	// The list is created on first use and duplicates are skipped; buildTree reads only the root's
	// list.
	if (notExpandable == null){
		notExpandable = new ArrayList();
		}
	if (!notExpandable.contains(nonEx)){
		notExpandable.add(nonEx);
	}
}

public static char getWhiteSpaceSubstitutor() {
	return whiteSpaceSubstitutor;
	}

public static void setWhiteSpaceSubstitutor(char whiteSpaceSubstitutor) {
	TreeViewSource.whiteSpaceSubstitutor = whiteSpaceSubstitutor;
	}

public static String getLabel(XMLNode node){
	if (node == null) return "";
	String nt = node.getStringAttribute(NOTES);
	if ((nt!=null) && (nt.length()>0)) {
		nt = new StringBuffer(" ( ")
			.append(nt).append(" )")
			.toString();
		}
	String nm = node.getName();
	String itemName;
	if ( (nm == null)
	|| (nm.length() == 0)){
		itemName = new StringBuffer()
			.append(node.getObject())
			.append(nt)
			.toString();
		}
	else {
		// For example, object PARA with name Intro and notes x gives "PARA / Intro ( x )".
		itemName = new StringBuffer()
			.append(node.getObject())
			.append(" / ")
			.append(nm)
			.append(nt)
			.toString();
		}
	// A substitutor of 0 turns replacement off; otherwise each occurrence of that character
	// becomes a space.
	if (whiteSpaceSubstitutor > 0){
		itemName = itemName.replace(whiteSpaceSubstitutor,' ');
		}
	return itemName;
	}

public String getLabel(){
	return getLabel(this);
	}


public void buildTree(TreeViewNode tnode, boolean showInvisible){

	ListIterator li = subObjects.listIterator();
	TreeViewNode suba;
	TreeViewSource sub;
	TreeViewSource rootSource = (TreeViewSource) getRoot();

	while (li.hasNext()){
		sub = (TreeViewSource) li.next();
		if (!showInvisible){
			if (sub.getBooleanAttribute(INVISIBLE)){
				continue;	// don't add invisible ones to the display view
				}
			}
		suba = new TreeViewNode(sub, sub.getLabel());
		tnode.add(suba);
		// The lookup goes through the root found by getRoot, so the list set on the root applies
		// at every depth. The child node is still added; only its subtree is left out.
		if ((rootSource != null) && (rootSource.notExpandable != null)){
			if (rootSource.notExpandable.contains(sub.getObject())) continue;
			}
		sub.buildTree(suba,showInvisible);
		}
	return;
	}

public void buildTree(JTree tv, boolean showInvisible) {

	if (tv == null) {
		System.out.println("buildTree: tv = null");
		return;
		}

	// Only a node with no parent may build the whole view.
	if (parent != null) {
		System.out.println("buildTree: not root!");
		return;
		}
	TreeViewNode top = new TreeViewNode(this, this.getLabel() );
	buildTree(top,showInvisible);
	DefaultTreeModel dm = new DefaultTreeModel(top);
	tv.setModel(dm);
	}

public void buildTree(JTree tv) {
	this.buildTree(tv,false);
	}

public TreeViewSource() {
	super();
	notExpandable = null;
	}

public TreeViewSource(String objectRef) {
	super(objectRef);
	notExpandable = null;
	}

public TreeViewSource(TreeViewSource copyParent) {
	super(copyParent);
	notExpandable = null;
	}

public TreeViewSource(TreeViewSource copyParent, String objectRef) {
	super(copyParent,objectRef);
	notExpandable = null;
	}

public TreeViewSource(XMLNode copyNode) {
	if (copyNode != null) copyNode.copy(this);
	notExpandable = null;
	}


}
