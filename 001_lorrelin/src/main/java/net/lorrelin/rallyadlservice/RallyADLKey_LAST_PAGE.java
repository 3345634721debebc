package net.lorrelin.rallyadlservice;

/**
 * Keyword LAST_PAGE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LAST_PAGE extends RallyADLKey
{
	public RallyADLKey_LAST_PAGE ()
	{
		super ("LAST_PAGE");
		outKeys = new String[] {";"};
	}
}
