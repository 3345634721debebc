package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_NOTRACE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_NOTRACE extends RallyADLKey
{
	public RallyADLKey_SET_NOTRACE ()
	{
		super ("SET_NOTRACE");
		outKeys = new String[] {";"};
	}
}
