/*
 * Builds the SQPARANTHESE key; this constructor assigns no outKeys.
 */
package net.lorrelin.util.sql;

public class SqlKeySqParanthese extends SqlKey {

public SqlKeySqParanthese() {
	super(SQPARANTHESE);
}
}
