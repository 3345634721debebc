package net.lorrelin.rallyadlservice;

/**
 * Keyword DELETE_LOGICAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DELETE_LOGICAL extends RallyADLKey
{
	public RallyADLKey_DELETE_LOGICAL ()
	{
		super ("DELETE_LOGICAL");
		outKeys = new String[] {";"};
	}
}
