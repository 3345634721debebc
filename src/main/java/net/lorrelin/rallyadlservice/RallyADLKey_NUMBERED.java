package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a number token that is no ADL keyword.
 */
public class RallyADLKey_NUMBERED extends RallyADLKey
{
	public RallyADLKey_NUMBERED ()
	{
		super ("NUMBERED");
	}
}
