package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a dictionary GLOBALVARIABLE token that is no ADL keyword.
 */
public class RallyADLKey_GLOBALVARIABLE extends RallyADLKey
{
	public RallyADLKey_GLOBALVARIABLE ()
	{
		super ("GLOBALVARIABLE");
	}
}
