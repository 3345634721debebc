package net.lorrelin.rallyadlservice;

/**
 * Keyword LOCAL_FUNCTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LOCAL_FUNCTION extends RallyADLKey
{
	public RallyADLKey_LOCAL_FUNCTION ()
	{
		super ("LOCAL_FUNCTION");
		outKeys = new String[] {";"};
	}
}
