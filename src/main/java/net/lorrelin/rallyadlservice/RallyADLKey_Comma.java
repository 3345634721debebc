package net.lorrelin.rallyadlservice;

/**
 * ADL separator ,: stands alone, it reads no tokens.
 */
public class RallyADLKey_Comma extends RallyADLKey
{
	public RallyADLKey_Comma ()
	{
		super (",");
		lonelyKey = true;
	}
}
