/*
 * Declares a data store that takes arguments and conditions, retrieves and updates rows (either
 * may throw DataStoreException), and adds, deletes, includes or reads rows by number.
 */
package net.lorrelin.interfaces;

import net.lorrelin.datamanager.DataStoreException;

public interface IDataStore {
	int getFieldIndex(String fieldName);
	void setArgument(String name, Object value);
	void resetConditions();
	void setCondition(String name, Object value);
	int getRowCount();
	int retrieve() throws DataStoreException;
	int update() throws DataStoreException;
	boolean isValidRow(int rowNum);
	IDataStoreRow getRow(int rowNum);
	int addRow();
	boolean delete(IDataStoreRow row);
	void include(IDataStoreRow row);
}
