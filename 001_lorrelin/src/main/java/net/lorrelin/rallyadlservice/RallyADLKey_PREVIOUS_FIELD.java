package net.lorrelin.rallyadlservice;

/**
 * Keyword PREVIOUS_FIELD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PREVIOUS_FIELD extends RallyADLKey
{
	public RallyADLKey_PREVIOUS_FIELD ()
	{
		super ("PREVIOUS_FIELD");
		outKeys = new String[] {";"};
	}
}
