/*
 * Creates panel objects from a type given as an int code or a name.
 */
package net.lorrelin.jdatapanel;

public interface IFactory {
	JDataPanelObject create(int type);
	JDataPanelObject create(String type);
}
