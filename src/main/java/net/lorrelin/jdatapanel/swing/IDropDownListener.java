/*
 * Callbacks from DropDownField: dropped for button clicks, closeDrop for other clicks.
 */
package net.lorrelin.jdatapanel.swing;

public interface IDropDownListener {
  public void dropped();
  public void closeDrop();
}
