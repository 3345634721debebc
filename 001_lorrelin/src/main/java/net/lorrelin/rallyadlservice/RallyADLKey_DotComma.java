package net.lorrelin.rallyadlservice;

/**
 * ADL separator ;: stands alone, it reads no tokens.
 */
public class RallyADLKey_DotComma extends RallyADLKey
{
	public RallyADLKey_DotComma ()
	{
		super (";");
		lonelyKey = true;
	}
}
