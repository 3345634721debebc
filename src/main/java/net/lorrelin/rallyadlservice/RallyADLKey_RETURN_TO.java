package net.lorrelin.rallyadlservice;

/**
 * Keyword RETURN_TO: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RETURN_TO extends RallyADLKey
{
	public RallyADLKey_RETURN_TO ()
	{
		super ("RETURN_TO");
		outKeys = new String[] {";"};
	}

	/**
	 * Goes back to the object, which ends the ADL.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		newLine (item, sb);
		sb.append ("this.app.returnTo ( \"").append (item.getSubItem (0).getText ()).append ("\" );");
		newLine (item, sb);
		sb.append ("return true;");
	}
}
