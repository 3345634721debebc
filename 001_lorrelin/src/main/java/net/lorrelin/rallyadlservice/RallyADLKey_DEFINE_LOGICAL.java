package net.lorrelin.rallyadlservice;

/**
 * Keyword DEFINE_LOGICAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DEFINE_LOGICAL extends RallyADLKey
{
	public RallyADLKey_DEFINE_LOGICAL ()
	{
		super ("DEFINE_LOGICAL");
		outKeys = new String[] {";"};
	}
}
