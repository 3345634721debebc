package net.lorrelin.rallyadlservice;

/**
 * Keyword CHAR: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_CHAR extends RallyADLKey
{
	public RallyADLKey_CHAR ()
	{
		super ("CHAR");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
