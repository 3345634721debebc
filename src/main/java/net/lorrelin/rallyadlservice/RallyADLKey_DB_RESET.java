package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_RESET: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_RESET extends RallyADLKey
{
	public RallyADLKey_DB_RESET ()
	{
		super ("DB_RESET");
		outKeys = new String[] {";"};
	}

	/**
	 * The data manager's call of this keyword (adl.properties, category DataManager) on its DSD.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildDataManagerCall (item, sb);
	}
}
