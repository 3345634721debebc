package net.lorrelin.rallyadlservice;

/**
 * Keyword NEXT_RECORD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_NEXT_RECORD extends RallyADLKey
{
	public RallyADLKey_NEXT_RECORD ()
	{
		super ("NEXT_RECORD");
		outKeys = new String[] {";"};
	}
}
