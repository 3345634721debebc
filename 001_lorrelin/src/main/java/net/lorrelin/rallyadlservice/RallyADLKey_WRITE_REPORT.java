package net.lorrelin.rallyadlservice;

/**
 * Keyword WRITE_REPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_WRITE_REPORT extends RallyADLKey
{
	public RallyADLKey_WRITE_REPORT ()
	{
		super ("WRITE_REPORT");
		outKeys = new String[] {";"};
	}
}
