/*
 * Models a mutable tree of XML-like elements. Each node keeps an element tag (objName), a separate
 * name value, a text value, an ordered attribute collection and an ordered list of child nodes,
 * plus links to its parent and root and a nesting level. Trees are built by attaching nodes (the
 * parent-taking constructors, child, add, capture) or by load, which pulls tokens from an
 * XMLReader and recursively creates and fills children from the same reader. setProperty and
 * getProperty send the keys "name" and "objectName", and the node's own tag used as a key, to
 * fields instead of the collection, and every typed attribute getter and setter goes through them.
 * Lookups come in one-level and whole-subtree forms, and getXML and writeXML turn the tree back
 * into indented text whose indent string is computed from level on first output and then kept.
 */
package net.lorrelin.util.xml;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;

/**
 * A node owns its children list and is listed in its parent's, so attach and detach through
 * setParent, add or capture to keep parent, root, level and id consistent; remove, swap and move
 * only change the list.
 */
public class XMLNode implements ICommandContext {

	public static final int  TypeEmpty = 0;
	/**
	 * Reserved key: setProperty, getProperty and load send it to the name field rather than the
	 * attribute collection, and the serialisers write it before every other attribute.
	 */
	public static final String NAME       = "name";
	/**
	 * Reserved key that setProperty and getProperty map to the objName field, the element tag.
	 */
	protected static final String OBJECTNAME = "objectName";
    /**
     * One indentation step; static and not final, so one assignment changes it for every node,
     * though indents already cached keep their old width while the extra step before attributes
     * uses the new one.
     */
    protected static  String INDENT = "  ";
    /**
     * Depth below the root: setParent sets it to the parent's level + 1, propagateLevel pushes it
     * down, and the serialisers repeat INDENT this many times, so a root at level 0 gets no
     * indent.
     */
    protected int level;
    /**
     * Cached indent for output, null until getXML or writeXML first builds it; init does not reset
     * it, and copy transfers it to the target.
     */
    protected String indent;
    /**
     * When true, getXML puts each attribute on its own line one step deeper than the tag; writeXML
     * always lays attributes out that way.
     */
    protected boolean indentAttributes = true;
    //--- главная нода
    protected XMLNode root;
    //--- родительская нода
    protected XMLNode parent;
    //--- имя ноды
    protected String name;
    //--- внутреннее имя
    protected String objName;
    //--- значение ноды
    protected String objValue;
    //--- дочерные ноды
    protected ArrayList subObjects;
    //--- атрибуты ноды
    protected NameValueCollection properties;
    //--- код ноды (позиция) в родительской ноде
    protected int id;
    //--- код ноды (индекс) в дереве
    protected String code;

    //---------------------------------------------------------------------------
    public void init()
    {
        // Resets every field except indent and indentAttributes and leaves root null; each
        // constructor then sets root, either to itself or through setParent.
        properties = new NameValueCollection();
        subObjects = new ArrayList();
        root       = null;
        parent     = null;
        level      = 0;
        id         = 0;
        code       = "";
        name       = "";
        objName    = "";
        objValue   = "";
    }

    //---------------------------------------------------------------------------
    public XMLNode ()
        {
        init();
        // init cleared root, so a node built without a parent is its own root.
        root = this;
        }

    //---------------------------------------------------------------------------
    public XMLNode (String obj)
        {
        init();
        root = this;
        objName = obj;
        }

    //---------------------------------------------------------------------------
    public XMLNode (String nodeObjName, String nodeName)
        {
        init();
        root = this;
        objName = nodeObjName;
        name = nodeName;
        }

    //---------------------------------------------------------------------------
    public XMLNode (XMLNode p)
        {
        init();
        // Going through setParent appends this node to p's children and takes p's root, p's level
        // + 1 and the next id.
        setParent(p);
        }

    //---------------------------------------------------------------------------
    public XMLNode (XMLNode p, String obj)
        {
        init();
        setParent(p);
        objName = obj;
        }

    //---------------------------------------------------------------------------
    public XMLNode getParent()
        {
        return parent;
        }

    //---------------------------------------------------------------------------
    public boolean setParent(XMLNode p)
        {
        // A null parent is rejected with false and leaves the node untouched.
        if (p == null) return false;
        // The contains check stops a repeated attach from listing the node twice; the node is not
        // removed from any earlier parent's list, which is what capture does first.
        if (!p.subObjects.contains(this)) p.subObjects.add(this);
        // A parent whose root is unset is taken as the root itself.
        if (p.root != null) root = p.root;
        else root = p;
        parent = p;
        level = p.level + 1;
        // id is the list size after the append, so it counts from 1: a parent that already had 2
        // children gives the new one id 3. Re-attaching an existing child gives it the current
        // size rather than its position.
        id = p.subObjects.size();
        return true;
        }

    //---------------------------------------------------------------------------
    public void propagateLevel()
        {
        // Recursively sets each descendant's level to its parent's level + 1 and its root to this
        // node's root; this node's own level is left as it is, so setLevel assigns it first.
        if (root == null) root = this;
        int count = size();
        for (int i=0; i<count; i++)
            {
            XMLNode subNode = get(i);
            subNode.level = level + 1;
            subNode.root = root;
            subNode.propagateLevel();
            }
        }

    //---------------------------------------------------------------------------
    public int calculateLevel()
        {
        int nodeLevel = 0;
        XMLNode parentNode = this;

        // Counts parent links instead of reading level, so the result holds even when level was
        // never propagated; a root gives 0.
        while ((parentNode = parentNode.getParent()) != null)
            {
            nodeLevel ++;
            }
        return nodeLevel;
        }

    //---------------------------------------------------------------------------
    public XMLNode child(String obj)
        {
        // The new node is attached to this one through setParent and returned so the caller can
        // fill it.
        return new XMLNode(this, obj);
        }

    //---------------------------------------------------------------------------
    public void clearAttributes()
        {
        properties.clear();
        }

    //---------------------------------------------------------------------------
    public void clearSubNodes()
        {
        subObjects.clear();
        }

    //---------------------------------------------------------------------------
    public XMLNode add(XMLNode child)
        {
        // A null child is passed back as null without attaching anything; a non-null one is
        // attached even if it already belongs to another parent, whose list still holds it.
        if (child != null)
            {
            child.setParent(this);
            }
        return child;
        }

    //---------------------------------------------------------------------------
    public void copyAttributes(XMLNode target)
        {
        // Overwrites the target's name, tag and text, then writes each attribute through
        // setAttribute; the target's collection is not cleared first, and because setProperty
        // routes keys, an attribute called "name" or "objectName" updates a field instead of the
        // collection.
        if (target == null) return;

        target.name = name;
        target.objName = objName;
        target.objValue = objValue;
        int count = properties.size();
        for (int k=0; k<count; k++)
            {
            target.setAttribute(properties.getKey(k),
            		properties.getStringValue(k));
            }
        return;
        }

    //---------------------------------------------------------------------------
    public void copyChangedAttributes(XMLNode target)
        {
        if (target == null) return;

        target.name = name;
        target.objName = objName;
        target.objValue = objValue;
        int count = properties.size();
        for (int k=0; k<count; k++)
            {
            // Only entries the collection reports through isChanged are written; the name, tag and
            // text are copied regardless.
            if (properties.isChanged(k))
                {
                target.setAttribute(properties.getKey(k),
                		properties.getStringValue(k));
                }
            }
        return;
        }

    //---------------------------------------------------------------------------
    public void copy(XMLNode target)
        {
        XMLNode subNode, tSubNode;

        if (target == null) return;

        // Makes the target a deep copy: position data (id, code, level, indent) and content are
        // taken over, the target's attributes and child list are emptied, and every child is
        // recreated under the target and copied recursively.
        target.id       = id;
        target.code     = code;
        target.level    = level;
        target.indent   = indent;
        target.name     = name;
        target.objName  = objName;
        target.objValue = objValue;

        target.properties.clear();
        int count = properties.size();
        for (int k=0; k<count; k++)
            {
            target.setAttribute(properties.getKey(k),
            		properties.getStringValue(k));
            }

        target.subObjects.clear();
        ListIterator iter = subObjects.listIterator();
        while (iter.hasNext())
            {
            subNode = (XMLNode) iter.next();
            // child attaches the new node through setParent, giving it the target's root; the
            // recursive copy then replaces the id and level setParent assigned with the source
            // child's values.
            tSubNode = target.child(subNode.objName);
            subNode.copy(tSubNode);
            }
        }

    //---------------------------------------------------------------------------
    public void capture(XMLNode candidate)
        {
        XMLNode currentParent;
        // Nothing happens for null or a node already among this node's children; otherwise the
        // candidate leaves its old parent's list before setParent attaches it here, so it is never
        // listed twice.
        if (candidate == null || subObjects.contains(candidate)) return;
        currentParent = candidate.getParent();
        if (currentParent != null) currentParent.subObjects.remove(candidate);
        candidate.setParent(this);
        }

    //---------------------------------------------------------------------------
    public void swap(XMLNode first, XMLNode second)
        {
        // Both nodes must already be children of this node, else nothing changes; only their list
        // positions are exchanged and their id values stay as setParent set them.
        if (first == null || second == null) return;
        int ind0 = subObjects.indexOf(first);
        if (ind0 < 0) return;
        int ind1 = subObjects.indexOf(second);
        if (ind1 < 0) return;
        subObjects.set(ind0, second);
        subObjects.set(ind1, first);
        }

    //---------------------------------------------------------------------------
    public void move(XMLNode node, int newIndex)
        {
        if (node == null) return;
        // newIndex must be an existing position. The node is removed and reinserted, so for
        // children [A, B, C], move(A, 2) first gives [B, C] and then [B, C, A]; ids are not
        // renumbered.
        if (newIndex < 0 || newIndex >= subObjects.size()) return;
        int index = subObjects.indexOf(node);
        if (index < 0 || index == newIndex) return;
        subObjects.remove(index);
        subObjects.add(newIndex, node);
        }

    //---------------------------------------------------------------------------
    public void sortByObjectAndName(boolean asc)
        {
        XMLUtil.sortByObjectAndName(subObjects, asc);
        }

    //---------------------------------------------------------------------------
    public void sortByName(boolean asc)
        {
        XMLUtil.sortByName(subObjects, asc);
        }

    //---------------------------------------------------------------------------
    public int size()
        {
        return subObjects.size();
        }

    //---------------------------------------------------------------------------
    //возвращает внутреннюю ноду по индексу
    public XMLNode get(int index)
        {
        // Out-of-range indexes give null instead of throwing, which get(int[]) relies on to stop a
        // walk.
        if (index < 0 || index >= subObjects.size()) return null;
        return (XMLNode) subObjects.get(index);
        }

    //---------------------------------------------------------------------------
    public int indexOf(XMLNode candidate)
        {
        return subObjects.indexOf(candidate);
        }

    //---------------------------------------------------------------------------
    public int indexOfAttribute(String attrName)
        {
        return properties.indexOf(attrName);
        }

    //---------------------------------------------------------------------------
    public void remove(XMLNode candidate)
        {
        // Only the list entry goes; the removed node keeps its parent, root and level fields.
        subObjects.remove(candidate);
        }

    //---------------------------------------------------------------------------
    public void remove(int subNodeIndex)
        {
        // Unlike get(int), the index is not checked, so ArrayList throws IndexOutOfBoundsException
        // for a bad position.
        subObjects.remove(subNodeIndex);
        }

    //---------------------------------------------------------------------------
    public void removeAttribute(String attrName)
        {
        properties.remove(attrName);
        }

    //---------------------------------------------------------------------------
    public void removeAttribute(int attrIndex)
        {
        properties.remove(attrIndex);
        }

    //---------------------------------------------------------------------------
    public int[] getIndexes()
        {
        // The array has one slot per ancestor and is filled from the end while walking up, so it
        // reads root-first: a node that is child index 1 of child index 0 of the root gives {0,
        // 1}, and the root gives an empty array.
        int nodeLevel = calculateLevel();
        int [] result = new int [nodeLevel];
        if (nodeLevel == 0) return result;
        XMLNode parentNode, currentNode;

        parentNode = null;
        currentNode = this;
        while ((parentNode = currentNode.getParent()) != null)
            {
            nodeLevel --;
            result[nodeLevel] = parentNode.indexOf(currentNode);
            currentNode = parentNode;
            }
        return result;
        }

    //---------------------------------------------------------------------------
    public XMLNode get(int [] indexes)
        {
        // Walks down from this node one index per level, the inverse of getIndexes: {0, 1} returns
        // child 1 of child 0.
        XMLNode node, result = null;
        if (indexes == null) return result;
        node = this;
        int count = indexes.length;
        // An empty path names this node itself; a null path gives null.
        if (count == 0) return node;
        for (int k=0; k< count; k++)
            {
        	result = node.get(indexes[k]);
        	// Any out-of-range index ends the walk with null rather than a partial result.
        	if (result == null) break;
        	node = result;
        	}
        return result;
        }

    //---------------------------------------------------------------------------
    public XMLNode getRoot()
        {
        // root is resolved from the parent chain only when unset; a set root is returned as it is.
        if (root == null)
            {
            if (parent == null) root = this;
            else root = parent.getRoot();
            }
        return root;
        }

    //---------------------------------------------------------------------------
    public ArrayList getSubObjects()
        {
        // Returns the live list, so changes made through it skip setParent and leave parent, level
        // and id untouched.
        return subObjects;
        }

    //---------------------------------------------------------------------------
    public String getName()
        {
        return name;
        }
    
    //---------------------------------------------------------------------------
    public void setName(String nodeName)
        {
        name = nodeName;
        }
    
    //---------------------------------------------------------------------------
    public String getObject()
        {
        return objName;
        }

    //---------------------------------------------------------------------------
    public void setObject(String objectName)
        {
        objName = objectName;
        }

    //---------------------------------------------------------------------------
    public String getNodeValue()
        {
        return objValue;
        }

    //---------------------------------------------------------------------------
    public void setNodeValue(String value)
        {
        objValue = value;
        }

    //---------------------------------------------------------------------------
    public void setNodeValue(Object value)
        {
        // null is stored as an empty string, which getXML and writeXML treat as no text.
        if (value == null) objValue = "";
        else objValue = value.toString();
        }

    //---------------------------------------------------------------------------
    public void setId(int value)
        {
        id = value;
        }

    //---------------------------------------------------------------------------
    public int getId()
        {
        return id;
        }

    //---------------------------------------------------------------------------
    public int getLevel()
        {
        return level;
        }

    //---------------------------------------------------------------------------
    public void setLevel(int value)
        {
        level = value;
        // Sets this level first, then propagateLevel renumbers every descendant from it; an indent
        // already cached is not recomputed.
        propagateLevel();
        }

    //---------------------------------------------------------------------------
    // Compares the object name and the node name with the given values.
    public boolean equals(String candObj, String candName)
        {
        // An overload, not Object.equals: null arguments give false, otherwise tag and name must
        // both match exactly.
        if (candObj == null || candName == null) return false;
        if (objName.equals(candObj) && name.equals(candName)) return true;
        else return false;
        }

    //---------------------------------------------------------------------------
    public boolean equals(String candObj, int candId)
        {
        // A negative id gives false without comparing; otherwise the tag and the id set by
        // setParent or setId must both match.
        if (candObj == null || candId < 0) return false;
        if (objName.equals(candObj) && id == candId) return true;
        else return false;
        }

    //---------------------------------------------------------------------------
    public XMLNode findSubObject(String subObjName)
        {
        // Checks direct children only, in list order, and returns the first with the given tag;
        // children whose tag is null are skipped.
        if (subObjName == null) return null;
        ListIterator iter = subObjects.listIterator();
        XMLNode node;

        while (iter.hasNext())
            {
            node = (XMLNode) iter.next();
            if (node.objName != null)
                {
                if (node.objName.equals(subObjName)) return node;
                }
            }
        return null;
        }

    //---------------------------------------------------------------------------
    public XMLNode findSubObjectByName(String subName, boolean strongEquity)
        {
        if (subName == null) return null;
        ListIterator iter = subObjects.listIterator();
        XMLNode node;

        while (iter.hasNext())
        {
        node = (XMLNode) iter.next();
        if (node.name != null)
            {
            // strongEquity selects a case-sensitive comparison; false compares ignoring case.
            if (strongEquity)
                {
                if (node.name.equals(subName)) return node;
                }
            else
                {
                if (node.name.equalsIgnoreCase(subName)) return node;
                }
            }
        }
        return null;
        }

    public XMLNode findSubObjectByName(String subName)
        {
        // Defaults to the case-sensitive comparison.
        return findSubObjectByName(subName, true);
        }

    //---------------------------------------------------------------------------
    public XMLNode findSubObject(String subObjName, String subName)
        {
        // Direct children only; both tag and name must match exactly, and the first such child in
        // list order wins.
        if (subObjName == null || subName == null) return null;
        ListIterator iter = subObjects.listIterator();
        XMLNode node;

        while (iter.hasNext())
            {
            node = (XMLNode) iter.next();
            if (node.objName != null && node.name != null)
                {
                if (node.objName.equals(subObjName) &&
                    node.name.equals(subName)) return node;
                }
            }
        return null;
        }

    //---------------------------------------------------------------------------
    public XMLNode findSubObject(String subObjName, String propName, String propValue)
        {
        if (subObjName == null || propName == null) return null;
        ListIterator iter = subObjects.listIterator();
        XMLNode node;
        String candidate;

        while (iter.hasNext())
            {
            node = (XMLNode)iter.next();
            if (node.objName != null)
                {
                if (node.objName.equals(subObjName))
                    {
                    candidate = node.getProperty(propName);
                    // Matching follows getProperty, so the key may also be "name" or "objectName".
                    // A null propValue matches only a null result; a child with no attributes
                    // makes getProperty return an empty string for an ordinary key, so it does not
                    // match null.
                    if (candidate == null && propValue == null) return node;
                    if (candidate != null && propValue != null)
                        {
                        if (candidate.equals(propValue)) return node;
                        }
                    } // endif (node.objName.equals(subObjName))
                } // endif (node.objName != null)
            } // while (iter.hasNext())

        return null;
        }

    //---------------------------------------------------------------------------
    public XMLNode findSubObjectInDepth(String subObjName, String subName)
        {
        XMLNode node, result;

        if (subObjName == null || subName == null) return null;

        int count = size();

        // Direct children are checked before any subtree, so a match among them always wins;
        // failing that, each child's subtree is searched in list order, so a deep match under an
        // earlier child beats a shallower one under a later child.
        for (int k=0; k < count; k++)
            {
            node = get(k);
	        if (subObjName.equals(node.objName) && subName.equals(node.name)) return node;
            }

        for (int k=0; k < count; k++)
            {
            node = get(k);
            result = node.findSubObjectInDepth(subObjName, subName);
            if (result != null) return result;
            }

        return null;
        }

    //---------------------------------------------------------------------------
    public XMLNode findSubObjectInDepth(String subObjName, String propName, String propValue)
        {
        XMLNode node, result;
        if (subObjName == null || propName == null) return null;
        String candidate;

        int count = size();

        for (int k=0; k < count; k++)
            {
            node = get(k);
            if (subObjName.equals(node.objName))
                {
                candidate = node.getProperty(propName);
                // Same null rule as findSubObject: a null propValue matches only a null
                // getProperty result, and a non-null result must equal propValue.
                if (candidate == null && propValue == null) return node;
                if (candidate != null)
                    {
                    if (candidate.equals(propValue)) return node;
                    }
                }
            }

        for (int k=0; k < count; k++)
            {
            node = get(k);
            result = node.findSubObjectInDepth(subObjName, propName, propValue);
            if (result != null) return result;
            }
        return null;
        }

    //---------------------------------------------------------------------------
    public void getSubObjects(String subObjName, ArrayList result, boolean all)
        {
        if (subObjName == null) return;
        if (result == null) return;

        XMLNode node;
        ListIterator iter = subObjects.listIterator();

        while (iter.hasNext())
            {
            node = (XMLNode) iter.next();
            // Matches are appended in pre-order, so a node always precedes its own descendants in
            // result.
            if (subObjName.equals(node.objName)) result.add(node);
            // With all set, the two-argument overload recurses and passes true again, so the whole
            // subtree is searched; with all false only direct children are collected.
            if (all) node.getSubObjects(subObjName, result);
            }
        }

    //---------------------------------------------------------------------------
    public void getSubObjects(String subObjName, ArrayList result)
        {
        getSubObjects(subObjName, result, true);
        }

    //---------------------------------------------------------------------------
    public void getSubObjects(String subObjName, String subName, ArrayList result)
        {
        if (subObjName == null) return;
        if (subName == null) return;
        if (result == null) return;

        XMLNode node;
        ListIterator iter = subObjects.listIterator();

        while (iter.hasNext())
            {
            node = (XMLNode) iter.next();
            if (subObjName.equals(node.objName) &&
                subName.equals(node.name)) result.add(node);
            // Recursion is unconditional, so every level below is searched; result receives nodes
            // in pre-order and is appended to, never cleared.
            node.getSubObjects(subObjName, subName, result);
            }
        }

    //---------------------------------------------------------------------------
    public void getSubObjects(String subObjName, String propName, String propValue, ArrayList result)
        {
        XMLNode node;
        String candidate;

        if (subObjName == null) return;
        if (propName == null) return;
        if (result == null) return;


        ListIterator iter = subObjects.listIterator();
        while (iter.hasNext())
            {
            node = (XMLNode) iter.next();
            if (subObjName.equals(node.objName))
                {
                candidate = node.getProperty(propName);
                // A null propValue collects only nodes whose getProperty result is null; the
                // recursion on the next line runs whether or not this node matched.
                if (candidate == null  && propValue == null) result.add(node);
                else if (candidate != null)
                    if (candidate.equals(propValue)) result.add(node);
                }
            node.getSubObjects(subObjName, propName, propValue, result);
            } // while
        }

    //---------------------------------------------------------------------------
    public void getSubObjectsByAttribute(String subObjName,
                                         String attrName,
                                         ArrayList result)
        {
        if (subObjName == null) return;
        if (attrName == null) return;
        if (result == null) return;

        XMLNode node;
        ListIterator iter = subObjects.listIterator();

        while (iter.hasNext())
            {
            node = (XMLNode) iter.next();
            // containsAttribute looks only at the collection, so a node whose name field is set
            // does not count as having a "name" attribute.
            if (subObjName.equals(node.objName) &&
                node.containsAttribute(attrName)) result.add(node);
            node.getSubObjectsByAttribute(subObjName, attrName, result);
            }
        }

    //---------------------------------------------------------------------------
    public XMLNode[] getSubObjects(ArrayList nodesList)
        {
        XMLNode[] result = null;           //return value
        // null in gives null out; an empty list gives an empty array.
        if (nodesList == null) return result;
        int count = nodesList.size();

        result = new XMLNode[count];
        for (int k = 0; k < count; k ++)
            {
            result[k] = (XMLNode) nodesList.get(k);
            }
        return result;
        }

    //---------------------------------------------------------------------------
    public XMLNode[] getOwnSubObjects(String subObjName)
        {
        if (subObjName == null) return null;
        ArrayList result = new ArrayList();
        int count = size();
        XMLNode node;

        for (int k = 0; k < count; k ++)
            {
            node = get(k);
            // Only direct children are examined, unlike getSubObjects(String), which searches the
            // whole subtree.
            if (node.getObject().equals(subObjName)) result.add(node);
            }
        return getSubObjects(result);
        }

    //---------------------------------------------------------------------------
    public XMLNode[] getSubObjects(String subObjName)
        {
        ArrayList result = new ArrayList();
        // A null tag makes the helper return at once, so the result is an empty array, not null.
        getSubObjects(subObjName, result);
        return getSubObjects(result);
        }

    //---------------------------------------------------------------------------
    public XMLNode[] getSubObjects(String subObjName, String subName)
    {
    ArrayList result = new ArrayList();
    getSubObjects(subObjName, subName, result);
    return getSubObjects(result);
    }

    //---------------------------------------------------------------------------
    public XMLNode[] getSubObjects(String subObjName, String propName, String propValue)
        {
        ArrayList result = new ArrayList();
        getSubObjects(subObjName, propName, propValue, result);
        return getSubObjects(result);
        }

    //---------------------------------------------------------------------------
    public boolean setProperty(String pName, String pValue)
        {
        if (pName == null || pValue == null) return false;
        // Keys are routed in this order: "objectName" sets the tag, "name" sets the name, the
        // node's own tag as a key sets the name while it is still empty, and any other key goes
        // into the collection. A null key or value is refused with false.
        if (pName.equals(OBJECTNAME)) objName = pValue;
        else if (pName.equals(NAME)) name = pValue;
        else if (pName.equals(objName) && (name == null || name.length() == 0))
            {
            // This branch is the only place code is set. For a node with tag item under a parent
            // whose code is "cfg", setProperty("item", "x") sets name to "x" and code to "cfg.x";
            // a parentless node gets "x". Once name is non-empty, the same key is stored as an
            // ordinary attribute.
            name = pValue;
            if (parent != null)
                {
                code = parent.code + "." + pValue;
                }
            else code = pValue;
            }
        else properties.put(pName, pValue);
        return true;
        }

    //---------------------------------------------------------------------------
    public boolean setProperty(String pName, int pValue)
        {
        return setProperty(pName, String.valueOf(pValue));
        }

    //---------------------------------------------------------------------------
    public boolean setProperty(int propId, String propValue)
    {
    // Looks up the key at that position in the collection and writes by name, so the same routing
    // applies; a position with no key yields an empty name.
    String propName = getPropName(propId);
    return setProperty(propName, propValue);
    }

    //---------------------------------------------------------------------------
    public boolean setProperty(int propId, int pValue)
    {
    String propName = getPropName(propId);
    return setProperty(propName, String.valueOf(pValue));
    }

    //---------------------------------------------------------------------------
    public int getPropertiesCount()
        {
        return properties.size();
        }

    //---------------------------------------------------------------------------
    public String getProperty(String prName)
        {
        // Reserved keys come first. A key equal to the tag returns the name unless the collection
        // holds that key itself: with tag item and name x, getProperty("item") gives "x". prName
        // must not be null; the callers in this class check it before calling.
        if (prName.equals(OBJECTNAME)) return objName;
        if (prName.equals(NAME)) return name;
        if (prName.equals(objName) && !properties.containsKey(objName)) return name;
        // An empty collection gives an empty string for every other key.
        if (properties.size() == 0) return "";
        return properties.getStringValue(prName);
        }

    //---------------------------------------------------------------------------
    public String getProperty(int propId)
        {
        // Only the empty-collection case is handled here; other positions go straight to the
        // collection.
        if (properties.size() == 0) return "";
        return properties.getStringValue(propId);
        }

    //---------------------------------------------------------------------------
    public int getPropertyInt(String pName)
        {
        String pValue;
        int k = 0;
        // Returns 0 for a null key, a null value or unparsable text, printing a message to
        // standard output in each case; for an ordinary key an empty collection yields "", which
        // reaches the parse-failure path.
        if (pName == null)
            {
            System.out.println(name + " Property Name is null");
            return k;
            }
        pValue = getProperty(pName);
        if (pValue == null)
            {
            System.out.println(name + " / " + pName + ": Property Value is null");
            return k;
            }
        try {
            k = Integer.parseInt(getProperty(pName));
            } catch (Exception e)
            {
            System.out.println(name + " / " + pName + ": " + e);
            }
        return k;
        }

    //---------------------------------------------------------------------------
    public String getPropName(int i)
        {
        // A missing key is turned into an empty string, so callers never get null from here.
        String key = properties.getKey(i);
        if (key == null) key = "";
        return key;
        }

    //---------------------------------------------------------------------------
    public String getPropValue(int i)
        {
        return properties.getStringValue(i);
        }

    //---------------------------------------------------------------------------
    public NameValueCollection getAttributes()
        {
        return properties;
        }

    //---------------------------------------------------------------------------
    public void setAttributes(NameValueCollection attr)
        {
        // Stores the given collection itself, so later changes made by the caller show in this
        // node.
        properties = attr;
        }

    //---------------------------------------------------------------------------
    public int getAttributesCount()
        {
        return properties.size();
        }

    //---------------------------------------------------------------------------
    public boolean containsAttribute(String attrName)
    {
    // Checks collection keys only; "name", "objectName" and the tag key held in fields are not
    // reported.
    if (attrName == null) return false;
    if (properties.size() == 0) return false;
    return properties.containsKey(attrName);
    }

    //---------------------------------------------------------------------------
    public String getAttributeName(int index)
    {
    // Out-of-range positions give an empty string instead of failing.
    if (index >= 0 && index < properties.size()) return properties.getKey(index);
    return "";
    }

    //---------------------------------------------------------------------------
    public String getAttributeValue(int index)
        {
        if (index >= 0 && index < properties.size())
            {
            return properties.getStringValue(index);
            }
        return "";
        }

    //---------------------------------------------------------------------------
    public float getFloatAttribute(String attrName)
        {
        // Like the other numeric getters: 0 for a null key, a null or empty value, or text that
        // fails to parse, with the failure printed to standard output. Reads go through
        // getProperty, so reserved keys work too.
        float attrValue = 0;
        if (attrName == null) return attrValue;
        String attr = getProperty(attrName);
        if (attr == null || attr.length() == 0) return attrValue;
        try {
            attrValue = Float.parseFloat(attr);
            } catch (Exception e)
            {
            System.out.println(attrName + ", " + attr + "\r\n" + e);
            }
        return attrValue;
        }

    //---------------------------------------------------------------------------
    public double getDoubleAttribute(String attrName)
        {
        double attrValue = 0;
        if (attrName == null) return attrValue;
        String attr = getProperty(attrName);
        if (attr == null || attr.length() == 0) return attrValue;
        try {
            attrValue = Double.parseDouble(attr);
            } catch (Exception e)
            {
            System.out.println(attrName + ", " + attr + "\r\n" + e);
            }
        return attrValue;
        }

    //---------------------------------------------------------------------------
    public long getLongAttribute(String attrName)
        {
        long attrValue = 0;
        if (attrName == null) return attrValue;
        String attr = getProperty(attrName);
        if (attr == null || attr.length() == 0) return attrValue;
        try {
            attrValue = Long.parseLong(attr);
            } catch (Exception e)
            {
            System.out.println(attrName + ", " + attr + "\r\n" + e);
            }
        return attrValue;
        }

    //---------------------------------------------------------------------------
    public int getIntAttribute(String attrName)
        {
        int attrValue = 0;
        if (attrName == null) return attrValue;
        String attr = getProperty(attrName);
        if (attr == null || attr.length() == 0) return attrValue;
        // Parse failures are swallowed without printing, unlike the other numeric getters; "12a"
        // yields 0.
        try {
            attrValue = Integer.parseInt(attr);
            } catch (Exception e)
            {
            }
        return attrValue;
        }

    //---------------------------------------------------------------------------
    public short getShortAttribute(String attrName)
    {
    short attrValue = 0;
    if (attrName == null) return attrValue;
    String attr = getProperty(attrName);
    if (attr == null || attr.length() == 0) return attrValue;
    try {
        attrValue = Short.parseShort(attr);
        } catch (Exception e)
        {
        System.out.println(attrName + ", " + attr + "\r\n" + e);
        }
    return attrValue;
    }

    //---------------------------------------------------------------------------
    public byte getByteAttribute(String attrName)
        {
        byte attrValue = 0;
        if (attrName == null) return attrValue;
        String attr = getProperty(attrName);
        if (attr == null || attr.length() == 0) return attrValue;
        try {
            attrValue = Byte.parseByte(attr);
            } catch (Exception e)
            {
            System.out.println(attrName + ", " + attr + "\r\n" + e);
            }
        return attrValue;
        }

    //---------------------------------------------------------------------------
    public char getCharAttribute(String attrName)
        {
        String attrValue = "";
        if (attrName == null) return (char) 0;
        attrValue = getProperty(attrName);
        if (attrValue == null || attrValue.length() == 0) return (char) 0;
        // Only the first character is returned, so "yes" gives 'y'; a null or empty value gives
        // the zero char.
        return attrValue.charAt(0);
        }

    //---------------------------------------------------------------------------
    public String getStringAttribute(String attrName)
        {
        String attrValue = "";
        if (attrName == null) return attrValue;
        attrValue = getProperty(attrName);
        if (attrValue == null) attrValue = "";
        return attrValue;
        }

    //---------------------------------------------------------------------------
    public boolean getBooleanAttribute(String attrName)
        {
        boolean res = false;
        if (attrName == null) return res;
        String attr = getProperty(attrName);
        if (attr == null) return res;
        // Only "true" in any letter case counts as true; "1" or "yes" give false, matching what
        // setAttribute(String, boolean) writes.
        return attr.equalsIgnoreCase("true");
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, float value)
        {
        // Every typed setter stores String.valueOf text through setProperty, so the same key
        // routing applies and the matching getter parses it back; 1.5f is stored as "1.5".
        setProperty(attrName, String.valueOf(value));
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, double value)
        {
        setProperty(attrName, String.valueOf(value));
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, long value)
        {
        setProperty(attrName, String.valueOf(value));
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, int value)
        {
        setProperty(attrName, String.valueOf(value));
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, short value)
        {
        setProperty(attrName, String.valueOf(value));
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, byte value)
        {
        setProperty(attrName, String.valueOf(value));
        }
    
    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, boolean value)
        {
        // Writes exactly "true" or "false", the forms getBooleanAttribute reads.
        if (value) setProperty(attrName, "true");
        else setProperty(attrName, "false");
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, char value)
        {
        setProperty(attrName, String.valueOf(value));
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, String value)
        {
        // null becomes an empty string so setProperty, which refuses null values, still stores the
        // key.
        if (value == null) value = "";
        setProperty(attrName, value);
        }

    //---------------------------------------------------------------------------
    public void setAttribute(String attrName, Object value)
        {
        // null is stored as empty text; other objects are stored through toString.
        if (value == null) setProperty(attrName, "");
        else setProperty(attrName, value.toString());
        }

    //---------------------------------------------------------------------------
    // Reads tokens from the reader until token 2 (end of input) or until this node is closed.
    public void load (XMLReader xmlReader)
        {
        int rc;

        // loaded lets a parentless node take its tag from the first token of code 3 or 4 only
        // once; later such tokens create children.
        boolean loaded = false;
        StringBuffer sbName = new StringBuffer();
        StringBuffer sbValue = new StringBuffer();
        String tName = "";
        String tValue = "";

        // Every nested load reads from the same reader, so when a child's call returns, this loop
        // resumes with the next token after what the child consumed.
        while ((rc = xmlReader.nextToken(sbName, sbValue)) != 2)
            {
            tName = sbName.toString();
            tValue = sbValue.toString();
            switch (rc)
                {
                // Code 8 adds a child with the token name but does not load it, so the tokens that
                // follow are still handled by this node.
                case 8:
                    child(tName);
                    break;
                // A node with a parent never renames itself here: each such token creates a child
                // that loads recursively until it returns.
                case 3:
                    if (parent == null && !loaded)
                        {
                        loaded = true;
                        objName = tName;
                        }
                    else
                        {
                        XMLNode newNode = child(tName);
                        newNode.load(xmlReader);
                        }
                    break;
                // Handled the same way as code 3; the break inside the branch skips the child
                // creation below.
                case 4:
                    if (parent == null && !loaded)
                        {
                        loaded = true;
                        objName = tName;
                        break;
                        }
                    XMLNode newNode = child(tName);
                    newNode.load(xmlReader);
                    break;
                // Stores the token value as text; a node at level 0 or below keeps reading, while
                // any deeper node returns to its parent's loop.
                case 7:
                    objValue = tValue;
                    if (level <= 0) continue;
                    return;
                // Code 5 is ignored, and codes not listed in the switch are skipped the same way.
                case 5:
                    break;
                // Codes 6 and -1 end this node's load and hand control back to the caller.
                case 6:
                    return;
                case -1:
                    return;
                // Code 9 carries a key and value; "name" is set directly, and other keys take
                // setProperty's routing, so "objectName" renames the node and the tag key can set
                // name and code.
                case 9:
                    if (tName.equals(NAME)) name = tValue;
                    else setProperty(tName, tValue);
                    break;
                } // switch
            } // while
        } // load

    //---------------------------------------------------------------------------
    public void load (String xml)
        {
        if (xml == null) return;
        // A new reader is filled from the string and loaded into this node; existing children and
        // attributes are kept, so loading into a filled node adds to it.
        XMLReader reader = new XMLReader();
        reader.setSource(xml);
        load(reader);
        }

    //---------------------------------------------------------------------------
    public boolean getIndentAttributes()
        {
        return indentAttributes;
        }

    //---------------------------------------------------------------------------
    public void setIndentAttributes(boolean value)
        {
        indentAttributes = value;
        // The flag is pushed down to every descendant so the whole subtree serialises with the
        // same layout.
        for (int k=0, count=size(); k < count; k++)
            {
            get(k).setIndentAttributes(value);
            }
        }

    //---------------------------------------------------------------------------
    public void getXML (StringBuffer xml)
        {
        int propCount;

        // The indent is built from level only once and kept; a level change after the first output
        // does not move this node's text.
        if (indent == null)
            {
            StringBuffer indBuffer = new StringBuffer();
            for (int i=0; i < level; i++) indBuffer.append(INDENT);
            indent = indBuffer.toString();
            }

        if (xml == null) xml = new StringBuffer();
        // The declaration is written only into an empty buffer; nested calls get the buffer the
        // parent has already written to, so it appears once, and a caller passing non-empty text
        // gets none.
        if (xml.length() == 0) xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n\r\n");

        xml.append(indent);
        xml.append("<");
        xml.append(objName);

        // The name field is written first as a name attribute, and only when non-empty.
        if (name != null && name.length() > 0)
            {
            xml.append(' ');
            if (indentAttributes)
                {
                xml.append("\r\n");
                xml.append(indent);
                xml.append(INDENT);
                }
            xml.append("name=\"");
            xml.append(StringService.processQuotes(name));
            xml.append("\"");
            }

        propCount = getPropertiesCount();
        // Collection attributes follow in their stored order, each value passed through
        // StringService.processQuotes.
        for (int k=0; k < propCount; k++)
            {
            xml.append(' ');
            if (indentAttributes)
                {
                xml.append("\r\n");
                xml.append(indent);
                xml.append(INDENT);
                }
            xml.append(getPropName(k));
            xml.append("=\"");
            xml.append(StringService.processQuotes(getPropValue(k)));
            xml.append("\"");
            }

        // With a name or any attribute written and indentAttributes set, the end of the start tag
        // goes on its own line at the tag's indent.
        if (propCount > 0 || name.length() > 0)
            {
            if (indentAttributes)
            	{
                xml.append(" \r\n");
                xml.append(indent);                	
            	}
            }

        // Children take precedence: when there are any, objValue is not written, and the end tag
        // is indented to line up with the start tag.
        if (subObjects.size() > 0)
            {
            xml.append(">\r\n");
            ListIterator iter = subObjects.listIterator();
            while (iter.hasNext())
                {
                XMLNode src = (XMLNode) iter.next();
                src.getXML (xml);
                }
            xml.append(indent);
            xml.append("</");
            xml.append(objName);
            xml.append(">\r\n");
            }
        else
            {
            // Without children, non-empty text gives a start tag, the text with each "<" passed to
            // StringService.replace, and an end tag on one line; otherwise the element closes
            // itself, so a level-2 node with tag item and nothing else writes "    <item/>"
            // followed by CRLF.
            if (objValue != null && objValue.length() > 0)
                {
                xml.append('>');
                if (objValue != null) xml.append(StringService.replace(objValue, "<", "\\<"));
                xml.append("</");
                xml.append(objName);
                xml.append(">\r\n");
                }
            else xml.append("/>\r\n");
            }
        }

    //---------------------------------------------------------------------------
    public String getXML ()
        {
        // A fresh buffer is empty, so this overload always includes the declaration, even for a
        // non-root node.
        StringBuffer xml = new StringBuffer();
        getXML(xml);
        return xml.toString();
        }

    //---------------------------------------------------------------------------
    public void writeXML (BufferedWriter out)
        {
        if (out == null) return;
        // writeXML shares the indent cache with getXML, so whichever runs first fixes it.
        if (indent == null)
            {
            StringBuffer indBuffer = new StringBuffer();
            for (int i=0; i < level; i++) indBuffer.append(INDENT);
            indent = indBuffer.toString();
            }

        // An IOException is rethrown unchecked, so writing stops and the caller sees the failure.
        // The writer is neither flushed nor closed here.
        try {
            // Here the declaration depends on having no parent rather than on an empty output, so
            // only a parentless node writes it.
            if (parent == null) out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n\r\n");

            out.write(indent);
            out.write("<");
            out.write(objName);

            // Unlike getXML, the indentAttributes flag is not consulted: the name and each
            // attribute always go on their own lines.
            if (name.length() > 0)
                {
                out.write(" \r\n");
                out.write(indent);
                out.write(INDENT);
                out.write("name=\"");
                out.write(StringService.processQuotes(name));
                out.write("\"");
                }

            int propCount = getPropertiesCount();
            for (int k=0; k < propCount; k++)
                {
                out.write(" \r\n");
                out.write(indent);
                out.write(INDENT);
                out.write(getPropName(k));
                out.write("=\"");
                out.write(StringService.processQuotes(getPropValue(k)));
                out.write("\"");
                }

            if (propCount > 0 || name.length() > 0)
                {
                out.write(" \r\n");
                out.write(indent);
                }

            // The body follows the same three cases as getXML: children followed by an end tag,
            // non-empty text on one line, or a self-closing tag.
            if (subObjects.size() > 0)
                {
                out.write(">\r\n");
                ListIterator iter = subObjects.listIterator();
                while (iter.hasNext())
                    {
                    XMLNode src = (XMLNode) iter.next();
                    src.writeXML (out);
                    }
                out.write(indent);
                out.write("</");
                out.write(objName);
                out.write(">\r\n");
                }
            else if (objValue != null && objValue.length() > 0)
                {
                out.write(62);
                if (objValue != null) out.write(StringService.replace(objValue, "<", "\\<"));
                out.write("</");
                out.write(objName);
                out.write(">\r\n");
                }
            else out.write("/>\r\n");
            }
            catch (IOException e) {throw new RuntimeException(e);}
        }
}
