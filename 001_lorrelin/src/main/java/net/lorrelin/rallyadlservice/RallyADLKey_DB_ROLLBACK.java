package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_ROLLBACK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_ROLLBACK extends RallyADLKey
{
	public RallyADLKey_DB_ROLLBACK ()
	{
		super ("DB_ROLLBACK");
		outKeys = new String[] {";"};
	}
}
