package net.lorrelin.rallyadlservice;

/**
 * Keyword CONSTANT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CONSTANT extends RallyADLKey_CONST
{
	public RallyADLKey_CONSTANT ()
	{
		keyWord = "CONSTANT";
	}
}
