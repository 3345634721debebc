package net.lorrelin.rallyadlservice;

/**
 * Keyword FORCE_OUTPUT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FORCE_OUTPUT extends RallyADLKey
{
	public RallyADLKey_FORCE_OUTPUT ()
	{
		super ("FORCE_OUTPUT");
		outKeys = new String[] {";"};
	}
}
