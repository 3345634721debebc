package net.lorrelin.rallyadlservice;

/**
 * Keyword PERROR: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PERROR extends RallyADLKey
{
	public RallyADLKey_PERROR ()
	{
		super ("PERROR");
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
