package net.lorrelin.rallyadlservice;

/**
 * Keyword PRINT_REPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PRINT_REPORT extends RallyADLKey
{
	public RallyADLKey_PRINT_REPORT ()
	{
		super ("PRINT_REPORT");
		outKeys = new String[] {";"};
	}
}
