/*
 * WHERE key; outKeys holds five later clauses, GROUP_BY to UNION_ALL.
 */
package net.lorrelin.util.sql;

public class SqlKeyWhere extends SqlKey {

public SqlKeyWhere() {
	super(WHERE);
	outKeys = new String[] { GROUP_BY, HAVING, ORDER_BY, UNION, UNION_ALL };
}
}
