package net.lorrelin.rallyadlservice;

/**
 * Keyword INSERT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSERT extends RallyADLKey
{
	public RallyADLKey_INSERT ()
	{
		super ("INSERT");
		outKeys = new String[] {";"};
	}
}
