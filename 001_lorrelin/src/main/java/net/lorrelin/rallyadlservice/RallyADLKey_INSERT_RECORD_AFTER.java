package net.lorrelin.rallyadlservice;

/**
 * Keyword INSERT_RECORD_AFTER: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSERT_RECORD_AFTER extends RallyADLKey
{
	public RallyADLKey_INSERT_RECORD_AFTER ()
	{
		super ("INSERT_RECORD_AFTER");
		outKeys = new String[] {";"};
	}
}
