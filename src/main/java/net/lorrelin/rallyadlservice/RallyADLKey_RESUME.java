package net.lorrelin.rallyadlservice;

/**
 * Keyword RESUME: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RESUME extends RallyADLKey
{
	public RallyADLKey_RESUME ()
	{
		super ("RESUME");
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
