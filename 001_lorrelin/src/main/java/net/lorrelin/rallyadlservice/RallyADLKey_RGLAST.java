package net.lorrelin.rallyadlservice;

/**
 * Keyword RGLAST: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RGLAST extends RallyADLKey
{
	public RallyADLKey_RGLAST ()
	{
		super ("RGLAST");
		outKeys = new String[] {";"};
	}
}
