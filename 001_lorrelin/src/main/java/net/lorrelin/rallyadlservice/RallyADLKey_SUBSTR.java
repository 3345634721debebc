package net.lorrelin.rallyadlservice;

/**
 * Keyword SUBSTR: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_SUBSTR extends RallyADLKey
{
	public RallyADLKey_SUBSTR ()
	{
		super ("SUBSTR");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
