/*
 * GROUP_BY key; outKeys holds HAVING, ORDER_BY, UNION, UNION_ALL.
 */
package net.lorrelin.util.sql;

public class SqlKeyGroupBy extends SqlKey {

public SqlKeyGroupBy() {
	super(GROUP_BY);
	outKeys = new String[] { HAVING, ORDER_BY, UNION, UNION_ALL };
}
}
