/*
 * Callbacks fired by DropDownField: dropped on button clicks, closeDrop otherwise.
 */
package net.lorrelin.jdatapanel.controls;

public interface IDropDownListener
{
  public void dropped();
  public void closeDrop();

}
