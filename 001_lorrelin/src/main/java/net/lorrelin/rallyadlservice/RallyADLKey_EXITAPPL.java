package net.lorrelin.rallyadlservice;

/**
 * Keyword EXITAPPL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXITAPPL extends RallyADLKey
{
	public RallyADLKey_EXITAPPL ()
	{
		super ("EXITAPPL");
		outKeys = new String[] {";"};
	}
}
