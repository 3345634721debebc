/*
 * Keeps the designer's current selection as a list of DesignObjects and reports it to the builder.
 * Each add variant skips nulls and entries already present, wraps the new object, then passes the
 * combined properties to builder.objectSelected. getProperties merges the properties of all
 * selected objects into the common set. setProperties and move pass the same change to each
 * selected object.
 */
package net.lorrelin.jdatapanel.design;

import java.util.ArrayList;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.swing.TreeViewNode;

public class DesignSelection {

  protected JDataPanelBuilder builder; //DesignSelection needs to update builder
  protected ArrayList selection; //collection of DesignObjects

  public DesignSelection(JDataPanelBuilder builder) {
    setBuilder(builder);
    selection = new ArrayList();
  }

  public JDataPanelBuilder getBuilder() {
    return builder;
  }

  public void setBuilder(JDataPanelBuilder builder) {
    this.builder = builder;
  }

  /**
   * Delegates to the builder, so this fails with NullPointerException if no builder has been set.
   */
  public JDataDesignPanel getDesignPanel() {
    return builder.getDesignPanel();
  }

  public DefinitionTree getDefTree() {
    return builder.getDefTree();
  }

  public void clear() {
    selection.clear();
  }

  public int size() {
    return selection.size();
  }

  public boolean contains(DesignObject target) {
    // Tests each side of the DesignObject separately, because the stored objects compare against
    // raw panel objects and tree nodes, not against other DesignObjects.
    return target != null && (contains(target.getPanelObject()) || contains(target.getTreeNode()));
  }

  /**
   * A linear scan that relies on DesignObject.equals, so a panel object or a tree node can be
   * found.
   */
  public boolean contains(Object target) {
    if (target == null) {
      return false;
    }
    int cnt = selection.size();
    if (cnt == 0) {
      return false;
    }
    boolean found = false;
    for (int index = 0; index < cnt; index++) {
      DesignObject o = (DesignObject) selection.get(index);
      if (o.equals(target)) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * An out-of-range index returns null instead of throwing; getPanelObject and getTreeViewNode
   * below follow the same rule.
   */
  public DesignObject get(int index) {
    DesignObject object = null;
    if (index >= 0 && index < selection.size()) {
      object = (DesignObject) selection.get(index);
    }
    return object;
  }

  public JDataPanelObject getPanelObject(int index) {
    JDataPanelObject object = null;
    if (index >= 0 && index < selection.size()) {
      DesignObject o = (DesignObject) selection.get(index);
      object = o.getPanelObject();
    }
    return object;
  }

  public TreeViewNode getTreeViewNode(int index) {
    TreeViewNode node = null;
    if (index >= 0 && index < selection.size()) {
      DesignObject o = (DesignObject) selection.get(index);
      node = o.getTreeNode();
    }
    return node;
  }

  /**
   * A duplicate or null argument returns early, and the properties panel is not refreshed in that
   * case.
   */
  public void add(JDataPanelObject object) {
    if (object == null || contains(object)) {
      return;
    }
    DesignObject designObject = new DesignObject(builder, object);
    selection.add(designObject);
    //update properties panel
    NameValueCollection nvc = getProperties();
    builder.objectSelected(nvc);
  }

  /**
   * Every element must be a JDataPanelObject, or the cast throws. When isToggle is true, an object
   * already selected is removed; otherwise it stays. The properties are refreshed once after the
   * loop, even when nothing changed.
   */
  public void add(ArrayList objects, boolean isToggle) {
    if (objects == null) {
      return;
    }
    int cnt = objects.size();
    for (int index = 0; index < cnt; index++) {
      JDataPanelObject target = (JDataPanelObject) objects.get(index);
      if (target == null) {
        continue;
      }
      if (contains(target)) {
        if (isToggle) {
          remove(target);
        }
      }
      else {
        DesignObject designObject = new DesignObject(builder, target);
        selection.add(designObject);
      }
    }
    //update properties panel
    NameValueCollection nvc = getProperties();
    builder.objectSelected(nvc);
  }

  public void add(TreeViewNode node) {
    if (node == null || contains(node)) {
      return;
    }
    DesignObject designObject = new DesignObject(builder, node);
    selection.add(designObject);
    //update properties panel
    NameValueCollection nvc = getProperties();
    builder.objectSelected(nvc);
  }

  /**
   * Only the first match is removed. Breaking right after the removal keeps the loop from reading
   * indexes that have shifted.
   */
  public void remove(Object target) {
    if (target == null) {
      return;
    }
    int cnt = selection.size();
    if (cnt == 0) {
      return;
    }
    for (int index = 0; index < cnt; index++) {
      DesignObject o = (DesignObject) selection.get(index);
      if (o.equals(target)) {
        selection.remove(index);
        break;
      }
    }
  }

  /**
   * Uses the first object's properties as the base and narrows them against each other object. For
   * example, A {name:a, x:10, color:red} and B {name:b, x:10, color:blue, w:5} give {x:10,
   * color:""}. The name is dropped, the values that differ are blanked, and w is left out because
   * A lacks it.
   */
  public NameValueCollection getProperties() {
    NameValueCollection result = null;
    int cnt = selection.size();
    if (cnt == 0) {
      return result;
    }
    NameValueCollection target = null;
    DesignObject x = (DesignObject) selection.get(0);
    target = x.getProperties();
    if (target == null) {
      return result;
    }
    if (cnt == 1) {
      //just return the single properties collection
      target.setChanged(false);
      return target;
    }
    NameValueCollection other = null;
    //ignore name when more than one object is selected
    if (target.containsKey("name")) {
      // Each object has its own name, so a shared name cannot be shown for a multiple selection.
      target.remove("name");
    }
    //compare to other objects to get set of common properties
    for (int index = 1; index < cnt; index++) {
      x = (DesignObject) selection.get(index);
      other = x.getProperties();
      // An object that yields no properties does not narrow the common set.
      if (other != null) {
        //check to see if key exists in all objects.
        //target may shrink, so only advance when the key is kept
        int key = 0;
        // The key index advances only when a key is kept, because removing one shifts the next key
        // into the same slot.
        while (key < target.size()) {
          String s = target.getKey(key);
          String value = target.getStringValue(key);
          String nvalue = null;
          if (other.indexOf(s) >= 0) {
            nvalue = other.getStringValue(s);
            if (!value.equals(nvalue)) {
              // A value that differs is blanked to "" and not dropped, so the key stays editable
              // for all selected objects.
              value = "";
            }
            target.set(s, value);
            key++;
          }
          else {
            target.remove(key);
          }
        } //while
      }
    } //for
    //ensure target is not marked as changed
    target.setChanged(false);
    return target;
  }

  /**
   * The same collection goes to every selected object. When it came from getProperties with
   * several objects selected, it has no "name" key, so each object's name is left as it was.
   */
  public void setProperties(NameValueCollection nvc) {
    if (nvc == null) {
      return;
    }
    DesignObject designObject = null;
    int cnt = selection.size();
    for (int index = 0; index < cnt; index++) {
      designObject = (DesignObject) selection.get(index);
      designObject.setProperties(nvc);
    }
  }

  /**
   * An entry with no panel object, or whose panel object has no container, is not moved.
   */
  public void move(int dx, int dy) {
    DesignObject o = null;
    JDataPanelObject p = null;
    int cnt = selection.size();
    for (int index = 0; index < cnt; index++) {
      o = (DesignObject) selection.get(index);
      p = o.getPanelObject();
      if (p != null && p.getContainer() != null) {
        o.move(dx, dy);
      }
    }
  }

}
