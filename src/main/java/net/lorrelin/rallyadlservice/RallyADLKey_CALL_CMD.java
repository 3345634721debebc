package net.lorrelin.rallyadlservice;

/**
 * Keyword CALL_CMD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CALL_CMD extends RallyADLKey
{
	public RallyADLKey_CALL_CMD ()
	{
		super ("CALL_CMD");
		outKeys = new String[] {";"};
	}

	/**
	 * Runs the application command that it names.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		RallyADLItem[] args = getArguments (item);
		String command = args.length == 0 ? "" : args[0].generateSyntax ().trim ();
		if (!command.startsWith ("\""))
			command = "\"" + command + "\"";
		newLine (item, sb);
		sb.append ("this.app.call ( ").append (command).append (" );");
	}
}
