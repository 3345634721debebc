package net.lorrelin.rallyadlservice;

/**
 * ADL separator ;: stands alone, it reads no tokens.
 */
public class RallyADLKey_DotComma extends RallyADLKey
{
	public RallyADLKey_DotComma ()
	{
		super (";");
		lonelyKey = true;
	}

	/**
	 * Ends the assignment before it; the other statements end themselves.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		RallyADLItem parent = (RallyADLItem) item.parent;
		int k = parent.indexOf (item);
		if (k > 0 && ((RallyADLItem) parent.getSubItem (k - 1)).key instanceof RallyADLKey_Assign)
			sb.append (";");
	}
}
