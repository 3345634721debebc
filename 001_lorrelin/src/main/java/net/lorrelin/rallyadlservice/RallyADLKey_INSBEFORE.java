package net.lorrelin.rallyadlservice;

/**
 * Keyword INSBEFORE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSBEFORE extends RallyADLKey
{
	public RallyADLKey_INSBEFORE ()
	{
		super ("INSBEFORE");
		outKeys = new String[] {";"};
	}
}
