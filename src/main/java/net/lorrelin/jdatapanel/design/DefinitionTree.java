/*
 * Shows the panel definition as a single-selection Swing tree of TreeViewNode items and keeps it
 * in step with the JDataPanelBuilder. The builder adds and removes nodes through insertNode and
 * removeNode, and finds them by id or by child-index path. A newly inserted node is selected,
 * which fires valueChanged, which passes the node to the builder's treeNodeSelected. A mouse click
 * anywhere on the tree hides the builder's button panel. Every node method casts the model to
 * DefaultTreeModel and its nodes to TreeViewNode, so the tree must be built on such a model.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.lorrelin.util.swing.TreeViewNode;

public class DefinitionTree extends JTree implements TreeSelectionListener, MouseListener
{
  //------------------------------------------------------
  protected JDataPanelBuilder panelBuilder;
  //------------------------------------------------------
  public DefinitionTree (JDataPanelBuilder aBuilder)
  {
    // The root starts as a plain DefaultMutableTreeNode with an empty label.
    super(new DefaultMutableTreeNode(""));
    panelBuilder = aBuilder;
    init();
  }
  //------------------------------------------------------
  public DefinitionTree (TreeModel  aModel, JDataPanelBuilder aBuilder)
  {
    super(aModel);
    panelBuilder = aBuilder;
    init();
  }
  //------------------------------------------------------
  public void init()
  {
    setBorder(BorderFactory.createLoweredBevelBorder());
    // Style 0 is Font.PLAIN.
    setFont(new Font("Arial",0,10));
    putClientProperty("JTree.lineStyle", "Horizontal");
    addTreeSelectionListener(this);
    addMouseListener(this);
    setEditable(false);
    // Single selection keeps getLastSelectedPathComponent in valueChanged pointing at the only
    // selected node.
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    setShowsRootHandles(true);
  }
  //------------------------------------------------------
  protected TreeViewNode getTreeViewNode(TreeViewNode  aParent, int aId)
  {
    // Depth-first search that checks the node itself before its children and returns the first
    // node whose source "$_ID_$" attribute equals aId, or null if no node in the subtree matches.
    if (aParent.getSource().getIntAttribute("$_ID_$") == aId) return aParent;
    TreeViewNode ctw = null;
    int c = aParent.getChildCount();
    for (int i = 0; i < c; i++)
    {
      ctw = getTreeViewNode((TreeViewNode) aParent.getChildAt(i), aId);
      if (ctw != null) return ctw;
    }
    return null;
  }
  //------------------------------------------------------
  public TreeViewNode getTreeViewNode(int aTreeId)
  {
    // Id 0 returns the root without reading its "$_ID_$" attribute; any other id is searched from
    // the root down.
    if (aTreeId == 0)
      return (TreeViewNode) getModel().getRoot();
    else
      return getTreeViewNode((TreeViewNode) getModel().getRoot(), aTreeId);
  }
  //------------------------------------------------------
  public TreeViewNode getTreeViewNode(int [] aTreePath)
  {
    // A null path gives null.
    TreeViewNode result = null;
    if (aTreePath == null)
      return result;

    TreeViewNode work   = (TreeViewNode) getModel().getRoot();
    int          idx    = 0;
    int          cnt    = aTreePath.length;
    
    // An empty path means the root.
    if (cnt == 0)
      return work;

    for (int i = 0; i < cnt; i++)
    {
      idx = aTreePath[i];
      // Each entry is a child index taken from the node reached so far, so [1, 0] means the root's
      // second child, then that node's first child. An index outside 0 to getChildCount()-1 gives
      // null and stops the walk.
      if (idx >= 0 && idx < work.getChildCount())
      {
        work = (TreeViewNode) work.getChildAt(idx);
      }
      else
      {
        work = null;
      }
      if (work == null)
        break;
    }
    return work;
  }
  //------------------------------------------------------
  public void selectNode(TreeViewNode aNode)
  {
    if (aNode == null) return;
    // Scrolling first makes the node visible, expanding its ancestors, before it is selected.
    TreePath tp = new TreePath(aNode.getPath());
    scrollPathToVisible(tp);
    setSelectionPath(tp);
  }
  //------------------------------------------------------
  public void insertNode(TreeViewNode  aChild, TreeViewNode aParent, int aLocation)
  {
    // A location past the end is clamped to an append; for example, 9 under a parent with 3
    // children becomes 3. Negative locations are passed through unchanged.
    if (aParent != null && aLocation > aParent.getChildCount()) aLocation = aParent.getChildCount();
    ((DefaultTreeModel) getModel()).insertNodeInto(aChild, aParent, aLocation);
    // Selecting the new node fires valueChanged, so the builder is told about every inserted node.
    selectNode(aChild);
  }
  //------------------------------------------------------
  public void insertNode(TreeViewNode aChild, TreeViewNode aParent)
  {
    // A null parent means nothing is inserted.
    if (aParent == null) return;
    insertNode(aChild, aParent, aParent.getChildCount());
  }
  //------------------------------------------------------
  public void insertNode(TreeViewNode aChild) //Insert into root
  {
    // Appends as the last child of the model's root.
    insertNode(aChild, (TreeViewNode) ((DefaultTreeModel) getModel()).getRoot());
  }
  //------------------------------------------------------
  public void removeNode(TreeViewNode aNode)
  {
    ((DefaultTreeModel) getModel()).removeNodeFromParent(aNode);
  }
  //------------------------------------------------------
  public void valueChanged(TreeSelectionEvent e)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                   getLastSelectedPathComponent();
    if (node != null && node instanceof TreeViewNode)
    {
      // Only TreeViewNode selections reach the builder; clearing the selection gives a null node
      // and no call.
      panelBuilder.treeNodeSelected((TreeViewNode) node);
    }
  }
  //------------------------------------------------------
  public void mouseClicked(MouseEvent e)
	{
	// Runs on every click, whichever node is under the pointer and even when there is none.
	panelBuilder.setJDPBuilderButtonPanelVisible(false);
	}
	//------------------------------------------------------
  public void mousePressed(MouseEvent e){}
	//------------------------------------------------------
  public void mouseReleased(MouseEvent e){}
	//------------------------------------------------------
  public void mouseEntered(MouseEvent e){}
	//------------------------------------------------------
  public void mouseExited(MouseEvent e){}
	//------------------------------------------------------
}
