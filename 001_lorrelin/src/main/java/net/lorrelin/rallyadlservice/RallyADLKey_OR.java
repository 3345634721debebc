package net.lorrelin.rallyadlservice;

/**
 * ADL keyword OR: stands alone, it reads no tokens.
 */
public class RallyADLKey_OR extends RallyADLKey
{
	public RallyADLKey_OR ()
	{
		super ("OR");
		lonelyKey = true;
	}
}
