package net.lorrelin.rallyadlservice;

/**
 * Keyword START: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_START extends RallyADLKey
{
	public RallyADLKey_START ()
	{
		super ("START");
		outKeys = new String[] {";"};
	}
}
