package net.lorrelin.rallyadlservice;

/**
 * Keyword FPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FPREV extends RallyADLKey
{
	public RallyADLKey_FPREV ()
	{
		super ("FPREV");
		outKeys = new String[] {";"};
	}
}
