/*
 * Supplies a combo box with items held as name/value pairs in a NameValueCollection. The names are
 * what the box displays, and values are looked up by position or by name, with a reverse lookup
 * from a value to its name. Each add or clear fires the matching interval event so an attached
 * combo box refreshes.
 */
package net.lorrelin.jdatapanel.edit;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

import net.lorrelin.util.NameValueCollection;

public class JComboBoxData extends DefaultComboBoxModel {
    /** storage of values for combobox */
    protected NameValueCollection listData;        // store list data

    public JComboBoxData() {
        super();
        listData = new NameValueCollection();
    }

    public JComboBoxData(ArrayList al) {
        super();
        listData = new NameValueCollection(al);
    }

    public JComboBoxData(NameValueCollection listData) {
        super();
        this.listData = new NameValueCollection(listData);
    }

    public int getSize() {
        return listData.size();
    }

    public Object getElementAt(int index) {
        return listData.getKey(index);
    }

    public Object getValue(int index) {
        return listData.get(index);
    }

    public Object getValue(String key) {
        return listData.get(key);
    }

    public String getKey(Object value) {
        return listData.getKeyByValue(value);
    }

    public void addElement(Object anElement) {
        // Only the item's toString() text is kept, as a name with a null value.
        listData.put(anElement.toString(), null);
        int index = listData.size();
        // The new row is at size-1. After a third add, for example, the range reported runs from 2
        // to 2.
        fireIntervalAdded(this, index - 1, index - 1);
    }

    public void addElement(String element, String value) {
        listData.put(element, value);
        int index = listData.size();
        fireIntervalAdded(this, index - 1, index - 1);
    }

    public void clear() {
        // The size is read before clearing because the event must span the old rows: with five
        // entries it reports 0 to 4, and an empty list fires nothing.
        int index = listData.size();
        listData.clear();
        if (index > 0)
            fireIntervalRemoved(this, 0, index - 1);
    }

    public boolean contains(Object elem) {
        return listData.containsKey(elem.toString());
    }
}
