package net.lorrelin.rallyadlservice;

/**
 * Keyword PNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PNEXT extends RallyADLKey
{
	public RallyADLKey_PNEXT ()
	{
		super ("PNEXT");
		outKeys = new String[] {";"};
	}
}
