package net.lorrelin.rallyadlservice;

/**
 * Keyword INSAFTER: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSAFTER extends RallyADLKey
{
	public RallyADLKey_INSAFTER ()
	{
		super ("INSAFTER");
		outKeys = new String[] {";"};
	}
}
