/*
 * Supplies a boolean on request through its one method, getValue.
 */
package net.lorrelin.interfaces;

public interface IBooleanValueProvider {
	boolean getValue();
}
