package net.lorrelin.rallyadlservice;

/**
 * Keyword ARRAY: takes the [ bounds ] that follow it as its child.
 */
public class RallyADLKey_ARRAY extends RallyADLKey
{
	public RallyADLKey_ARRAY ()
	{
		super ("ARRAY");
		lonelyKey = true;
		childKeys = new String[] {"["};
		outChildKeys = childKeys;
	}
}
