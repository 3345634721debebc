package net.lorrelin.rallyadlservice;

/**
 * Keyword SELECT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SELECT extends RallyADLKey
{
	public RallyADLKey_SELECT ()
	{
		super ("SELECT");
		outKeys = new String[] {";"};
	}
}
