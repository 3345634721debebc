package net.lorrelin.rallyadlservice;

/**
 * Keyword RESUME: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RESUME extends RallyADLKey
{
	public RallyADLKey_RESUME ()
	{
		super ("RESUME");
		outKeys = new String[] {";"};
	}
}
