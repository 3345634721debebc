package net.lorrelin.util.swing;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

import net.lorrelin.util.NameValueCollection;

/**
 * This is a help class that manages the Data for a JTList
 * and enables the list to handle data pairs in the same
 * way as a dictionary handles its entries.
 */
public class JListDataModel extends AbstractListModel {

/**
 * Rows shown by the list are the keys. Values are reached only through getValue.
 */
protected NameValueCollection listData;

public int getSize() {
	return listData.size();
	}

public Object getElementAt(int index) {
	return listData.getKey(index);
	}

public Object getValue(int index) {
	return listData.get(index);
	}

  /** Get the value associated with "key"
   * @param 	key the key to search for
   * @return 	the associated value or null
   */
public Object getValue(String key) {
	return listData.get(key);
	}

  /** Get the key associated with a value
   * @param 	object the value to reverse search
   * @return 	the associated key or null
   */
public String getKey(Object object) {
	return listData.getKeyByValue(object);
	}

  /** add a key with no value using a single element
   * @param 	element
   * @return 	void
   */
public void addElement(Object element) {
	// The key is the element's text and the value is null. A null element throws
	// NullPointerException.
	listData.put(element.toString(),null);
	int n = listData.size();
	fireIntervalAdded(this,n-1,n-1);
	}

  /** add a key, value pair
   * @param 	key
   * @param 	value
   * @return 	void
   */
public void addElement(String key, String value) {
	int old = listData.size();
	listData.put(key, value);
	int n = listData.size();
	if (n > old)
		fireIntervalAdded(this,n-1,n-1);
	}

public void clear() {
	// The size is taken before clearing so the removal event still covers the old rows.
	int n = listData.size();
	listData.clear();
	if (n > 0)
		fireIntervalRemoved(this,0,n-1);
	}

  /** Check if the list contains an element
   * @param 	element the key to check
   * @return 	true if exists else false
   */
public boolean contains(Object element) {
	// Matches by the element's text against keys, not values. A null element throws
	// NullPointerException.
	return listData.containsKey(element.toString());
	}


public JListDataModel() {
	super();
	listData = new NameValueCollection();
	}


public JListDataModel(ArrayList list) {
	super();
	listData = new NameValueCollection(list);
	}


/**
 * A new NameValueCollection is built from the one given rather than keeping the argument itself.
 */
public JListDataModel(NameValueCollection names) {
	super();
	listData = new NameValueCollection(names);
	}





}
