package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a local or constant name token that is no ADL keyword.
 */
public class RallyADLKey_Variable extends RallyADLKey
{
	public RallyADLKey_Variable ()
	{
		super ("Variable");
	}
}
