package net.lorrelin.rallyadlservice;

/**
 * Keyword CALL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_CALL extends RallyADLKey
{
	public RallyADLKey_CALL ()
	{
		super ("CALL");
		outKeys = new String[] {";"};
	}

	/**
	 * Runs the object; the ADL goes on when it is on top again.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		newLine (item, sb);
		sb.append ("this.app.exec ( \"").append (item.getSubItem (0).getText ()).append ("\" );");
	}
}
