/*
 * ORDER_BY key; outKeys holds only UNION and UNION_ALL.
 */
package net.lorrelin.util.sql;

public class SqlKeyOrderBy extends SqlKey {

public SqlKeyOrderBy() {
	super(ORDER_BY);
	outKeys = new String[] { UNION, UNION_ALL };
}
}
