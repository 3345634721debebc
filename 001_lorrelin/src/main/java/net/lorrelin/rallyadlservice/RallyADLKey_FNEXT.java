package net.lorrelin.rallyadlservice;

/**
 * Keyword FNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FNEXT extends RallyADLKey
{
	public RallyADLKey_FNEXT ()
	{
		super ("FNEXT");
		outKeys = new String[] {";"};
	}
}
