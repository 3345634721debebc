package net.lorrelin.rallyadlservice;

/**
 * Keyword RGNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RGNEXT extends RallyADLKey
{
	public RallyADLKey_RGNEXT ()
	{
		super ("RGNEXT");
		outKeys = new String[] {";"};
	}
}
