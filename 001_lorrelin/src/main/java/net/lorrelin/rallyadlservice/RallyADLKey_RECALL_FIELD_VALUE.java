package net.lorrelin.rallyadlservice;

/**
 * Keyword RECALL_FIELD_VALUE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RECALL_FIELD_VALUE extends RallyADLKey
{
	public RallyADLKey_RECALL_FIELD_VALUE ()
	{
		super ("RECALL_FIELD_VALUE");
		outKeys = new String[] {";"};
	}
}
