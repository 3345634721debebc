/*
 * Declares a group of panel objects with list-style access and insertion, plus its name, type,
 * visibility, model, renderer, enclosing group, relative and instance positions, and style.
 */
package net.lorrelin.jdatapanel;

public interface IJDataPanelGroup {
	int size();
	boolean contains(JDataPanelObject obj);
	int indexOf(JDataPanelObject obj);
	JDataPanelObject get(int index);
	JDataPanelObject add(JDataPanelObject obj);
	JDataPanelObject add(int index, JDataPanelObject obj);
	JDataPanelObject remove(int index);
	JDataPanelObject remove(JDataPanelObject obj);
	String getName();
	int getType();
	boolean getVisible();
	JDataPanelModel getModel();
	void setModel(JDataPanelModel model);
	IRenderer getRenderer();
	IJDataPanelGroup getContainer();
	int getRelativeX();
	int getRelativeY();
	int getInstanceX();
	int getInstanceY();
	int getStyle();
	void setStyle(int style);
}
