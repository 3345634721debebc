package net.lorrelin.rallyadlservice;

/**
 * Keyword PPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PPREV extends RallyADLKey
{
	public RallyADLKey_PPREV ()
	{
		super ("PPREV");
		outKeys = new String[] {";"};
	}
}
