package net.lorrelin.rallyadlservice;

/**
 * Keyword GET_MODE: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_GET_MODE extends RallyADLKey
{
	public RallyADLKey_GET_MODE ()
	{
		super ("GET_MODE");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
