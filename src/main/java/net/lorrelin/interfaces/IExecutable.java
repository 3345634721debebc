/*
 * Performs a named action for a Swing ActionEvent and returns a boolean result.
 */
package net.lorrelin.interfaces;

import java.awt.event.ActionEvent;

public interface IExecutable {
	boolean performAction(String actionName, ActionEvent event);
}
