package net.lorrelin.rallyadlservice;

/**
 * Keyword UPDATE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_UPDATE extends RallyADLKey
{
	public RallyADLKey_UPDATE ()
	{
		super ("UPDATE");
		outKeys = new String[] {";"};
	}
}
