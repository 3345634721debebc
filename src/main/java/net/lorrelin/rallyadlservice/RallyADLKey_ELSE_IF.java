package net.lorrelin.rallyadlservice;

/**
 * Keyword ELSE IF: condition, THEN and branch up to ";" (or an ELSE met first) are its children.
 */
public class RallyADLKey_ELSE_IF extends RallyADLKey
{
	public RallyADLKey_ELSE_IF ()
	{
		super ("ELSE IF");
		outKeys = new String[] {";", "ELSE", "ELSE IF"};
	}

	/**
	 * "else if ( condition )" and its block.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		int end = buildControl (item, sb, "else if", "THEN", new String[] {"ELSE IF", "ELSE"});
		buildStatements (item, sb, end, item.size (), item.indentLevel);
	}
}
