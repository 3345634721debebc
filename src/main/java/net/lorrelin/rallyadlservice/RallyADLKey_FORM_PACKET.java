package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a dictionary FORM_PACKET token that is no ADL keyword.
 */
public class RallyADLKey_FORM_PACKET extends RallyADLKey
{
	public RallyADLKey_FORM_PACKET ()
	{
		super ("FORM_PACKET");
	}

	/**
	 * The name of the object, as the application runs it.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ('"').append (item.getText ()).append ("\" ");
	}
}
