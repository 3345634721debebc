package net.lorrelin.rallyadlservice;

/**
 * Keyword NEXT_FIELD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_NEXT_FIELD extends RallyADLKey
{
	public RallyADLKey_NEXT_FIELD ()
	{
		super ("NEXT_FIELD");
		outKeys = new String[] {";"};
	}
}
