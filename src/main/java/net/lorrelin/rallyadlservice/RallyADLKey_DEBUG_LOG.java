package net.lorrelin.rallyadlservice;

/**
 * Keyword DEBUG_LOG: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DEBUG_LOG extends RallyADLKey
{
	public RallyADLKey_DEBUG_LOG ()
	{
		super ("DEBUG_LOG");
		outKeys = new String[] {";"};
	}

	/**
	 * The call that adl.properties holds (category Statements), on the arguments.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		newLine (item, sb);
		buildCall (item, sb, "Statements");
		sb.append (";");
	}
}
