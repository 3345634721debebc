package net.lorrelin.rallyadlservice;

/**
 * Keyword EXITTASK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXITTASK extends RallyADLKey
{
	public RallyADLKey_EXITTASK ()
	{
		super ("EXITTASK");
		outKeys = new String[] {";"};
	}
}
