package net.lorrelin.rallyadlservice;

/**
 * ADL keyword THEN: stands alone, it reads no tokens.
 */
public class RallyADLKey_THEN extends RallyADLKey
{
	public RallyADLKey_THEN ()
	{
		super ("THEN");
		lonelyKey = true;
	}
}
