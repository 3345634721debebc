/*
 * Declares one method through which callers ask an implementer for an int value.
 */
package net.lorrelin.interfaces;

public interface IIntValueProvider {
	int getValue();
}
