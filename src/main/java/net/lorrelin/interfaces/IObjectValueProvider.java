/*
 * Supplies an Object on request through its one method, getValue.
 */
package net.lorrelin.interfaces;

public interface IObjectValueProvider {
	Object getValue();
}
