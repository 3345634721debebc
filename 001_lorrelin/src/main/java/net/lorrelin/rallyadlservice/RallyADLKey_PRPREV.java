package net.lorrelin.rallyadlservice;

/**
 * Keyword PRPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PRPREV extends RallyADLKey
{
	public RallyADLKey_PRPREV ()
	{
		super ("PRPREV");
		outKeys = new String[] {";"};
	}
}
