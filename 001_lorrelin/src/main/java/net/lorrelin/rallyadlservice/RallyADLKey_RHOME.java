package net.lorrelin.rallyadlservice;

/**
 * Keyword RHOME: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RHOME extends RallyADLKey
{
	public RallyADLKey_RHOME ()
	{
		super ("RHOME");
		outKeys = new String[] {";"};
	}
}
