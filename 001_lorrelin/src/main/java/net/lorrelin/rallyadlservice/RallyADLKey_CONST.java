package net.lorrelin.rallyadlservice;

/**
 * Keyword CONST: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CONST extends RallyADLKey
{
	public RallyADLKey_CONST ()
	{
		super ("CONST");
		outKeys = new String[] {";"};
	}
}
