package net.lorrelin.rallyadlservice;

/**
 * Keyword ABORTACTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_ABORTACTION extends RallyADLKey
{
	public RallyADLKey_ABORTACTION ()
	{
		super ("ABORTACTION");
		outKeys = new String[] {";"};
	}
}
