/*
 * Builds the BRACE key; this constructor assigns no outKeys.
 */
package net.lorrelin.util.sql;

public class SqlKeyBrace extends SqlKey {

public SqlKeyBrace() {
	super(BRACE);
}
}
