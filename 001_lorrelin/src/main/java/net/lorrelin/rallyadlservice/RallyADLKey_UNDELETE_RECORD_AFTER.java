package net.lorrelin.rallyadlservice;

/**
 * Keyword UNDELETE_RECORD_AFTER: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_UNDELETE_RECORD_AFTER extends RallyADLKey
{
	public RallyADLKey_UNDELETE_RECORD_AFTER ()
	{
		super ("UNDELETE_RECORD_AFTER");
		outKeys = new String[] {";"};
	}
}
