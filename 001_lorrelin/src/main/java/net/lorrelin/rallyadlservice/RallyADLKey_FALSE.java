package net.lorrelin.rallyadlservice;

/**
 * ADL keyword FALSE: stands alone, it reads no tokens.
 */
public class RallyADLKey_FALSE extends RallyADLKey
{
	public RallyADLKey_FALSE ()
	{
		super ("FALSE");
		lonelyKey = true;
	}
}
