package net.lorrelin.rallyadlservice;

/**
 * Separator (: its items up to the closing ) are its children.
 */
public class RallyADLKey_Paranthese extends RallyADLKey
{
	public RallyADLKey_Paranthese ()
	{
		super ("(");
		outKeys = new String[] {")"};
	}
}
