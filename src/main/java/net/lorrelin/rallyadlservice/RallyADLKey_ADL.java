package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a dictionary ADL token that is no ADL keyword.
 */
public class RallyADLKey_ADL extends RallyADLKey
{
	public RallyADLKey_ADL ()
	{
		super ("ADL");
	}
}
