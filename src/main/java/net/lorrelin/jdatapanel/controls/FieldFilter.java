/*
 * Abstract key-listener base sharing a formatted-field reference and a text field; insertChar is
 * empty.
 */
package net.lorrelin.jdatapanel.controls;

import java.awt.event.KeyListener;

import javax.swing.JTextField;

public abstract class FieldFilter implements KeyListener
{
  protected IFormattedField formatField;
  protected JTextField field;

  public void insertChar(char c , int key)
  {

  }

}
