package net.lorrelin.rallyadlservice;

/**
 * Keyword ROUND: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_ROUND extends RallyADLKey
{
	public RallyADLKey_ROUND ()
	{
		super ("ROUND");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
