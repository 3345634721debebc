package net.lorrelin.rallyadlservice;

/**
 * Keyword CASE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CASE extends RallyADLKey
{
	public RallyADLKey_CASE ()
	{
		super ("CASE");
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
