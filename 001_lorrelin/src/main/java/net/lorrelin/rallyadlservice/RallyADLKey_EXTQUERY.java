package net.lorrelin.rallyadlservice;

/**
 * Keyword EXTQUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXTQUERY extends RallyADLKey
{
	public RallyADLKey_EXTQUERY ()
	{
		super ("EXTQUERY");
		outKeys = new String[] {";"};
	}
}
