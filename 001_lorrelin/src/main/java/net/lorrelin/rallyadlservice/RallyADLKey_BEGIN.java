package net.lorrelin.rallyadlservice;

/**
 * Keyword BEGIN: the statements of the block up to END are its children.
 */
public class RallyADLKey_BEGIN extends RallyADLKey
{
	public RallyADLKey_BEGIN ()
	{
		super ("BEGIN");
		outKeys = new String[] {"END"};
	}
}
