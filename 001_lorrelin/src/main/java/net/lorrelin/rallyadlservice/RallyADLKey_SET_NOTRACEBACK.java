package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_NOTRACEBACK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_NOTRACEBACK extends RallyADLKey
{
	public RallyADLKey_SET_NOTRACEBACK ()
	{
		super ("SET_NOTRACEBACK");
		outKeys = new String[] {";"};
	}
}
