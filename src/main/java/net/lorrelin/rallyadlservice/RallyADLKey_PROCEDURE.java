package net.lorrelin.rallyadlservice;

import net.lorrelin.util.NameValueCollection;

/**
 * Keyword PROCEDURE: a statement; its name, ( parameters ) and ";" are its children.
 */
public class RallyADLKey_PROCEDURE extends RallyADLKey
{
	public RallyADLKey_PROCEDURE ()
	{
		super ("PROCEDURE");
		outKeys = new String[] {";"};
	}

	/**
	 * The parameters declared "name : type" in the ( ) of the procedure item, each with its Java
	 * type; null when the procedure has no ( ).
	 */
	public NameValueCollection getClassInputVariables (RallyADLItem item)
	{
		RallyADLItem parms = item.size () > 0 ? item.getSubItem ("(") : null;
		if (parms == null)
			return null;

		NameValueCollection vars = new NameValueCollection ();
		for (int i = 1; i < parms.size () - 1; i++)
		{
			if (parms.getSubItem (i).getText ().equals (":"))
				vars.put (parms.getSubItem (i - 1).getText (),
					getDictionary ().getJavaVarType (parms.getSubItem (i + 1).getText ()));
		}
		return vars;
	}

	/**
	 * Declares the parameters as fields of the ADL; the root reads them from the parameter set.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		NameValueCollection vars = getClassInputVariables (item);
		for (int i = 0; vars != null && i < vars.size (); i++)
			getRootKey (item).addExportField (vars.getKey (i), vars.getStringValue (i));
	}
}
