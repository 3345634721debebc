/*
 * Declares an empty class with no fields or methods.
 */
package net.lorrelin.jdatapanel;

public class JDataPanelFilter {
}
