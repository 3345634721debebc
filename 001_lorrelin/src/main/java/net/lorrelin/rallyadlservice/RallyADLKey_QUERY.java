package net.lorrelin.rallyadlservice;

/**
 * Keyword QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_QUERY extends RallyADLKey
{
	public RallyADLKey_QUERY ()
	{
		super ("QUERY");
		outKeys = new String[] {";"};
	}
}
