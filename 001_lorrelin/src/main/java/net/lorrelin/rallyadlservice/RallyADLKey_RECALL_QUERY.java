package net.lorrelin.rallyadlservice;

/**
 * Keyword RECALL_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RECALL_QUERY extends RallyADLKey
{
	public RallyADLKey_RECALL_QUERY ()
	{
		super ("RECALL_QUERY");
		outKeys = new String[] {";"};
	}
}
