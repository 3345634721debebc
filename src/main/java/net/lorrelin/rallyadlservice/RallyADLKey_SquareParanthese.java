package net.lorrelin.rallyadlservice;

/**
 * Separator [: its items up to the closing ] are its children.
 */
public class RallyADLKey_SquareParanthese extends RallyADLKey
{
	public RallyADLKey_SquareParanthese ()
	{
		super ("[");
		outKeys = new String[] {"]"};
	}
}
