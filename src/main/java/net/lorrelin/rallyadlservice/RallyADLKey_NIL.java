package net.lorrelin.rallyadlservice;

/**
 * ADL keyword NIL: stands alone, it reads no tokens.
 */
public class RallyADLKey_NIL extends RallyADLKey
{
	public RallyADLKey_NIL ()
	{
		super ("NIL");
		lonelyKey = true;
	}

	/**
	 * NIL in Java.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("null ");
	}
}
