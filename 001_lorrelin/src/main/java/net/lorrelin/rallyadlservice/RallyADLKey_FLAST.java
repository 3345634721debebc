package net.lorrelin.rallyadlservice;

/**
 * Keyword FLAST: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FLAST extends RallyADLKey
{
	public RallyADLKey_FLAST ()
	{
		super ("FLAST");
		outKeys = new String[] {";"};
	}
}
