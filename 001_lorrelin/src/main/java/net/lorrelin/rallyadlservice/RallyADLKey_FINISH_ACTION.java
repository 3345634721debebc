package net.lorrelin.rallyadlservice;

/**
 * Keyword FINISH_ACTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FINISH_ACTION extends RallyADLKey
{
	public RallyADLKey_FINISH_ACTION ()
	{
		super ("FINISH_ACTION");
		outKeys = new String[] {";"};
	}
}
