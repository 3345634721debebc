package net.lorrelin.rallyadlservice;

/**
 * Keyword NEXT_GROUP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_NEXT_GROUP extends RallyADLKey
{
	public RallyADLKey_NEXT_GROUP ()
	{
		super ("NEXT_GROUP");
		outKeys = new String[] {";"};
	}
}
