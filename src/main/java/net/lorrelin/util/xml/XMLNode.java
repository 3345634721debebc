/*
 * Holds an XML element as a mutable tree node: a tag (objName), a separate "name" attribute, a
 * text value, an ordered attribute collection and an ordered child list. Each node links to its
 * parent and caches its root and depth. setParent, capture and propagateLevel keep those links
 * consistent when nodes are attached or moved. Lookups either scan direct children or recurse
 * depth-first. load builds the tree from XMLReader tokens, and getXML and writeXML write it back
 * in child-list order, indented by depth. The indent string is cached on first serialization, so
 * later level changes do not change it.
 */
package net.lorrelin.util.xml;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;

public class XMLNode implements ICommandContext {

  public static final int TypeEmpty = 0;
  /**
   * Key that is stored in the name field rather than in properties; setProperty and getProperty
   * route it, and the serializers emit it before all other attributes.
   */
  public static final String NAME = "name";
  /**
   * Key that setProperty and getProperty route to the tag field objName.
   */
  protected static final String OBJECTNAME = "objectName";
  /**
   * One indentation unit per level. It is static and not final, so changing it affects every node
   * whose indent has not been cached yet.
   */
  protected static String INDENT = "  ";
  /**
   * Depth: 0 for a detached node, parent.level + 1 after setParent. Removing a node from its
   * parent does not reset it.
   */
  protected int level;
  /**
   * Null until getXML or writeXML first builds it from level; after that it is reused as is.
   */
  protected String indent;
  /**
   * Defaults to true. When set, getXML puts each attribute on its own line; writeXML always does
   * this whatever the flag says.
   */
  protected boolean indentAttributes;
  protected XMLNode parent;
  /**
   * Cached tree root. It is null after init until setParent or getRoot fills it.
   */
  protected XMLNode root;
  protected String name;
  protected String objName;
  protected String objValue;
  /**
   * Children as XMLNode entries; list order is both lookup order and serialization order.
   */
  protected ArrayList subObjects;
  protected NameValueCollection properties;
  /**
   * Set by setParent to the parent's child count after insertion, so the first child gets 1. swap,
   * move and remove do not renumber it.
   */
  protected int id;
  /**
   * Dotted path built in setProperty when a key equal to the tag name fills an empty name.
   */
  protected String code;

  /**
   * init resets root to null, so root = this must come after it.
   */
  public XMLNode() {
    applyDefaults();
    init();
    root = this;
  }

  public XMLNode(String objName) {
    applyDefaults();
    init();
    root = this;
    this.objName = objName;
  }

  public XMLNode(String objName, String name) {
    applyDefaults();
    init();
    root = this;
    this.objName = objName;
    this.name = name;
  }

  /**
   * setParent(null) returns false and leaves root null; getRoot then resolves it lazily.
   */
  public XMLNode(XMLNode parent) {
    applyDefaults();
    init();

    setParent(parent);
  }

  public XMLNode(XMLNode parent, String objName) {
    applyDefaults();
    init();
    setParent(parent);
    this.objName = objName;
  }

  /**
   * Runs before init, and init leaves indentAttributes untouched, so the default survives.
   */
  private final void applyDefaults() {

    indentAttributes = true;
  }

  /**
   * Replaces the attribute and child containers and clears links and fields. The cached indent and
   * indentAttributes are kept. The node is not taken out of a former parent's child list.
   */
  public void init() {
    properties = new NameValueCollection();
    subObjects = new ArrayList();
    root = null;
    parent = null;
    level = 0;
    id = 0;
    code = "";
    name = "";
    objName = "";
    objValue = "";
  }

  public XMLNode getParent() {
    return parent;
  }

  /**
   * Attaches this node below parent: adds it unless it is already listed, takes the parent's root
   * (or the parent itself when that root is null), and sets level and id. Example: a parent with
   * two children gives the new child id 3. The node is not removed from a previous parent's list,
   * and descendants' levels are not updated; capture handles both.
   */
  public boolean setParent(XMLNode parent) {

    if (parent == null) {
      return false;
    }

    if (!parent.subObjects.contains(this)) {
      parent.subObjects.add(this);
    }

    if (parent.root != null) {
      root = parent.root;
    } else {
      root = parent;
    }

    this.parent = parent;

    level = parent.level + 1;
    id = parent.subObjects.size();
    return true;
  }

  /**
   * Pushes level + 1 and this node's root into every descendant, depth-first. A node with no root
   * becomes its own root first.
   */
  public void propagateLevel() {
    if (root == null) {
      root = this;
    }
    int subObjectsCount = size();
    for (int i = 0; i < subObjectsCount; i++) {
      XMLNode node = get(i);
      node.level = level + 1;
      node.root = root;
      node.propagateLevel();
    }
  }

  /**
   * Counts parent links up to the top, independent of the cached level field.
   */
  public int calculateLevel() {
    int level = 0;
    XMLNode p = this;
    while ((p = p.getParent()) != null) {
      level++;
    }
    return level;
  }

  /**
   * Creates a new node with the given tag, attached as the last child.
   */
  public XMLNode child(String objectName) {
    return new XMLNode(this, objectName);
  }

  public void clearAttributes() {
    properties.clear();
  }

  public void clearSubNodes() {
    subObjects.clear();
  }

  /**
   * Returns the same node for chaining; null passes through without change.
   */
  public XMLNode add(XMLNode node) {
    if (node != null) {
      node.setParent(this);
    }
    return node;
  }

  /**
   * Copies tag, name, value and each property through setAttribute. Properties therefore go
   * through setProperty routing, and the target's existing properties are merged rather than
   * cleared. Children are not copied.
   */
  public void copyAttributes(XMLNode to) {

    if (to == null) {
      return;
    }
    to.name = name;
    to.objName = objName;
    to.objValue = objValue;

    int count = properties.size();
    for (int i = 0; i < count; i++) {
      to.setAttribute(properties.getKey(i),
          properties.getStringValue(i));
    }
  }

  /**
   * Same as copyAttributes but limited to entries that NameValueCollection reports as changed.
   */
  public void copyChangedAttributes(XMLNode to) {

    if (to == null) {
      return;
    }

    to.name = name;
    to.objName = objName;
    to.objValue = objValue;

    int count = properties.size();
    for (int i = 0; i < count; i++) {
      if (properties.isChanged(i)) {
        to.setAttribute(properties.getKey(i),
            properties.getStringValue(i));
      }
    }
  }

  /**
   * Deep copy into an existing node. The target's properties and children are cleared first. Each
   * child is then recreated through child(), which attaches it and sets its level and id, and
   * orig.copy then overwrites id, level and indent with the source values. The target's parent and
   * root are not changed.
   */
  public void copy(XMLNode to) {
    if (to == null) {
      return;
    }
    to.id = id;
    to.code = code;
    to.level = level;
    to.indent = indent;
    to.name = name;
    to.objName = objName;
    to.objValue = objValue;

    to.properties.clear();
    int count = properties.size();

    for (int i = 0; i < count; i++) {
      to.setAttribute(properties.getKey(i),
          properties.getStringValue(i));
    }

    to.subObjects.clear();

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode orig = (XMLNode) iter.next();
      orig.copy(to.child(orig.objName));
    }
  }

  /**
   * Moves node under this one: detaches it from its current parent's list, attaches it here, then
   * fixes levels and roots of its whole subtree. Nothing happens if it is already a direct child.
   */
  public void capture(XMLNode node) {

    if (node == null) {
      return;
    }
    if (subObjects.contains(node)) {
      return;
    }

    XMLNode parent = node.getParent();

    if (parent != null) {
      parent.subObjects.remove(node);
    }

    node.setParent(this);
    node.propagateLevel();
  }

  /**
   * Exchanges the positions of two direct children. The call does nothing unless both are found,
   * and ids are unchanged.
   */
  public void swap(XMLNode a, XMLNode b) {

    if (a == null || b == null) {
      return;
    }

    int ai = subObjects.indexOf(a);
    if (ai < 0) {
      return;
    }

    int bi = subObjects.indexOf(b);
    if (bi < 0) {
      return;
    }

    subObjects.set(ai, b);
    subObjects.set(bi, a);
  }

  /**
   * The destination is checked against the size before removal, so it must be an existing index.
   * Example: with [A,B,C], move(A,2) removes A to give [B,C], then inserts it at 2 to give
   * [B,C,A].
   */
  public void move(XMLNode source, int destinationIndex) {

    if (source == null) {
      return;
    }

    if (destinationIndex < 0 || destinationIndex >= subObjects.size()) {
      return;
    }

    int si = subObjects.indexOf(source);
    if (si < 0) {
      return;
    }

    if (si == destinationIndex) {
      return;
    }

    subObjects.remove(si);
    subObjects.add(destinationIndex, source);
  }

  /**
   * Sorting is done in place on the live child list by XMLUtil; it affects output order but not
   * ids.
   */
  public void sortByObjectAndName(boolean descendingOrder) {
    XMLUtil.sortByObjectAndName(subObjects, descendingOrder);
  }

  public void sortByName(boolean descendingOrder) {
    XMLUtil.sortByName(subObjects, descendingOrder);
  }

  public int size() {
    return subObjects.size();
  }

  /**
   * Returns null instead of throwing when index is out of range.
   */
  public XMLNode get(int index) {

    if (index < 0 || index >= subObjects.size()) {
      return null;
    }

    return (XMLNode) subObjects.get(index);
  }

  public int indexOf(XMLNode node) {
    return subObjects.indexOf(node);
  }

  public int indexOfAttribute(String key) {
    return properties.indexOf(key);
  }

  public void remove(XMLNode node) {
    subObjects.remove(node);
  }

  /**
   * ArrayList.remove(int) throws for an out-of-range index. The removed node keeps its parent
   * link.
   */
  public void remove(int index) {
    subObjects.remove(index);
  }

  public void removeAttribute(String key) {
    properties.remove(key);
  }

  public void removeAttribute(int index) {
    properties.remove(index);
  }

  /**
   * Builds the path of child positions from the top node down to this one, filling the array from
   * the end while walking up. Example: the first child of the root's second child gives [1,0].
   * Passing the result to get(int[]) on the root returns this node.
   */
  public int[] getIndexes() {

    int level = calculateLevel();
    int[] indexes = new int[level];
    if (level == 0) {
      return indexes;
    }

    XMLNode p = null;
    XMLNode node = this;

    while ((p = node.getParent()) != null) {
      level--;
      indexes[level] = p.indexOf(node);
      node = p;
    }

    return indexes;
  }

  /**
   * A null array gives null and an empty array gives this node. Any out-of-range step stops the
   * walk and gives null.
   */
  public XMLNode get(int[] indexes) {
    XMLNode node = null;

    if (indexes == null) {
      return node;
    }

    node = this;

    int count = indexes.length;
    if (count == 0) {
      return node;
    }

    for (int i = 0; i < count; i++) {
      node = node.get(indexes[i]);

      if (node == null) {
        break;
      }
    }
    return node;
  }

  /**
   * Resolves root through the parent chain on first use and caches it.
   */
  public XMLNode getRoot() {
    if (root == null) {
      if (parent == null) {
        root = this;
      } else {
        root = parent.getRoot();
      }
    }
    return root;
  }

  /**
   * Returns the live list, so additions made through it skip setParent.
   */
  public ArrayList getSubObjects() {
    return subObjects;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getObject() {
    return objName;
  }

  public void setObject(String object) {
    this.objName = object;
  }

  public String getObjValue() {
    return objValue;
  }

  public String getNodeValue() {
    return objValue;
  }

  public void setNodeValue(String value) {
    objValue = value;
  }

  /**
   * Null becomes the empty string; any other object is stored by its toString().
   */
  public void setNodeValue(Object value) {
    if (value == null) {
      objValue = "";
    } else {
      objValue = value.toString();
    }
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public int getLevel() {
    return level;
  }

  /**
   * Also rewrites the levels of all descendants below the new value.
   */
  public void setLevel(int level) {
    this.level = level;
    propagateLevel();
  }

  /**
   * An overload with its own arguments, not Object.equals: it needs both tag and name to match,
   * and a null argument gives false.
   */
  public boolean equals(String objName,
                        String name) {

    if (objName == null || name == null) {
      return false;
    }

    if (this.objName.equals(objName) && this.name.equals(name)) {
      return true;
    }

    return false;
  }

  /**
   * Matches tag and id; a negative id gives false.
   */
  public boolean equals(String objName,
                        int id) {

    if (objName == null || id < 0) {
      return false;
    }

    if (this.objName.equals(objName) && this.id == id) {
      return true;
    }

    return false;
  }

  /**
   * Scans direct children only and returns the first with the given tag.
   */
  public XMLNode findSubObject(String objectName) {
    if (objectName == null) {
      return null;
    }

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode node = (XMLNode) iter.next();

      if (node.objName != null) {
        if (node.objName.equals(objectName)) {
          return node;
        }
      }
    }
    return null;
  }

  /**
   * Direct children only; the first whose name attribute matches, compared with or without case.
   */
  public XMLNode findSubObjectByName(String name, boolean caseSensetive) {
    if (name == null) {
      return null;
    }

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode node = (XMLNode) iter.next();

      if (node.name != null) {
        if (caseSensetive) {
          if (node.name.equals(name)) {
            return node;
          }
        } else {
          if (node.name.equalsIgnoreCase(name)) {
            return node;
          }
        }
      }
    }
    return null;
  }

  public XMLNode findSubObjectByName(String name) {
    return findSubObjectByName(name, true);
  }

  public XMLNode findSubObject(String objectName,
                               String name) {

    if (objectName == null || name == null) {
      return null;
    }

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode node = (XMLNode) iter.next();

      if (node.objName != null) {
        if (node.name != null) {
          if (node.objName.equals(objectName) &&
              node.name.equals(name)) {
            return node;
          }
        }
      }
    }
    return null;
  }

  /**
   * Matches the tag and then the value from getProperty. A null attrValue matches only where
   * getProperty returns null. A child with no properties gets "" from getProperty, unless attrName
   * is a routed key, so it does not match null.
   */
  public XMLNode findSubObject(String objectName,
                               String attrName,
                               String attrValue) {

    if (objectName == null || attrName == null) {
      return null;
    }

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode node = (XMLNode) iter.next();

      if (node.objName != null) {
        if (node.objName.equals(objectName)) {
          String value = node.getProperty(attrName);

          if (value == null && attrValue == null) {
            return node;
          }

          if (value != null && attrValue != null) {
            if (value.equals(attrValue)) {
              return node;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Checks all direct children first, then recurses into each in order. A direct match therefore
   * wins over a deeper match under an earlier sibling.
   */
  public XMLNode findSubObjectInDepth(String objectName,
                                      String name) {

    if (objectName == null || name == null) {
      return null;
    }

    int count = size();

    for (int i = 0; i < count; i++) {
      XMLNode node = get(i);
      if (objectName.equals(node.objName) &&
          name.equals(node.name)) {
        return node;
      }
    }

    for (int i = 0; i < count; i++) {
      XMLNode node = get(i).findSubObjectInDepth(objectName,
          name);
      if (node != null) {
        return node;
      }
    }

    return null;
  }

  /**
   * Same two-phase search as the name version, but matches on an attribute value.
   */
  public XMLNode findSubObjectInDepth(String objectName,
                                      String attrName,
                                      String attrValue) {

    if (objectName == null || attrName == null) {
      return null;
    }

    int count = size();

    for (int i = 0; i < count; i++) {
      XMLNode node = get(i);
      if (objectName.equals(node.objName)) {
        String value = node.getProperty(attrName);

        if (value == null && attrValue == null) {
          return node;
        }

        if (value != null && value.equals(attrValue)) {
          return node;
        }
      }
    }

    for (int i = 0; i < count; i++) {
      XMLNode node = get(i).findSubObjectInDepth(objectName,
          attrName,
          attrValue);
      if (node != null) {
        return node;
      }
    }

    return null;
  }

  /**
   * Appends matches to list in pre-order, each node before its descendants. When allLevels is true
   * it recurses through the two-argument overload, which always searches the full depth.
   */
  public void getSubObjects(String objectName,
                            ArrayList list,
                            boolean allLevels) {

    if (objectName == null) {
      return;
    }

    if (list == null) {
      return;
    }

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode node = (XMLNode) iter.next();
      if (objectName.equals(node.objName)) {
        list.add(node);
      }
      if (allLevels == true) {
        node.getSubObjects(objectName, list);
      }
    }
  }

  public void getSubObjects(String objectName,
                            ArrayList list) {
    getSubObjects(objectName, list, true);
  }

  /**
   * Appends to list without clearing it, in pre-order, and recurses into every child whether or
   * not that child matched.
   */
  public void getSubObjects(String objectName,
                            String name,
                            ArrayList list) {

    if (objectName == null) {
      return;
    }

    if (name == null) {
      return;
    }

    if (list == null) {
      return;
    }

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode node = (XMLNode) iter.next();

      if (objectName.equals(node.objName) &&
          name.equals(node.name)) {
        list.add(node);
      }
      // Can't be optimized in such way!
      node.getSubObjects(objectName, name, list);
    }
  }

  /**
   * Like the name variant, but matches tag plus attribute value; a null attrValue matches children
   * whose getProperty returns null.
   */
  public void getSubObjects(String objectName,
                            String attrName,
                            String attrValue,
                            ArrayList list) {

    if (objectName == null) {
      return;
    }

    if (attrName == null) {
      return;
    }

    if (list == null) {
      return;
    }

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode node = (XMLNode) iter.next();

      if (objectName.equals(node.objName)) {
        String value = node.getProperty(attrName);
        if (value == null && attrValue == null) {
          list.add(node);
        } else if (value != null && value.equals(attrValue)) {
          list.add(node);
        }
      }
      // Can't be optimized in such way!
      node.getSubObjects(objectName, attrName, attrValue, list);
    }
  }

  /**
   * containsAttribute looks only in the properties collection, so the routed name and objectName
   * keys never match here.
   */
  public void getSubObjectsByAttribute(String objectName,
                                       String attrName,
                                       ArrayList list) {

    if (objectName == null) {
      return;
    }

    if (attrName == null) {
      return;
    }

    if (list == null) {
      return;
    }

    for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
      XMLNode node = (XMLNode) iter.next();

      if (objectName.equals(node.objName) &&
          node.containsAttribute(attrName)) {
        list.add(node);
      }
      // Can't be optimized in such way!
      node.getSubObjectsByAttribute(objectName, attrName, list);
    }
  }

  /**
   * Copies the list into an array in list order; a null list gives null.
   */
  public XMLNode[] getSubObjects(ArrayList list) {

    XMLNode[] result = null;

    if (list == null) {
      return result;
    }

    int length = list.size();
    result = new XMLNode[length];

    for (int i = 0; i < length; i++) {
      result[i] = (XMLNode) list.get(i);
    }

    return result;
  }

  /**
   * Unlike getSubObjects(String), this looks at direct children only.
   */
  public XMLNode[] getOwnSubObjects(String objectName) {

    if (objectName == null) {
      return null;
    }

    ArrayList list = new ArrayList();
    int length = size();

    for (int i = 0; i < length; i++) {

      XMLNode node = get(i);
      if (node.getObject().equals(objectName)) {
        list.add(node);
      }
    }

    return getSubObjects(list);
  }

  /**
   * Searches all levels in pre-order; a null tag yields an empty array.
   */
  public XMLNode[] getSubObjects(String objectName) {
    ArrayList list = new ArrayList();
    getSubObjects(objectName, list);

    return getSubObjects(list);
  }

  public XMLNode[] getSubObjects(String objectName,
                                 String name) {
    ArrayList list = new ArrayList();
    getSubObjects(objectName, name, list);

    return getSubObjects(list);
  }

  public XMLNode[] getSubObjects(String objectName,
                                 String attrName,
                                 String attrValue) {
    ArrayList list = new ArrayList();
    getSubObjects(objectName, attrName, attrValue, list);

    return getSubObjects(list);
  }

  /**
   * Routes a key to a field or to the properties: "objectName" sets the tag and "name" sets name.
   * A key equal to the tag sets name only while name is empty, and builds code from the parent's
   * code. Example: parent code "a", tag "item", setProperty("item","x") gives name "x" and code
   * "a.x"; a second such call goes into properties. A null key or value is rejected with false.
   */
  public boolean setProperty(String name,
                             String value) {

    if (name == null || value == null) {
      return false;
    }

    if (name.equals(OBJECTNAME)) {
      objName = value;
    } else if (name.equals(NAME)) {
      this.name = value;
    } else if (name.equals(objName) &&
               (this.name == null || this.name.length() == 0)) {
      this.name = value;
      if (parent != null) {
        code = parent.code + '.' + value;
      } else {
        code = value;
      }
    } else {
      properties.put(name, value);
    }

    return true;
  }

  public boolean setProperty(String name,
                             int value) {
    return setProperty(name, String.valueOf(value));
  }

  /**
   * getPropName gives "" for an absent index, and that key then goes through the same routing.
   */
  public boolean setProperty(int index,
                             String value) {
    return setProperty(getPropName(index), value);
  }

  public boolean setProperty(int index,
                             int value) {
    return setProperty(getPropName(index), String.valueOf(value));
  }

  public int getPropertiesCount() {
    return properties.size();
  }

  /**
   * Mirrors setProperty's routing. A tag-name key falls back to name only while properties lack
   * that key. The key must not be null, and an empty collection gives "" without asking it.
   */
  public String getProperty(String name) {
    if (name.equals(OBJECTNAME)) {
      return objName;
    } else if (name.equals(NAME)) {
      return this.name;
    } else if (name.equals(objName) &&
               !properties.containsKey(objName)) {
      return this.name;
    }

    if (properties.size() == 0) {
      return "";
    }
    return properties.getStringValue(name);
  }

  public String getProperty(int index) {

    if (properties.size() == 0) {
      return "";
    }
    return properties.getStringValue(index);
  }

  /**
   * Logs and returns 0 for a null key, a null value or unparsable text. getProperty is called
   * twice.
   */
  public int getPropertyInt(String name) {
    int result = 0;

    if (name == null) {
      System.out.println(this.name + " Property Name is null");
      return result;
    }

    if (getProperty(name) == null) {
      System.out.println(this.name + " / " + name + ": Property Value is null");
      return result;
    }

    try {
      result = Integer.parseInt(getProperty(name));
    } catch (Exception e) {
      System.out.println(this.name + " / " + name + ": " + e);
    }
    return result;
  }

  /**
   * Absent keys become "" so that callers can concatenate without checking.
   */
  public String getPropName(int index) {

    String result = properties.getKey(index);
    if (result == null) {
      result = "";
    }
    return result;
  }

  public String getPropValue(int index) {
    return properties.getStringValue(index);
  }

  /**
   * Returns the live collection; setAttributes below swaps in the caller's collection by
   * reference.
   */
  public NameValueCollection getAttributes() {
    return properties;
  }

  public void setAttributes(NameValueCollection properties) {
    this.properties = properties;
  }

  public int getAttributesCount() {
    return properties.size();
  }

  /**
   * Only the properties collection is searched, so name and objectName never count as present.
   */
  public boolean containsAttribute(String key) {

    if (key == null) {
      return false;
    }

    if (properties.size() == 0) {
      return false;
    }

    return properties.containsKey(key);
  }

  /**
   * Out-of-range indexes give "" rather than throwing.
   */
  public String getAttributeName(int index) {

    if (index >= 0 && index < properties.size()) {
      return properties.getKey(index);
    }

    return "";
  }

  public String getAttributeValue(int index) {

    if (index >= 0 && index < properties.size()) {
      return properties.getStringValue(index);
    }

    return "";
  }

  /**
   * The typed getters share one pattern: 0 for a null key or a null or empty value, and parse
   * failures are printed and then give 0.
   */
  public float getFloatAttribute(String name_) {

    float val = 0;

    if (name_ == null) {
      return val;
    }

    String attr = getProperty(name_);

    if (attr == null || attr.length() <= 0) {
      return val;
    }

    try {
      val = Float.parseFloat(attr);
    } catch (Exception ex) {
      System.out.println(name_ + ", " + attr + "\r\n" + ex);
    }

    return val;
  }

  public double getDoubleAttribute(String name_) {

    double val = 0;

    if (name_ == null) {
      return val;
    }

    String attr = getProperty(name_);

    if (attr == null || attr.length() <= 0) {
      return val;
    }

    try {
      val = Double.parseDouble(attr);
    } catch (Exception ex) {
      System.out.println(name_ + ", " + attr + "\r\n" + ex);
    }
    return val;
  }

  public long getLongAttribute(String name_) {

    long val = 0;

    if (name_ == null) {
      return val;
    }

    String attr = getProperty(name_);

    if (attr == null || attr.length() <= 0) {
      return val;
    }

    try {
      val = Long.parseLong(attr);
    } catch (Exception ex) {
      System.out.println(name_ + ", " + attr + "\r\n" + ex);
    }

    return val;
  }

  /**
   * Unlike its siblings, a parse failure here is swallowed without output.
   */
  public int getIntAttribute(String name_) {

    int val = 0;

    if (name_ == null) {
      return val;
    }

    String attr = getProperty(name_);

    if (attr == null || attr.length() <= 0) {
      return val;
    }

    try {
      val = Integer.parseInt(attr);
    } catch (Exception ex) {
    }

    return val;
  }

  public short getShortAttribute(String name_) {

    short val = 0;

    if (name_ == null) {
      return val;
    }

    String attr = getProperty(name_);

    if (attr == null || attr.length() <= 0) {
      return val;
    }

    try {
      val = Short.parseShort(attr);
    } catch (Exception ex) {
      System.out.println(name_ + ", " + attr + "\r\n" + ex);
    }

    return val;
  }

  public byte getByteAttribute(String name_) {

    byte val = 0;

    if (name_ == null) {
      return val;
    }

    String attr = getProperty(name_);

    if (attr == null || attr.length() <= 0) {
      return val;
    }

    try {
      val = Byte.parseByte(attr);
    } catch (Exception ex) {
      System.out.println(name_ + ", " + attr + "\r\n" + ex);
    }

    return val;
  }

  /**
   * Only the first character is used, so "abc" gives 'a'. A missing or empty value gives char 0.
   */
  public char getCharAttribute(String name_) {

    String val = "";
    if (name_ == null) {
      return (char) 0;
    }

    String attr = getProperty(name_);

    if (attr == null || attr.length() == 0) {
      return (char) 0;
    }

    return attr.charAt(0);
  }

  public String getStringAttribute(String name_) {

    String val = "";

    if (name_ == null) {
      return val;
    }

    String attr = getProperty(name_);

    if (attr != null) {
      val = attr;
    }

    return val;
  }

  /**
   * Only "true" in any letter case gives true; "1" or "yes" give false.
   */
  public boolean getBooleanAttribute(String name_) {

    if (name_ == null) {
      return false;
    }

    String attr = getProperty(name_);

    if (attr == null) {
      return false;
    }

    boolean val = attr.equalsIgnoreCase("true");

    return val;
  }

  /**
   * Each typed setter converts with String.valueOf and then follows setProperty routing.
   */
  public void setAttribute(String name_, float attrValue) {
    setProperty(name_, String.valueOf(attrValue));
  }

  public void setAttribute(String name_, double attrValue) {
    setProperty(name_, String.valueOf(attrValue));
  }

  public void setAttribute(String name_, long attrValue) {
    setProperty(name_, String.valueOf(attrValue));
  }

  public void setAttribute(String name_, int attrValue) {
    setProperty(name_, String.valueOf(attrValue));
  }

  public void setAttribute(String name_, short attrValue) {
    setProperty(name_, String.valueOf(attrValue));
  }

  public void setAttribute(String name_, byte attrValue) {
    setProperty(name_, String.valueOf(attrValue));
  }

  /**
   * Writes the literal text that getBooleanAttribute later compares against.
   */
  public void setAttribute(String name_, boolean attrValue) {
    if (attrValue == true) {
      setProperty(name_, "true");
    } else {
      setProperty(name_, "false");
    }
  }

  public void setAttribute(String name_, char attrValue) {
    setProperty(name_, String.valueOf(attrValue));
  }

  /**
   * Null becomes "" because setProperty rejects null values.
   */
  public void setAttribute(String name_, String attrValue) {

    if (attrValue == null) {
      attrValue = "";
    }

    setProperty(name_, attrValue);
  }

  public void setAttribute(String name_, Object attrValue) {

    if (attrValue == null) {
      setProperty(name_, "");
    } else {
      setProperty(name_, attrValue.toString());
    }
  }

  /**
   * Reads tokens from a shared reader until code 2, code -1 or a return. For codes 3 and 4, the
   * first one on a parentless node sets this node's tag, and later ones create a child and load it
   * recursively from the same reader. Code 7 stores the text value and returns unless level is 0,
   * code 6 returns, code 8 adds an empty child, and code 9 sets an attribute. Code 5 is ignored.
   */
  public void load(XMLReader p) {

    boolean childIsCreated = false;
    StringBuffer b1 = new StringBuffer();
    StringBuffer b2 = new StringBuffer();
    String attrName = "";
    String attrValue = "";

    // numeric token codes as returned by XMLReader.nextToken
    for (;;) {

      int tok = p.nextToken(b1, b2);

      // Code 2 ends the loop before the buffers are read.
      if (tok == 2) {
        break;
      }

      attrName = b1.toString();
      attrValue = b2.toString();

      if (tok == -1) {
        break;
      }

      if (tok == 3) {
        // Only a parentless node takes its own tag from the stream; children already got theirs
        // from child(attrName).
        if (parent == null && childIsCreated == false) {
          childIsCreated = true;
          objName = attrName;
        } else {
          XMLNode node = child(attrName);
          node.load(p);
        }
      } else if (tok == 4) {
        if (parent == null && childIsCreated == false) {
          childIsCreated = true;
          objName = attrName;
        } else {
          XMLNode node = child(attrName);
          node.load(p);
        }
      } else if (tok == 5) {
      } else if (tok == 7) {
        objValue = attrValue;

        if (level > 0) {
          return;
        }
      } else if (tok == 6) {
        return;
      } else if (tok == 8) {
        child(attrName);
      } else if (tok == 9) {
        // The name key goes straight to the field; other keys go through setProperty routing.
        if (attrName.equals(NAME)) {
          name = attrValue;
        } else {
          setProperty(attrName, attrValue);
        }
      }
    }
  }

  /**
   * Parses into this node without calling init, so existing content stays and new children are
   * appended. A null source is ignored.
   */
  public void load(String source) {

    if (source == null) {
      return;
    }
    XMLReader r = new XMLReader();
    r.setSource(source);

    load(r);
  }

  public boolean getIndentAttributes() {
    return indentAttributes;
  }

  /**
   * Applies the flag to the whole subtree.
   */
  public void setIndentAttributes(boolean indentAttributes) {
    this.indentAttributes = indentAttributes;

    int subObjectsCount = size();
    for (int i = 0; i < subObjectsCount; i++) {
      get(i).setIndentAttributes(indentAttributes);
    }
  }

  /**
   * Adds the declaration only when the buffer is empty, so a top-level call on a fresh buffer gets
   * it and recursive child calls do not. The name attribute comes first and then the properties in
   * collection order, with values passed through StringService.processQuotes. A node with children
   * writes them between open and close tags; otherwise it writes its text, or closes itself when
   * there is no text.
   */
  public void getXML(StringBuffer b) {

    if (indent == null) {
      // Builds the indent from level once and caches it; later level changes leave it as it is.
      StringBuffer n = new StringBuffer();
      for (int i = 0; i < level; i++) {
        n.append(INDENT);
      }
      indent = n.toString();
    }

    if (b == null) {
      b = new StringBuffer();
    }

    if (b.length() == 0) {
      b.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n\r\n");
    }

    b.append(indent);
    b.append("<");
    b.append(objName);

    if (name != null && name.length() > 0) {
      b.append(' ');

      // Each attribute goes on its own line, one unit deeper than the tag.
      if (this.indentAttributes) {
        b.append("\r\n");
        b.append(this.indent);
        b.append(this.INDENT);
      }

      b.append(NAME).append("=").append("\"").
          append(StringService.processQuotes(name)).
          append("\"");
    }

    int countProperties = getPropertiesCount();
    for (int i = 0; i < countProperties; i++) {
      b.append(' ');

      if (this.indentAttributes) {
        b.append("\r\n");
        b.append(this.indent);
        b.append(this.INDENT);
      }

      b.append(getPropName(i)).append("=").append("\"").
          append(StringService.processQuotes(getPropValue(i))).
          append("\"");
    }

    // Like the test above, a null name counts as empty.
    if (countProperties > 0 || (name != null && name.length() > 0)) {
      // With attributes on separate lines, the closing bracket returns to the tag's indent.
      if (this.indentAttributes) {
        b.append(" \r\n");
        b.append(this.indent);
      }
    }

    if (subObjects.size() > 0) {
      b.append(">\r\n");

      for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
        ((XMLNode) iter.next()).getXML(b);
      }

      b.append(this.indent);
      b.append("</");
      b.append(objName);
      b.append(">\r\n");
    } else if (objValue != null && objValue.length() > 0) {
      // Text content is written with each "<" replaced by "\<" via StringService.replace.
      b.append('>');
      if (objValue != null) {
        b.append(StringService.replace(objValue, "<", "\\<"));
      }
      b.append("</");
      b.append(objName);
      b.append(">\r\n");
    } else {
      b.append("/>\r\n");
    }
  }

  /**
   * Starts from an empty buffer, so the result always begins with the declaration.
   */
  public String getXML() {
    StringBuffer b = new StringBuffer();
    getXML(b);
    return b.toString();
  }

  /**
   * Streams the same layout as getXML, with two differences. The declaration is written only for a
   * parentless node, so a subtree written from a child gets none. Attributes are always on
   * separate lines, ignoring indentAttributes. The writer is not flushed, and an IOException is
   * rethrown wrapped in a RuntimeException.
   */
  public void writeXML(BufferedWriter bw) {

    if (bw == null) {
      return;
    }

    if (indent == null) {
      StringBuffer n = new StringBuffer();
      for (int i = 0; i < level; i++) {
        n.append(INDENT);
      }
      indent = n.toString();
    }

    try {
      if (parent == null) {
        bw.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n\r\n");
      }

      bw.write(indent);
      bw.write("<");
      bw.write(objName);

      if (name != null && name.length() > 0) {
        bw.write(" \r\n");
        bw.write(this.indent);
        bw.write(this.INDENT);
        bw.write(NAME);
        bw.write("=\"");
        bw.write(StringService.processQuotes(name));
        bw.write("\"");
      }

      int countProperties = getPropertiesCount();
      for (int i = 0; i < countProperties; i++) {

        bw.write(" \r\n");
        bw.write(this.indent);
        bw.write(this.INDENT);
        bw.write(getPropName(i));
        bw.write("=\"");
        bw.write(StringService.processQuotes(getPropValue(i)));
        bw.write("\"");
      }

      if (countProperties > 0 || (name != null && name.length() > 0)) {
        bw.write(" \r\n");
        bw.write(this.indent);
      }

      if (subObjects.size() > 0) {
        bw.write(">\r\n");

        for (ListIterator iter = subObjects.listIterator(); iter.hasNext();) {
          ((XMLNode) iter.next()).writeXML(bw);
        }

        bw.write(this.indent);
        bw.write("</");
        bw.write(objName);
        bw.write(">\r\n");
      } else if (objValue != null && objValue.length() > 0) {
        bw.write('>');
        if (objValue != null) {
          bw.write(StringService.replace(objValue, "<", "\\<"));
        }
        bw.write("</");
        bw.write(objName);
        bw.write(">\r\n");
      } else {
        bw.write("/>\r\n");
      }
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    }
  }
}
