/*
 * Named argument values with size, clearing, key enumeration, get and set.
 */
package net.lorrelin.interfaces;

import java.util.Enumeration;

public interface IDataStoreArguments {
	int size();
	void clear();
	Enumeration keys();
	Object get(String name);
	void set(String name, Object value);
}
