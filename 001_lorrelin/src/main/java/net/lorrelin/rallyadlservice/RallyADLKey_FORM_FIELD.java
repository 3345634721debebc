package net.lorrelin.rallyadlservice;

/**
 * Keyword FORM_FIELD: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_FORM_FIELD extends RallyADLKey
{
	public RallyADLKey_FORM_FIELD ()
	{
		super ("FORM_FIELD");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
