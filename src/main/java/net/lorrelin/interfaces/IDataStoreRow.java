/*
 * A row whose columns are read by index or name and which carries a numeric row state.
 */
package net.lorrelin.interfaces;

public interface IDataStoreRow {
	int size();
	int getRowState();
	void setRowState(int rowState);
	String getFieldName(int index);
	Object get(int column);
	Object get(String columnName);
	boolean set(String columnName, Object value);
}
