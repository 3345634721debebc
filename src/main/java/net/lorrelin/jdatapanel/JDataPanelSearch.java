/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package net.lorrelin.jdatapanel;

public class JDataPanelSearch
{
}
