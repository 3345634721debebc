package net.lorrelin.rallyadlservice;

/**
 * Keyword EXTEND_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXTEND_QUERY extends RallyADLKey
{
	public RallyADLKey_EXTEND_QUERY ()
	{
		super ("EXTEND_QUERY");
		outKeys = new String[] {";"};
	}
}
