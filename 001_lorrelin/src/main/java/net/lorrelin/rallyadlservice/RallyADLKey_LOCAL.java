package net.lorrelin.rallyadlservice;

/**
 * Keyword LOCAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LOCAL extends RallyADLKey
{
	public RallyADLKey_LOCAL ()
	{
		super ("LOCAL");
		outKeys = new String[] {";"};
	}
}
