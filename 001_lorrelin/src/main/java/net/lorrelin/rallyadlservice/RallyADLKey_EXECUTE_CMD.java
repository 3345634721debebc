package net.lorrelin.rallyadlservice;

/**
 * Keyword EXECUTE_CMD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXECUTE_CMD extends RallyADLKey
{
	public RallyADLKey_EXECUTE_CMD ()
	{
		super ("EXECUTE_CMD");
		outKeys = new String[] {";"};
	}
}
