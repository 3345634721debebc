/*
 * Builds the PARANTHESE key; this constructor assigns no outKeys.
 */
package net.lorrelin.util.sql;

public class SqlKeyParanthese extends SqlKey {

public SqlKeyParanthese() {
	super(PARANTHESE);
}
}
