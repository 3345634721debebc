/*
 * Connects with an info string, reports that info, and disconnects.
 */
package net.lorrelin.interfaces;

public interface IDataConnection {
	String getInfo();
	boolean connect(String info);
	void disconnect();
}
