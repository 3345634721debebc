package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a dictionary TASK token that is no ADL keyword.
 */
public class RallyADLKey_TASK extends RallyADLKey
{
	public RallyADLKey_TASK ()
	{
		super ("TASK");
	}

	/**
	 * The name of the object, as the application runs it.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ('"').append (item.getText ()).append ("\" ");
	}
}
