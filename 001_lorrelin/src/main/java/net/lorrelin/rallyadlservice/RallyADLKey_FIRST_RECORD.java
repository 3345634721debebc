package net.lorrelin.rallyadlservice;

/**
 * Keyword FIRST_RECORD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FIRST_RECORD extends RallyADLKey
{
	public RallyADLKey_FIRST_RECORD ()
	{
		super ("FIRST_RECORD");
		outKeys = new String[] {";"};
	}
}
