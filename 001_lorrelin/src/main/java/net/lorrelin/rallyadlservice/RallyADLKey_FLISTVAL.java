package net.lorrelin.rallyadlservice;

/**
 * Keyword FLISTVAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FLISTVAL extends RallyADLKey
{
	public RallyADLKey_FLISTVAL ()
	{
		super ("FLISTVAL");
		outKeys = new String[] {";"};
	}
}
