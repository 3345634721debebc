package net.lorrelin.rallyadlservice;

/**
 * Keyword FIRST_GROUP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FIRST_GROUP extends RallyADLKey
{
	public RallyADLKey_FIRST_GROUP ()
	{
		super ("FIRST_GROUP");
		outKeys = new String[] {";"};
	}
}
