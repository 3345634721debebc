/*
 * HAVING key; outKeys holds ORDER_BY, UNION and UNION_ALL.
 */
package net.lorrelin.util.sql;

public class SqlKeyHaving extends SqlKey {

public SqlKeyHaving() {
	super(HAVING);
	outKeys = new String[] { ORDER_BY, UNION, UNION_ALL };
}
}
