/*
 * Links one design element's panel object with its node in the definition tree, so that edits made
 * in the designer reach both. Either constructor stores one side and asks the builder for the
 * matching other side. With no builder, the other side is set to null. getProperties reads from
 * the panel object first and falls back to the tree node's source. setProperties, setProperty and
 * move write to every side that is present.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.swing.TreeViewNode;
import net.lorrelin.util.swing.TreeViewSource;
import net.lorrelin.util.xml.XMLNode;

public class DesignObject {

  protected JDataPanelBuilder builder; //builder used to look up Panel/Tree objects
  protected JDataPanelObject panelObject; //panel object
  protected TreeViewNode treeNode; //JTree node

  public DesignObject(JDataPanelBuilder builder, JDataPanelObject object) {
    this.builder = builder;
    setPanelObject(object);
  }

  public DesignObject(JDataPanelBuilder builder, TreeViewNode node) {
    this.builder = builder;
    setTreeNode(node);
  }

  public JDataPanelObject getPanelObject() {
    return panelObject;
  }

  /**
   * Setting the panel object always replaces the tree node as well. Without a builder the node is
   * cleared, so a node left from an earlier pairing is not kept.
   */
  public void setPanelObject(JDataPanelObject object) {
    this.panelObject = object;
    if (builder == null) {
      treeNode = null;
    }
    else {
      treeNode = builder.getTreeMatch(object);
    }
  }

  public TreeViewNode getTreeNode() {
    return treeNode;
  }

  /**
   * Mirror of setPanelObject: the panel object is looked up again from the node, or cleared when
   * there is no builder.
   */
  public void setTreeNode(TreeViewNode node) {
    this.treeNode = node;
    if (builder == null) {
      panelObject = null;
    }
    else {
      panelObject = builder.getPanelMatch(node);
    }
  }

  /**
   * Matches when the target equals either wrapped side, with the panel object checked first. A
   * DesignObject therefore equals the raw JDataPanelObject or TreeViewNode it holds, and
   * DesignSelection's contains and remove rely on this.
   */
  public boolean equals(Object target) {
    boolean found = false;
    if (panelObject != null) {
      if (panelObject.equals(target)) {
        found = true;
      }
    }
    if (!found && treeNode != null) {
      if (treeNode.equals(target)) {
        found = true;
      }
    }
    return found;
  }

  /**
   * The panel object wins when both sides exist. The tree side is read only when there is no panel
   * object. The result is null when neither side yields attributes.
   */
  public NameValueCollection getProperties() {
    NameValueCollection nvc = null;
    String name = null;
    if (panelObject != null) {
      nvc = panelObject.getAttributes();
      name = panelObject.getName();
    }
    else if (treeNode != null) {
      // The cast expects the tree source to be an XMLNode; any other TreeViewSource throws
      // ClassCastException here.
      XMLNode x = (XMLNode) treeNode.getSource();
      if (x != null) {
        nvc = x.getAttributes();
        name = x.getName();
      }
    }
    if (nvc != null) {
      // The element name is added to the attribute set under the key "name" so that callers see it
      // as one more property.
      nvc.setFirst("name", name);
    }
    return nvc;
  }

  /**
   * The indexes n and t double as presence flags. Name and text are applied only when their keys
   * appear, so a collection without "name" leaves names untouched on both sides.
   */
  public void setProperties(NameValueCollection nvc) {
    if (nvc == null) {
      return;
    }
    String name = null;
    int n = nvc.indexOf("name");
    if (n >= 0) {
      name = nvc.getStringValue(n);
    }
    String text = null;
    int t = nvc.indexOf("text");
    if (t >= 0) {
      text = nvc.getStringValue(t);
    }
    if (panelObject != null) {
      //get definition node
      XMLNode x = panelObject.getDefinition();
      //update definition node attributes
      NameValueCollection attributes = x.getAttributes();
      attributes.acceptChanges(nvc);
      //update definition name
      if (n >= 0) {
        x.setName(name);
      }
      //update definition text
      if (t >= 0) {
        x.setNodeValue(text);
      }
      //push definition node back into panel object
      panelObject.setDefinition(x);
    }
    if (treeNode != null) {
      TreeViewSource tvs = treeNode.getSource();
      if (tvs != null) {
        //update tree node attributes with new values
        NameValueCollection attributes = tvs.getAttributes();
        attributes.acceptChanges(nvc);
        //update node name if present
        if (n >= 0) {
          tvs.setName(name);
          // Rebuilds the tree label as object, then " / ", then the new name. For example, if
          // getObject() prints as Field and the name is txtCity, the label becomes "Field /
          // txtCity".
          StringBuffer sb = new StringBuffer();
          sb.append(tvs.getObject());
          sb.append(" / ");
          sb.append(name);
          treeNode.setUserObject(sb.toString());
        }
        //update text if present
        if (t >= 0) {
          tvs.setNodeValue(text);
        }
      }
    }
  }

  /**
   * A null name is ignored, and a null value is stored as an empty string. On the tree side,
   * "name" and "text" go to their own setters, and every other key becomes an attribute.
   */
  public void setProperty(String name, String value) {
    if (name == null) {
      return;
    }
    if (value == null) {
      value = "";
    }
    if (panelObject != null) {
      panelObject.setProperty(name, value);
    }
    if (treeNode != null) {
      TreeViewSource tvs = treeNode.getSource();
      if (tvs != null) {
        if (name.equals("name")) {
          tvs.setName(value);
        }
        else if (name.equals("text")) {
          tvs.setNodeValue(value);
        }
        else {
          tvs.setAttribute(name, value);
        }
        // The changed source is handed back to the node through setSource after the edit.
        treeNode.setSource(tvs);
      }
    }
  }

  /**
   * The offsets are relative. For example, a panel x of 10 moved by -4 becomes 6, and the tree's
   * "x" attribute is shifted by the same amount.
   */
  public void move(int x, int y) {
    if (panelObject != null) {
      panelObject.setX(panelObject.getX() + x);
      panelObject.setY(panelObject.getY() + y);
    }
    if (treeNode != null) {
      TreeViewSource tvs = treeNode.getSource();
      if (tvs != null) {
        tvs.setAttribute("x", tvs.getIntAttribute("x") + x);
        tvs.setAttribute("y", tvs.getIntAttribute("y") + y);
      }
    }
  }

}
