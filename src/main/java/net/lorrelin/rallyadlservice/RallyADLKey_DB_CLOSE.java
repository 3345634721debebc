package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_CLOSE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_CLOSE extends RallyADLKey
{
	public RallyADLKey_DB_CLOSE ()
	{
		super ("DB_CLOSE");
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
