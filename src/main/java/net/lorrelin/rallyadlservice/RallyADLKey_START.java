package net.lorrelin.rallyadlservice;

/**
 * Keyword START: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_START extends RallyADLKey
{
	public RallyADLKey_START ()
	{
		super ("START");
		outKeys = new String[] {";"};
	}

	/**
	 * Starts the task; the ADL goes on when it is on top again.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		newLine (item, sb);
		sb.append ("this.app.exec ( \"").append (item.getSubItem (0).getText ()).append ("\" );");
	}
}
