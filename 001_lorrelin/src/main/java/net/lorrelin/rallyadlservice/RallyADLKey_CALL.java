package net.lorrelin.rallyadlservice;

/**
 * Keyword CALL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CALL extends RallyADLKey
{
	public RallyADLKey_CALL ()
	{
		super ("CALL");
		outKeys = new String[] {";"};
	}
}
