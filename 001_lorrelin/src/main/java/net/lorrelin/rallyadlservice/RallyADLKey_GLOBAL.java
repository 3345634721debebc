package net.lorrelin.rallyadlservice;

/**
 * Keyword GLOBAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_GLOBAL extends RallyADLKey
{
	public RallyADLKey_GLOBAL ()
	{
		super ("GLOBAL");
		outKeys = new String[] {";"};
	}
}
