package net.lorrelin.rallyadlservice;

/**
 * Keyword FIRST_SCROLL_AREA: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FIRST_SCROLL_AREA extends RallyADLKey
{
	public RallyADLKey_FIRST_SCROLL_AREA ()
	{
		super ("FIRST_SCROLL_AREA");
		outKeys = new String[] {";"};
	}
}
