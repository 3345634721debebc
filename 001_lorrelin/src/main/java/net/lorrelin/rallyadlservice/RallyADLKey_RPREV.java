package net.lorrelin.rallyadlservice;

/**
 * Keyword RPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RPREV extends RallyADLKey
{
	public RallyADLKey_RPREV ()
	{
		super ("RPREV");
		outKeys = new String[] {";"};
	}
}
