package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_QUERY extends RallyADLKey
{
	public RallyADLKey_SET_QUERY ()
	{
		super ("SET_QUERY");
		outKeys = new String[] {";"};
	}
}
