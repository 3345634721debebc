package net.lorrelin.rallyadlservice;

/**
 * ADL keyword END: stands alone, it reads no tokens.
 */
public class RallyADLKey_END extends RallyADLKey
{
	public RallyADLKey_END ()
	{
		super ("END");
		lonelyKey = true;
	}

	/**
	 * A separator of its statement, with no Java of its own.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
	}
}
