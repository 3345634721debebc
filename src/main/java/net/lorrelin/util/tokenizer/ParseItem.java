package net.lorrelin.util.tokenizer;

import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.util.xml.XMLNode;

/**
 * Base class that represents a node
 * in the tokenized tree.
 * Enable a token parsing structure where
 * a defined keyword enables the parser
 * to know how to interpret the following
 * token stream.
 * This base class implements all common
 * structures for the
 * majority of derived uses
 * It can be extended to add functionality
 * to an entire class or individual
 * objects (declared by key derivations)
 * within the class
 */
public class ParseItem {

/**
 * Element name used for every node produced by toXML.
 */
public static String XMLOBJECT = "ParseItem";

	// Map that maintains the hierachy allowing
	// Up down and across navigation


public ParseKey key;
public ParseItem parent;
public ArrayList subItems;
public int level;
public boolean flatBuild;

	// Token that is stored in the structure
public Token token;


  /** Factory method
   * The derived class to creates ParseItem derived
   * structures.
   * The class is encompassed in the Token type
   * @param token (Token)
   * @return (ParseItem) the Instantiated ParseItem
   */public ParseItem factory(Token token){
	return new ParseItem(token);
	}

  /** Add a ParseItem to the hierarchy
   * @param item (ParseItem)
   * @return (ParseItem) the Instantiated ParseItem
   */public ParseItem add(ParseItem item){
	// Sets the parent and the level for the item's whole subtree. The item is not removed from any
	// earlier parent's subItems.
	if (item == null) return item;
	item.parent = this;
	item.setLevel(this.level+1);
	if (subItems == null) subItems = new ArrayList();
	subItems.add(item);
	return item;
	}

  /** Remove a ParseItem from the hierarchy
   * @param item (ParseItem)
   * @return (void)
   */public void remove(ParseItem item){
	if (item == null) return;
	// The parent link is cleared even when the item is not a child of this one. The level is not
	// reset.
	item.parent = null;
	if (subItems == null) return;
	subItems.remove(item);
	}

  /** Set the level of a ParseItem in the hierarchy
   * @param level (int) the new Level to set
   * @return (void)
   * This moves an item and its entire heirachy
   * to the new level.
   * EG Increments if level > old level
   * Decrements if level < old level
   * This requires that all sublevels be
   * incremented or decremented as well
   */public void setLevel(int level){
	this.level = level;
	if (subItems == null) return;
	int i,n,l1;
	ParseItem item;
	// Example: setLevel(2) gives children level 3 and grandchildren level 4.
	l1 = ++level;
	n = subItems.size();
	for (i = 0; i<n; i++){
		item = getSubItem(i);
		item.setLevel(l1);
		}
	return;
   	}

  /** add a list of ParseItem's to the
   *  hierarchy in the given order
   *
   * @param items (ArrayList)
   * @return (void)
   */public void add(ArrayList items){
	if (items == null) return;
	int i,n;
	n = items.size();
	for (i=0;i<n;i++){
		add((ParseItem)items.get(i));
		}
	return;
	}

  /** Build a new ParseItem based on the gross
   * token given, then add it to the hierarchy.
   *
   * @param token (Token) the token to add
   * @return (ParseItem) the added ParseItem
   */public ParseItem add(Token token){
	ParseItem item = null;
	if (token == null) return item;
	// Goes through factory so that subclasses get their own ParseItem type.
	item = factory(token);
	return add(item);
	}


  /** Use to check the number of ParseItem's
   * in the sublevel of this one
   *
   * @param none
   * @return ( int )
   */public int size(){
	// Returns -1 when no child was ever added, but 0 once all children are removed. Loops bounded
	// by size() simply do not run for -1.
	if (subItems == null) return -1;
	return subItems.size();
	}


  /** return the position of the ParseItem in the
   * subItem list
   *
   * @param item (ParseItem)
   * @return ( int ) -1 if not found
   */public int indexOf(ParseItem item){
	if (subItems == null) return -1;
	return subItems.indexOf(item);
	}


  /** return the child ParseItem with a given index
   *
   * @param idx ( int )
   * @return ( ParseItem ) null if index out of bounds
   */public ParseItem getSubItem(int idx){
	ParseItem item = null;
	if (subItems == null) return item;
	// An index outside the list returns null instead of throwing.
	if ((idx < 0) || (idx >= subItems.size()) ) return item;
	return (ParseItem)subItems.get(idx);
	}

  /** return the top ParseItem of the hierarchy
   *
   * @param none
   * @return ( ParseItem ) this one if it has no parent
   */public ParseItem getRootItem(){
	ParseItem item = this;
	while (item.parent != null) item = item.parent;
	return item;
	}

  /** return the child ParseItem Array
   *
   * @param none
   * @return ( ArrayList )
   */public ArrayList getSubItems(){
	return subItems;
	}

  /** set the key which represents
   * the ParseItem. The key can be null
   * for elements with no larger structure
   *
   * @param key (ParseKey)
   * @return (void)
   */public void setKey(ParseKey key){
	this.key = key;
	}

  /** get the text to represent the ParseItem.
   *
   * @param none
   * @return (String)
   */public String getText(){
	if (token != null) return token.getText();
	return "";
	}

  /** set the text to the given value which can
   * help in code re-write operations.
   *
   * @param text (String)
   * @return (void)
   */public void setText(String text){
	if (token != null) token.setText(text);
	return;
	}


  /** check if the ParseItem's text matches
   * any case of the given string.
   *
   * @param text (String)
   * @return (boolean) if matches
   */public boolean matches(String text) {
	// Compares the stored text ignoring case. equals(String) below is case-sensitive.
	if ( (text == null) || (token == null) ) return false;
	if (token.equalsIgnoreCase(text)) return true;
	return false;
	}

  /** check if the ParseItem's text
   * equals exactly the given string.
   *
   * @param text (String)
   * @return (boolean) if matches
   */public boolean equals(String text) {
	// This is an overload, not Object.equals, so collections still use identity.
	if ( (token == null) || (text == null) ) return false;
	return token.equals(text);
	}

/**
 * The flag is pushed down through the whole subtree.
 */
public void setFlatBuild(boolean mode){
	flatBuild = mode;
	if (subItems == null) return;
	ListIterator li = subItems.listIterator();
	while (li.hasNext()){
		ParseItem item = (ParseItem)li.next();
		item.setFlatBuild(mode);
		}
	return;
	}


/**
 * Output comes only from the key. An item without a key builds an empty string.
 */
protected void build(StringBuffer buffer) {
	if (key != null) {
		key.build(this,buffer);
		}
	return;
	}

public String toString() {
	StringBuffer buffer = new StringBuffer();
	build(buffer);
	return buffer.toString();
	}

  /** Get a XMLnode representation of this item
   * and its subItems.
   *
   * @param none
   * @return (XMLNode)
   */public XMLNode toXML() {

	XMLNode node = new XMLNode(XMLOBJECT);
	// Uses getText, so quoted tokens keep their quote characters in the name.
	node.setName(getText());
	int i,n;
	n = size();
	for (i=0;i<n;i++){
		node.add(getSubItem(i).toXML());
		}
	return node;
	}


public String debug() {
	if (token == null) return "Null Token";
	return token.toString();
	}

private final void initDefaults() {
	flatBuild = false;
	}

public ParseItem() {
	super();
	initDefaults();
	level = 0;
	parent = null;
	key = null;
	token = null;
	subItems = null;
	}

public ParseItem(Token token) {
	super();
	initDefaults();
	level = 0;
	parent = null;
	key = null;
	this.token = token;
	subItems = null;
	}


}  // end ParseItem
