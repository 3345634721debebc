package net.lorrelin.rallyadlservice;

/**
 * Keyword DICTIONARY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DICTIONARY extends RallyADLKey
{
	public RallyADLKey_DICTIONARY ()
	{
		super ("DICTIONARY");
		outKeys = new String[] {";"};
	}
}
