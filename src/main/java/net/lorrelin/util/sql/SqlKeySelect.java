/*
 * SELECT key; FROM is the only entry in outKeys.
 */
package net.lorrelin.util.sql;

public class SqlKeySelect extends SqlKey {

public SqlKeySelect() {
	super(SELECT);
	outKeys = new String[] { FROM };
}
}
