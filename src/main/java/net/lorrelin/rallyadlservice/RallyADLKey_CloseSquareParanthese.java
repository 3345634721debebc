package net.lorrelin.rallyadlservice;

/**
 * ADL separator ]: stands alone, it reads no tokens.
 */
public class RallyADLKey_CloseSquareParanthese extends RallyADLKey
{
	public RallyADLKey_CloseSquareParanthese ()
	{
		super ("]");
		lonelyKey = true;
	}
}
