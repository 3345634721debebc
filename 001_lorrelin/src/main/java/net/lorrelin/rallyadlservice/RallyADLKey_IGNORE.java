package net.lorrelin.rallyadlservice;

/**
 * Keyword IGNORE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_IGNORE extends RallyADLKey
{
	public RallyADLKey_IGNORE ()
	{
		super ("IGNORE");
		outKeys = new String[] {";"};
	}
}
