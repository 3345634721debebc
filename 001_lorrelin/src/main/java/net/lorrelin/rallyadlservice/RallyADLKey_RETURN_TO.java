package net.lorrelin.rallyadlservice;

/**
 * Keyword RETURN_TO: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RETURN_TO extends RallyADLKey
{
	public RallyADLKey_RETURN_TO ()
	{
		super ("RETURN_TO");
		outKeys = new String[] {";"};
	}
}
