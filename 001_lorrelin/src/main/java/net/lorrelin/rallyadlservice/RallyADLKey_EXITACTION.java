package net.lorrelin.rallyadlservice;

/**
 * Keyword EXITACTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXITACTION extends RallyADLKey
{
	public RallyADLKey_EXITACTION ()
	{
		super ("EXITACTION");
		outKeys = new String[] {";"};
	}
}
