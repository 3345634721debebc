package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a dictionary DSD token that is no ADL keyword.
 */
public class RallyADLKey_DSD extends RallyADLKey
{
	public RallyADLKey_DSD ()
	{
		super ("DSD");
	}

	/**
	 * The DSD's data store, as the data manager holds it.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		addDSD (item.getText ());
		sb.append (dataStore (item.getText ())).append (' ');
	}
}
