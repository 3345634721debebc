package net.lorrelin.rallyadlservice;

/**
 * Keyword REFRESH: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_REFRESH extends RallyADLKey
{
	public RallyADLKey_REFRESH ()
	{
		super ("REFRESH");
		outKeys = new String[] {";"};
	}
}
