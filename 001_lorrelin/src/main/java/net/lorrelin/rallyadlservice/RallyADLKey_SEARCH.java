package net.lorrelin.rallyadlservice;

/**
 * Keyword SEARCH: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SEARCH extends RallyADLKey
{
	public RallyADLKey_SEARCH ()
	{
		super ("SEARCH");
		outKeys = new String[] {";"};
	}
}
