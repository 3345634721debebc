package net.lorrelin.rallyadlservice;

/**
 * Keyword PRINT_REST_OF_REPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PRINT_REST_OF_REPORT extends RallyADLKey
{
	public RallyADLKey_PRINT_REST_OF_REPORT ()
	{
		super ("PRINT_REST_OF_REPORT");
		outKeys = new String[] {";"};
	}
}
