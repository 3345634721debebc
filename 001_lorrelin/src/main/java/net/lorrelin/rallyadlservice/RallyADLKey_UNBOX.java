package net.lorrelin.rallyadlservice;

/**
 * Keyword UNBOX: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_UNBOX extends RallyADLKey
{
	public RallyADLKey_UNBOX ()
	{
		super ("UNBOX");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
