package net.lorrelin.rallyadlservice;

/**
 * Keyword CONST: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CONST extends RallyADLKey
{
	public RallyADLKey_CONST ()
	{
		super ("CONST");
		outKeys = new String[] {";"};
	}

	/**
	 * Each "name = value" becomes a field of the ADL, set to the value.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		RallyADLItem[] args = getArguments (item);
		for (int i = 0; i < args.length; i++)
		{
			if (!args[i].getText ().equals ("=") || args[i].size () < 2)
				continue;
			String name = args[i].getSubItem (0).getText ();
			RallyADLItem value = (RallyADLItem) args[i].getSubItem (1);
			getRootKey (item).addExportField (name, value.key instanceof RallyADLKey_QUOTED ? "String" : "double");
			newLine (item, sb);
			sb.append (name).append (" = ").append (value.generateSyntax ().trim ()).append (";");
		}
	}
}
