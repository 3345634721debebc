package net.lorrelin.rallyadlservice;

/**
 * Keyword GET_CMD: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_GET_CMD extends RallyADLKey
{
	public RallyADLKey_GET_CMD ()
	{
		super ("GET_CMD");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
