package net.lorrelin.rallyadlservice;

/**
 * Keyword SAVE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SAVE extends RallyADLKey
{
	public RallyADLKey_SAVE ()
	{
		super ("SAVE");
		outKeys = new String[] {";"};
	}
}
