/*
 * Told when a panel object's property is set, with string, int or boolean overloads.
 */
package net.lorrelin.jdatapanel;

public interface IJDataPanelPropertyListener {
	void propertySet(JDataPanelObject source, String property, String value);
	void propertySet(JDataPanelObject source, String property, int value);
	void propertySet(JDataPanelObject source, String property, boolean value);
}
