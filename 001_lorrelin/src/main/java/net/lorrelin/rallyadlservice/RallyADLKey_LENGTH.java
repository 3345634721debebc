package net.lorrelin.rallyadlservice;

/**
 * Keyword LENGTH: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_LENGTH extends RallyADLKey
{
	public RallyADLKey_LENGTH ()
	{
		super ("LENGTH");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
