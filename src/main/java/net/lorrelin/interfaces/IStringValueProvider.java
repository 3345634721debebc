/*
 * Supplies a String on request through its one method, getValue.
 */
package net.lorrelin.interfaces;

public interface IStringValueProvider {
	String getValue();
}
