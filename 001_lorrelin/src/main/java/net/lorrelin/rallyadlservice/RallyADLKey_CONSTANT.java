package net.lorrelin.rallyadlservice;

/**
 * Keyword CONSTANT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CONSTANT extends RallyADLKey
{
	public RallyADLKey_CONSTANT ()
	{
		super ("CONSTANT");
		outKeys = new String[] {";"};
	}
}
