package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_TRACE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_TRACE extends RallyADLKey
{
	public RallyADLKey_SET_TRACE ()
	{
		super ("SET_TRACE");
		outKeys = new String[] {";"};
	}
}
