package net.lorrelin.rallyadlservice;

/**
 * Keyword CASE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CASE extends RallyADLKey
{
	public RallyADLKey_CASE ()
	{
		super ("CASE");
		outKeys = new String[] {";"};
	}
}
