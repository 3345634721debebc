package net.lorrelin.rallyadlservice;

/**
 * ADL keyword NOT: stands alone, it reads no tokens.
 */
public class RallyADLKey_NOT extends RallyADLKey
{
	public RallyADLKey_NOT ()
	{
		super ("NOT");
		lonelyKey = true;
	}

	/**
	 * NOT in Java.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("! ");
	}
}
