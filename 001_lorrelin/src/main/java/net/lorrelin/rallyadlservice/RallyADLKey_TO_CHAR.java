package net.lorrelin.rallyadlservice;

/**
 * Keyword TO_CHAR: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_TO_CHAR extends RallyADLKey
{
	public RallyADLKey_TO_CHAR ()
	{
		super ("TO_CHAR");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
