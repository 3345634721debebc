package net.lorrelin.rallyadlservice;

/**
 * Keyword SAVE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SAVE extends RallyADLKey
{
	public RallyADLKey_SAVE ()
	{
		super ("SAVE");
		outKeys = new String[] {";"};
	}

	/**
	 * Not supported by the runtime: the logged no-op that adl.properties holds (category Statements).
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildCommand (item, sb, "Statements");
	}
}
