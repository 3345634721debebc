package net.lorrelin.rallyadlservice;

/**
 * Keyword DEFINE_LOGICAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DEFINE_LOGICAL extends RallyADLKey
{
	public RallyADLKey_DEFINE_LOGICAL ()
	{
		super ("DEFINE_LOGICAL");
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
