/*
 * Builds the UNION_ALL key; this constructor assigns no outKeys.
 */
package net.lorrelin.util.sql;

public class SqlKeyUnionAll extends SqlKey {

public SqlKeyUnionAll() {
	super(UNION_ALL);
}
}
