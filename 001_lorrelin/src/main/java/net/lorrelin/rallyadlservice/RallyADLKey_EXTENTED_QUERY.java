package net.lorrelin.rallyadlservice;

/**
 * Keyword EXTENTED_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXTENTED_QUERY extends RallyADLKey
{
	public RallyADLKey_EXTENTED_QUERY ()
	{
		super ("EXTENTED_QUERY");
		outKeys = new String[] {";"};
	}
}
