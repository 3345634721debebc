package net.lorrelin.rallyadlservice;

/**
 * Keyword RLAST: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RLAST extends RallyADLKey
{
	public RallyADLKey_RLAST ()
	{
		super ("RLAST");
		outKeys = new String[] {";"};
	}
}
