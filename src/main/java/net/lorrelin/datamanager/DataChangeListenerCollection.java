/*
 * Keeps the change listeners of one DataStore and tells each of them when a row field is set. The
 * value is passed on as text. The list is created on the first add, and null or duplicate
 * listeners are skipped.
 */
package net.lorrelin.datamanager;

import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.interfaces.IDataChangeListener;

public class DataChangeListenerCollection {

  /**
   * Parent store, used only to turn a field index into its field name.
   */
  protected DataStore data;
  /**
   * Stays null until the first listener is added, which is why each method checks it first.
   */
  protected ArrayList listeners;

  //----------------------------------------------------------------
  public DataChangeListenerCollection(DataStore parentDS) {
    data = parentDS;
    listeners = null;
  } //constructor

  //----------------------------------------------------------------
  public void add(IDataChangeListener candidate) {
    if (candidate == null) {
      return;
    }
    if (listeners == null) {
      listeners = new ArrayList();
    }
    if (!listeners.contains(candidate)) {
      listeners.add(candidate);
    }
  } //method

  //----------------------------------------------------------------
  public void remove(IDataChangeListener candidate) {
    if (candidate == null) {
      return;
    }
    if (listeners == null) {
      return;
    }
    if (listeners.contains(candidate)) {
      listeners.remove(candidate);
    }
  } //method

  //----------------------------------------------------------------
  public void notifyListeners(DataStoreRow dsRow, String field, Object value) {
    // dsRow is required as an additional parameter. DataStoreRow has DataStore reference,
    // not vice versa.
    if (listeners == null) {
      return;
    }
    ListIterator iter = listeners.listIterator();
    String valueText;
    // A null value is sent as an empty string, so listeners cannot tell null apart from "".
    if (value != null) {
      valueText = value.toString();
    } else {
      valueText = "";
    }
    while (iter.hasNext()) {
      IDataChangeListener candidate = (IDataChangeListener)iter.next();
      // Listeners are called in the order they were added.
      candidate.itemSet(dsRow, field, valueText);
    }
  } //notifyListeners

  //----------------------------------------------------------------
  public void notifyListeners(DataStoreRow dsRow, int field, Object value) {
    // dsRow is required as an additional parameter. DataStoreRow has DataStore reference,
    // not vice versa.
    String fieldName = (data.fields.get(field)).name;
    // Passes the resolved name on, so listeners always receive field names, never indices.
    notifyListeners(dsRow, fieldName, value);
  } //notifyListeners

} //class
