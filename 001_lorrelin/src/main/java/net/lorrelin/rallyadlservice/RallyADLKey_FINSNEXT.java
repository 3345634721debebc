package net.lorrelin.rallyadlservice;

/**
 * Keyword FINSNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FINSNEXT extends RallyADLKey
{
	public RallyADLKey_FINSNEXT ()
	{
		super ("FINSNEXT");
		outKeys = new String[] {";"};
	}
}
