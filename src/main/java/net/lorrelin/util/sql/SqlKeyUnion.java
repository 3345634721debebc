/*
 * Builds the UNION key; this constructor assigns no outKeys.
 */
package net.lorrelin.util.sql;

public class SqlKeyUnion extends SqlKey {

public SqlKeyUnion() {
	super(UNION);
}
}
