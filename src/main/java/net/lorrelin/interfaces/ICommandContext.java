/*
 * Marker type with no members; JDataPanel implements it to serve as command context.
 */
package net.lorrelin.interfaces;

public interface ICommandContext {
}
