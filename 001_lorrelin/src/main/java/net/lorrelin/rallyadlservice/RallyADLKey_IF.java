package net.lorrelin.rallyadlservice;

/**
 * Keyword IF: condition, THEN and branch up to ";" (or an ELSE met first) are its children; the ELSE IF and ELSE branches that follow are taken as children too.
 */
public class RallyADLKey_IF extends RallyADLKey
{
	public RallyADLKey_IF ()
	{
		super ("IF");
		outKeys = new String[] {";", "ELSE", "ELSE IF"};
		childKeys = new String[] {"ELSE IF", "ELSE"};
		outChildKeys = new String[] {"ELSE"};
	}
}
