package net.lorrelin.rallyadlservice;

/**
 * Keyword NEXT_DAY: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_NEXT_DAY extends RallyADLKey
{
	public RallyADLKey_NEXT_DAY ()
	{
		super ("NEXT_DAY");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
