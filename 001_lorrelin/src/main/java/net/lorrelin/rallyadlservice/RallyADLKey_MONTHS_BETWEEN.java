package net.lorrelin.rallyadlservice;

/**
 * Keyword MONTHS_BETWEEN: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_MONTHS_BETWEEN extends RallyADLKey
{
	public RallyADLKey_MONTHS_BETWEEN ()
	{
		super ("MONTHS_BETWEEN");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
