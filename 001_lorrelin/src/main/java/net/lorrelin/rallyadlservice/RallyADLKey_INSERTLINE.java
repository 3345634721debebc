package net.lorrelin.rallyadlservice;

/**
 * Keyword INSERTLINE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSERTLINE extends RallyADLKey
{
	public RallyADLKey_INSERTLINE ()
	{
		super ("INSERTLINE");
		outKeys = new String[] {";"};
	}
}
