package net.lorrelin.rallyadlservice;

/**
 * Keyword NUMBER: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_NUMBER extends RallyADLKey
{
	public RallyADLKey_NUMBER ()
	{
		super ("NUMBER");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
