package net.lorrelin.rallyadlservice;

/**
 * Keyword FORK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FORK extends RallyADLKey
{
	public RallyADLKey_FORK ()
	{
		super ("FORK");
		outKeys = new String[] {";"};
	}
}
