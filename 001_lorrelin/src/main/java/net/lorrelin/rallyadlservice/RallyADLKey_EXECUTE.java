package net.lorrelin.rallyadlservice;

/**
 * Keyword EXECUTE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXECUTE extends RallyADLKey
{
	public RallyADLKey_EXECUTE ()
	{
		super ("EXECUTE");
		outKeys = new String[] {";"};
	}
}
