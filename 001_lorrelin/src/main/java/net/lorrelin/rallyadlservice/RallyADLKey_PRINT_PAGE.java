package net.lorrelin.rallyadlservice;

/**
 * Keyword PRINT_PAGE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PRINT_PAGE extends RallyADLKey
{
	public RallyADLKey_PRINT_PAGE ()
	{
		super ("PRINT_PAGE");
		outKeys = new String[] {";"};
	}
}
