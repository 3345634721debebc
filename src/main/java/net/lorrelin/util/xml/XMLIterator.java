package net.lorrelin.util.xml;

/**
 * Walks an XMLNode tree in pre-order, one step per goNext: first the root, then children before
 * the next sibling.
 */
public class XMLIterator {

  protected XMLNode root;
  protected XMLNode current;
  protected boolean drillDown = true;

  public XMLIterator(XMLNode root) {
    this.root = root;
  }

  public boolean goNext() {

    if (root == null) {
      return false;
    }
    if (current == null) {
      current = root;
      return true;
    }

    // drillDown is false right after stepping back up, so a parent's children are not visited twice.
    if (drillDown && current.size() > 0) {
      current = current.get(0);
      return true;
    }
    drillDown = true;

    if (current == root) {
      return false;
    }
    XMLNode parent = current.getParent();
    int i = parent.indexOf(current) + 1;
    if (i < parent.size()) {
      current = parent.get(i);
      return true;
    }
    if (parent == root) {
      return false;
    }
    current = parent;
    drillDown = false;

    return goNext();
  }

  public XMLNode getCurrent() {
    return current;
  }
}
