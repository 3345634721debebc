package net.lorrelin.rallyadlservice;

/**
 * Keyword UPDATE_CALCULATIONS: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_UPDATE_CALCULATIONS extends RallyADLKey
{
	public RallyADLKey_UPDATE_CALCULATIONS ()
	{
		super ("UPDATE_CALCULATIONS");
		outKeys = new String[] {";"};
	}
}
