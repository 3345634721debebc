package net.lorrelin.rallyadlservice;

/**
 * Keyword ERROR: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_ERROR extends RallyADLKey
{
	public RallyADLKey_ERROR ()
	{
		super ("ERROR");
		outKeys = new String[] {";"};
	}
}
