package net.lorrelin.rallyadlservice;

/**
 * Keyword LAST_GROUP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LAST_GROUP extends RallyADLKey
{
	public RallyADLKey_LAST_GROUP ()
	{
		super ("LAST_GROUP");
		outKeys = new String[] {";"};
	}
}
