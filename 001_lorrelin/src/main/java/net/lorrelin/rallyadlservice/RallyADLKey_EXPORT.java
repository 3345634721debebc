package net.lorrelin.rallyadlservice;

/**
 * Keyword EXPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXPORT extends RallyADLKey
{
	public RallyADLKey_EXPORT ()
	{
		super ("EXPORT");
		outKeys = new String[] {";"};
	}
}
