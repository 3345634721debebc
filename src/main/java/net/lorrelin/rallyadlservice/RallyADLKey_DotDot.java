package net.lorrelin.rallyadlservice;

/**
 * ADL separator :: stands alone, it reads no tokens.
 */
public class RallyADLKey_DotDot extends RallyADLKey
{
	public RallyADLKey_DotDot ()
	{
		super (":");
		lonelyKey = true;
	}
}
