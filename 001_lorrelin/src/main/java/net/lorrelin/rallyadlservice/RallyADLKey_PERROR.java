package net.lorrelin.rallyadlservice;

/**
 * Keyword PERROR: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PERROR extends RallyADLKey
{
	public RallyADLKey_PERROR ()
	{
		super ("PERROR");
		outKeys = new String[] {";"};
	}
}
