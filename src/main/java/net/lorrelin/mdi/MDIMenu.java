/*
 * Menu that keeps a reference to an owning window, supplied through setParent.
 */
package net.lorrelin.mdi;

import javax.swing.JMenu;

public class MDIMenu extends JMenu
{
  protected MDIWindow parentWindow;

  public MDIMenu( )
  {
  } // MDIMenu

  public void setParent( MDIWindow window )
  {
    parentWindow = window;
  } // setParent
} // MDIMenu class
