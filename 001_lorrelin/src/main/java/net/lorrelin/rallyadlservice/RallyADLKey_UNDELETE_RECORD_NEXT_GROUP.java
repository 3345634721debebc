package net.lorrelin.rallyadlservice;

/**
 * Keyword UNDELETE_RECORD_NEXT_GROUP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_UNDELETE_RECORD_NEXT_GROUP extends RallyADLKey
{
	public RallyADLKey_UNDELETE_RECORD_NEXT_GROUP ()
	{
		super ("UNDELETE_RECORD_NEXT_GROUP");
		outKeys = new String[] {";"};
	}
}
