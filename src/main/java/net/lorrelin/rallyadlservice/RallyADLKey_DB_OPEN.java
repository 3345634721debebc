package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_OPEN: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_OPEN extends RallyADLKey
{
	public RallyADLKey_DB_OPEN ()
	{
		super ("DB_OPEN");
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
