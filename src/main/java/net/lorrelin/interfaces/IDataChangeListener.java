/*
 * Told of each field value set on a data store row, with the field's name.
 */
package net.lorrelin.interfaces;

public interface IDataChangeListener {
	void itemSet(IDataStoreRow row, String fieldName, String value);
}
