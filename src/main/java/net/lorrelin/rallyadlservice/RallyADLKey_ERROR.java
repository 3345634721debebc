package net.lorrelin.rallyadlservice;

/**
 * Keyword ERROR: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_ERROR extends RallyADLKey
{
	public RallyADLKey_ERROR ()
	{
		super ("ERROR");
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
