package net.lorrelin.rallyadlservice;

/**
 * Keyword FRFUNCTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FRFUNCTION extends RallyADLKey
{
	public RallyADLKey_FRFUNCTION ()
	{
		super ("FRFUNCTION");
		outKeys = new String[] {";"};
	}
}
