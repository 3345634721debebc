package net.lorrelin.rallyadlservice;

import net.lorrelin.util.StringService;

/**
 * Key given after the parse to a quoted token that is no ADL keyword.
 */
public class RallyADLKey_QUOTED extends RallyADLKey
{
	public RallyADLKey_QUOTED ()
	{
		super ("QUOTED");
	}

	/**
	 * A string literal.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		String text = item.getText ();
		if (text.length () > 1 && (text.charAt (0) == '\'' || text.charAt (0) == '"'))
			text = text.substring (1, text.length () - 1);
		sb.append ('"').append (StringService.replace (StringService.replace (text, "\\", "\\\\"), "\"", "\\\"")).append ("\" ");
	}
}
