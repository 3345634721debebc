package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a quoted token that is no ADL keyword.
 */
public class RallyADLKey_QUOTED extends RallyADLKey
{
	public RallyADLKey_QUOTED ()
	{
		super ("QUOTED");
	}
}
