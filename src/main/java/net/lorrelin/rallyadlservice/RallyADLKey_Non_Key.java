package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a plain token that is no ADL keyword.
 */
public class RallyADLKey_Non_Key extends RallyADLKey
{
	public RallyADLKey_Non_Key ()
	{
		super ("Non_Key");
	}
}
