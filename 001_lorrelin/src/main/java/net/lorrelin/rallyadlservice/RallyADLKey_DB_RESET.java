package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_RESET: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_RESET extends RallyADLKey
{
	public RallyADLKey_DB_RESET ()
	{
		super ("DB_RESET");
		outKeys = new String[] {";"};
	}
}
