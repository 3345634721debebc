package net.lorrelin.rallyadlservice;

/**
 * ADL keyword THEN: stands alone, it reads no tokens.
 */
public class RallyADLKey_THEN extends RallyADLKey
{
	public RallyADLKey_THEN ()
	{
		super ("THEN");
		lonelyKey = true;
	}

	/**
	 * A separator of its statement, with no Java of its own.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
	}
}
