package net.lorrelin.rallyadlservice;

/**
 * Keyword EXECUTE_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXECUTE_QUERY extends RallyADLKey
{
	public RallyADLKey_EXECUTE_QUERY ()
	{
		super ("EXECUTE_QUERY");
		outKeys = new String[] {";"};
	}
}
