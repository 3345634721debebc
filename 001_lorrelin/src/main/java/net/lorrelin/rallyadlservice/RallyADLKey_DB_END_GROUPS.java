package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_END_GROUPS: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_END_GROUPS extends RallyADLKey
{
	public RallyADLKey_DB_END_GROUPS ()
	{
		super ("DB_END_GROUPS");
		outKeys = new String[] {";"};
	}
}
