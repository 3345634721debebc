/*
 * Declares one action, calculate, taking no arguments and returning nothing.
 */
package net.lorrelin.interfaces;

public interface ICalculator {
	void calculate();
}
