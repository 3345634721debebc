package net.lorrelin.rallyadlservice;

/**
 * Keyword WRITE_PAGE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_WRITE_PAGE extends RallyADLKey
{
	public RallyADLKey_WRITE_PAGE ()
	{
		super ("WRITE_PAGE");
		outKeys = new String[] {";"};
	}
}
