/*
 * Holds clipped objects last-in, first-out in a stack created on the first add; getFromClipboard
 * removes what it returns, and the name argument is not stored.
 */
package net.lorrelin.appmanager;

import java.util.Stack;

public class Clipboard {

  protected Stack stack;

  public void addToClipboard(Object obj, String name) {
    if (stack == null) 
      stack = new Stack();
    stack.push(obj);
    return;
  }

  public Object getFromClipboard() {
    if (stack != null && !stack.isEmpty())
      return stack.pop();
    return null;
  }

  public void clear() {
    if (stack != null)
      stack.clear();
  }
}
