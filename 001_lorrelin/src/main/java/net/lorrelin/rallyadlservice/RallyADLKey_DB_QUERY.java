package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_QUERY extends RallyADLKey
{
	public RallyADLKey_DB_QUERY ()
	{
		super ("DB_QUERY");
		outKeys = new String[] {";"};
	}
}
