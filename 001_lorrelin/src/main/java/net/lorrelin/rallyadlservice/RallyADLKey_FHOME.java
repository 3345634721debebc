package net.lorrelin.rallyadlservice;

/**
 * Keyword FHOME: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FHOME extends RallyADLKey
{
	public RallyADLKey_FHOME ()
	{
		super ("FHOME");
		outKeys = new String[] {";"};
	}
}
