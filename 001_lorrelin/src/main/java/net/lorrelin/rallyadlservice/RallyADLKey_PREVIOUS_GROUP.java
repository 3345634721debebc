package net.lorrelin.rallyadlservice;

/**
 * Keyword PREVIOUS_GROUP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PREVIOUS_GROUP extends RallyADLKey
{
	public RallyADLKey_PREVIOUS_GROUP ()
	{
		super ("PREVIOUS_GROUP");
		outKeys = new String[] {";"};
	}
}
