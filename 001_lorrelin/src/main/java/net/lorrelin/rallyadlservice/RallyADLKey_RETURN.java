package net.lorrelin.rallyadlservice;

/**
 * Keyword RETURN: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RETURN extends RallyADLKey
{
	public RallyADLKey_RETURN ()
	{
		super ("RETURN");
		outKeys = new String[] {";"};
	}
}
