/*
 * Holds clipboard items on a stack that is created on first add, so the most recently added item
 * is returned and removed first.
 */
package net.lorrelin.appmanager;

import java.util.Stack;

public class Clipboard {
	protected Stack stack;
	
	public void addToClipboard(Object data, String objectType) {
		if(stack == null)
			stack = new Stack();
		stack.push(data);
	}
	
	public Object getFromClipboard() {
		if(stack != null && !stack.isEmpty()) {
			return stack.pop();
		}
		return null;
	}
	
	public void clear() {
		if(stack != null)
			stack.clear();
	}
	
}
