package net.lorrelin.rallyadlservice;

/**
 * ADL separator ): stands alone, it reads no tokens.
 */
public class RallyADLKey_CloseParanthese extends RallyADLKey
{
	public RallyADLKey_CloseParanthese ()
	{
		super (")");
		lonelyKey = true;
	}
}
