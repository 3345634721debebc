/*
 * FROM key; outKeys holds six later clauses, WHERE to UNION_ALL.
 */
package net.lorrelin.util.sql;

public class SqlKeyFrom extends SqlKey {

public SqlKeyFrom() {
	super(FROM);
	outKeys = new String[] { WHERE, GROUP_BY, HAVING, ORDER_BY, UNION, UNION_ALL };
}
}
