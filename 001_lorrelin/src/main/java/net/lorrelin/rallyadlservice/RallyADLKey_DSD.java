package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a dictionary DSD token that is no ADL keyword.
 */
public class RallyADLKey_DSD extends RallyADLKey
{
	public RallyADLKey_DSD ()
	{
		super ("DSD");
	}
}
