package net.lorrelin.rallyadlservice;

/**
 * Keyword COMMIT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_COMMIT extends RallyADLKey
{
	public RallyADLKey_COMMIT ()
	{
		super ("COMMIT");
		outKeys = new String[] {";"};
	}
}
