package net.lorrelin.rallyadlservice;

/**
 * Keyword BOX: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_BOX extends RallyADLKey
{
	public RallyADLKey_BOX ()
	{
		super ("BOX");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}
}
