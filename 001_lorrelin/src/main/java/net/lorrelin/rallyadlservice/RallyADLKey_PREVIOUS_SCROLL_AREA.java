package net.lorrelin.rallyadlservice;

/**
 * Keyword PREVIOUS_SCROLL_AREA: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PREVIOUS_SCROLL_AREA extends RallyADLKey
{
	public RallyADLKey_PREVIOUS_SCROLL_AREA ()
	{
		super ("PREVIOUS_SCROLL_AREA");
		outKeys = new String[] {";"};
	}
}
