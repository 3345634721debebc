package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_FAILURE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_FAILURE extends RallyADLKey
{
	public RallyADLKey_SET_FAILURE ()
	{
		super ("SET_FAILURE");
		outKeys = new String[] {";"};
	}
}
