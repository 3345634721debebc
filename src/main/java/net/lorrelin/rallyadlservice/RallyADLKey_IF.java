package net.lorrelin.rallyadlservice;

/**
 * Keyword IF: condition, THEN and branch up to ";" (or an ELSE met first) are its children; the ELSE IF and ELSE branches that follow are taken as children too.
 */
public class RallyADLKey_IF extends RallyADLKey
{
	public RallyADLKey_IF ()
	{
		super ("IF");
		outKeys = new String[] {";", "ELSE", "ELSE IF"};
		childKeys = new String[] {"ELSE IF", "ELSE"};
		outChildKeys = new String[] {"ELSE"};
	}

	/**
	 * "if ( condition )" and its block; the ELSE IF and ELSE branches follow at the level of the IF.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		int end = buildControl (item, sb, "if", "THEN", new String[] {"ELSE IF", "ELSE"});
		buildStatements (item, sb, end, item.size (), item.indentLevel);
	}
}
