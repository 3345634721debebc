package net.lorrelin.rallyadlservice;

/**
 * Keyword EXECUTE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXECUTE extends RallyADLKey
{
	public RallyADLKey_EXECUTE ()
	{
		super ("EXECUTE");
		outKeys = new String[] {";"};
	}

	/**
	 * Runs the object in place of the ADL, which ends.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		newLine (item, sb);
		sb.append ("this.app.exec ( \"").append (item.getSubItem (0).getText ()).append ("\" );");
		newLine (item, sb);
		sb.append ("return true;");
	}
}
