/*
 * Opens data stores by name, optionally creating them, then closes them and commits.
 */
package net.lorrelin.interfaces;

public interface IDataManager {
	IDataStore getDataStore(String name, boolean create);
	void closeDataStore(IDataStore ds);
	void commit();
}
