/*
 * Builds the Java source of a passwords registry by filling a template with one name and value
 * entry for each PasswordObject under a root node, with each password escaped for use in a Java
 * string.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.xml.XMLNode;

/** A password object is just a member of all passwords
  */

public class RallyPasswordObject extends RallySyntaxRecognizer
{
	protected static final String TEMPLATE = "net/lorrelin/rallytemplates/TemplatePasswordsRegistry.tmpl";
	protected static TemplateGenerator tGenerator	= null;


	/**
	 * Both constructors call this, so the template generator exists before any generate call.
	 */
	public void initStatics()
	{
		if(tGenerator == null)
		{
			tGenerator = new TemplateGenerator();
			tGenerator.setResourceText(TEMPLATE);
		}		
	}


	/**
	 * A null root or a root with no PasswordObject children gives "".
	 */
	public String generatePasswordsRegistry(XMLNode root)
	{
		if(root == null)
			return "";

		XMLNode[] objects = root.getSubObjects("PasswordObject");
		if(objects == null)
			return "";

		// A fresh generator replaces the shared one on every call, so entries from an earlier call
		// are not carried over.
		tGenerator = new TemplateGenerator();
		tGenerator.setResourceText(TEMPLATE);

		for(XMLNode currentPassword : objects)
		{
			String name = currentPassword.getName();
			tGenerator.setParm("__PasswordName", name).setParm("__PasswordValue", RallyFormPacket.escapeJavaString(currentPassword.getStringAttribute("Password")));
		}//end for
		return tGenerator.getScript();
	}
	
	
	/**
	 * Passes the inherited root field, so the registry covers every password object under that
	 * root, not just this one.
	 */
	public String generateJava()
	{
		return generatePasswordsRegistry(root);
	}
	
	
	public RallyPasswordObject()
	{
		type = TypePasswordObject;
		initStatics();
	}

	public RallyPasswordObject(String aname)
	{
		super(aname);
		type = TypePasswordObject;
		initStatics();
	}

}
