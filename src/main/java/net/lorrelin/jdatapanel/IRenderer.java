/*
 * Draws panel objects and reports the rendering size and border dimensions.
 */
package net.lorrelin.jdatapanel;

public interface IRenderer {
	void show(JDataPanelObject object);
	int getRenderingWidth();
	int getRenderingHeight();
	int getBorderWidth(int border);
	int getBorderHeight(int border);
}
