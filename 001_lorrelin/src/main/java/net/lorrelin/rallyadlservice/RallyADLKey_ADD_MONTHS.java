package net.lorrelin.rallyadlservice;

/**
 * Keyword ADD_MONTHS: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_ADD_MONTHS extends RallyADLKey
{
	public RallyADLKey_ADD_MONTHS ()
	{
		super ("ADD_MONTHS");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
