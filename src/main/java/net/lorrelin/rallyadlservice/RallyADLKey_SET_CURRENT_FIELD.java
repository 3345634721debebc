package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_CURRENT_FIELD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_CURRENT_FIELD extends RallyADLKey
{
	public RallyADLKey_SET_CURRENT_FIELD ()
	{
		super ("SET_CURRENT_FIELD");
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
