package net.lorrelin.rallyadlservice;

/**
 * Keyword CALL_CMD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CALL_CMD extends RallyADLKey
{
	public RallyADLKey_CALL_CMD ()
	{
		super ("CALL_CMD");
		outKeys = new String[] {";"};
	}
}
