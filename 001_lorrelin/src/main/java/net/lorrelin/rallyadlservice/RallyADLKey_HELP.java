package net.lorrelin.rallyadlservice;

/**
 * Keyword HELP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_HELP extends RallyADLKey
{
	public RallyADLKey_HELP ()
	{
		super ("HELP");
		outKeys = new String[] {";"};
	}
}
