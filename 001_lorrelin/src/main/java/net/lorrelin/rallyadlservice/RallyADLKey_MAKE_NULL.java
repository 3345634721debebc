package net.lorrelin.rallyadlservice;

/**
 * Keyword MAKE_NULL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_MAKE_NULL extends RallyADLKey
{
	public RallyADLKey_MAKE_NULL ()
	{
		super ("MAKE_NULL");
		outKeys = new String[] {";"};
	}
}
