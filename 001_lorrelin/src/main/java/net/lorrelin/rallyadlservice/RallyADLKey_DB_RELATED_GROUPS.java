package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_RELATED_GROUPS: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_RELATED_GROUPS extends RallyADLKey
{
	public RallyADLKey_DB_RELATED_GROUPS ()
	{
		super ("DB_RELATED_GROUPS");
		outKeys = new String[] {";"};
	}
}
