package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a dictionary DSD_FIELD token that is no ADL keyword.
 */
public class RallyADLKey_DSD_FIELD extends RallyADLKey
{
	public RallyADLKey_DSD_FIELD ()
	{
		super ("DSD_FIELD");
	}
}
