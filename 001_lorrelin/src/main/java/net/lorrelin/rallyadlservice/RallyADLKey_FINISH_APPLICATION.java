package net.lorrelin.rallyadlservice;

/**
 * Keyword FINISH_APPLICATION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FINISH_APPLICATION extends RallyADLKey
{
	public RallyADLKey_FINISH_APPLICATION ()
	{
		super ("FINISH_APPLICATION");
		outKeys = new String[] {";"};
	}
}
