package net.lorrelin.rallyadlservice;

/**
 * Keyword EXECUTE_CMD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXECUTE_CMD extends RallyADLKey_CALL_CMD
{
	public RallyADLKey_EXECUTE_CMD ()
	{
		keyWord = "EXECUTE_CMD";
	}

	/**
	 * Runs the application command that it names, which ends the ADL.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		super.buildJava (item, sb);
		newLine (item, sb);
		sb.append ("return true;");
	}
}
