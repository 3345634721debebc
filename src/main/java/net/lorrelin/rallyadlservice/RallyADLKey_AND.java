package net.lorrelin.rallyadlservice;

/**
 * ADL keyword AND: stands alone, it reads no tokens.
 */
public class RallyADLKey_AND extends RallyADLKey
{
	public RallyADLKey_AND ()
	{
		super ("AND");
		lonelyKey = true;
	}

	/**
	 * AND in Java.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("&& ");
	}
}
