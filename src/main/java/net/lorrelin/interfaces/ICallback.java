/*
 * Receives a CallbackSet through callback, the one method implementers must provide.
 */
package net.lorrelin.interfaces;

import net.lorrelin.appmanager.CallbackSet;

public interface ICallback {
	void callback(CallbackSet cs);
}
