package net.lorrelin.rallyadlservice;

/**
 * Keyword IMPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_IMPORT extends RallyADLKey
{
	public RallyADLKey_IMPORT ()
	{
		super ("IMPORT");
		outKeys = new String[] {";"};
	}
}
