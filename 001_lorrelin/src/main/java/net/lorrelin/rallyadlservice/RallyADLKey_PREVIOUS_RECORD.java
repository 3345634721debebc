package net.lorrelin.rallyadlservice;

/**
 * Keyword PREVIOUS_RECORD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PREVIOUS_RECORD extends RallyADLKey
{
	public RallyADLKey_PREVIOUS_RECORD ()
	{
		super ("PREVIOUS_RECORD");
		outKeys = new String[] {";"};
	}
}
