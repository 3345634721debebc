package net.lorrelin.rallyadlservice;

/**
 * Keyword QUIT_APPLICATION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_QUIT_APPLICATION extends RallyADLKey
{
	public RallyADLKey_QUIT_APPLICATION ()
	{
		super ("QUIT_APPLICATION");
		outKeys = new String[] {";"};
	}
}
