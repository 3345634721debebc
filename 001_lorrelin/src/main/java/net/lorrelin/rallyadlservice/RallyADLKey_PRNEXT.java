package net.lorrelin.rallyadlservice;

/**
 * Keyword PRNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PRNEXT extends RallyADLKey
{
	public RallyADLKey_PRNEXT ()
	{
		super ("PRNEXT");
		outKeys = new String[] {";"};
	}
}
