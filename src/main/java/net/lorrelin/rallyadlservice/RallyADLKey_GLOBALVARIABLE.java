package net.lorrelin.rallyadlservice;

/**
 * Key given after the parse to a dictionary GLOBALVARIABLE token that is no ADL keyword.
 */
public class RallyADLKey_GLOBALVARIABLE extends RallyADLKey
{
	public RallyADLKey_GLOBALVARIABLE ()
	{
		super ("GLOBALVARIABLE");
	}

	/**
	 * The global variable, a static field of GlobalVariables.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("GlobalVariables.").append (item.getText ()).append (' ');
	}
}
