package net.lorrelin.rallyadlservice;

/**
 * Keyword DEBUG_STACK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DEBUG_STACK extends RallyADLKey
{
	public RallyADLKey_DEBUG_STACK ()
	{
		super ("DEBUG_STACK");
		outKeys = new String[] {";"};
	}

	/**
	 * The statement that adl.properties holds (category Statements).
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildCommand (item, sb, "Statements");
	}
}
