package net.lorrelin.rallyadlservice;

/**
 * Keyword VAR: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_VAR extends RallyADLKey
{
	public RallyADLKey_VAR ()
	{
		super ("VAR");
		outKeys = new String[] {";"};
	}
}
