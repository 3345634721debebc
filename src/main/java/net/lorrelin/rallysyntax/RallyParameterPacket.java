/*
 * Generates Java for a parameter packet from a template generator kept in a static field. For each
 * Parameter child it builds two strings: the opening of a setter call, left open for the template
 * to supply the value, and a getter expression. The target is a global variable, a form field or
 * an ADL object, depending on what ADLName names in the root tree. It also emits a data-type
 * expression that carries the parameter's index.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.TemplateGeneratorCommand;
import net.lorrelin.util.xml.XMLNode;

public class RallyParameterPacket extends RallySyntaxRecognizer
{
	protected static TemplateGenerator tGenerator = null;
  	protected static final String TEMPLATE = "net/lorrelin/rallytemplates/TemplateParameterPacket.tmpl";

	protected static final String SCRIPTNAME = "__PPName";


	/**
	 * Both constructors call this, so generateJava can reset the generator without creating it
	 * first.
	 */
	protected void buildTemplateGenerator()
	{
		if(tGenerator == null)
		{
			tGenerator = new TemplateGenerator();
			tGenerator.setResourceText(TEMPLATE);
		}
	}



	/**
	 * Always returns "", so parameters routed to an ADL get an empty data type.
	 */
	public String getADLFieldDataType(XMLNode rootNode, String fieldName)
	{
		String result = "";

		return result;
	}



	/**
	 * Finds the form by name and then searches its fields at any depth; the result is "" if either
	 * one is not found.
	 */
	public String getFormFieldDataType(XMLNode rootNode, String formName, String fieldName)
	{
		String result = "";

		XMLNode formNode = rootNode.findSubObject("Form", formName);
		if(formNode != null)
		{
			XMLNode fieldNode = formNode.findSubObjectInDepth ("FormField", fieldName);
			
			if (fieldNode != null)
				result =
					getDataType(fieldNode.getStringAttribute ("FormFieldDataType"));
		}

		return result;
	}



	public String getGlobalDataType(XMLNode rootNode, String variableName)
	{
		String result = "";

		XMLNode globalVariableNode = rootNode.findSubObject("GlobalVariable", variableName);
		if(globalVariableNode != null)
			result = getDataType(globalVariableNode.getStringAttribute("GlobalVariableAttributes"));

		return result;
	}


	public String generateJava()
	{
		String actionName = getStringAttribute("ActionName");
		String actionType = getStringAttribute("ActionType");

		tGenerator.reset();
		tGenerator.setParm(SCRIPTNAME, getName());
		tGenerator.setParm("_actionName", actionName);
		// The name must contain a backslash after its first character for _REM to be left empty;
		// in every other case _REM is three spaces.
		if(actionName.indexOf("\\") > 0)
			tGenerator.setEmptyParm("_REM");
		else
			tGenerator.setParm("_REM", "   ");
			
		// have the master root node
		XMLNode rootNode = getRoot();

		XMLNode[] ppParms = getSubObjects("Parameter");

		for(int i = 0; i < ppParms.length; i++)
		{
			String dataType = "";
			XMLNode ppParm = ppParms[i];
			String adlName = ppParm.getStringAttribute("ADLName");
			String parName = ppParm.getStringAttribute("ParName");

			String getMethod;
			String setMethod;
			
			// An empty ADLName means a global variable. Otherwise a Form with that name is tried
			// first, then an ADL. Any other name gets the same calls as an ADL but no data type.
			// For example, form "stdForm" and field "PHONE" give stdForm.setItem ( "PHONE", and
			// stdForm.getItem ( "PHONE" ).
			if(adlName.length() == 0)
			{
				// search Global Variable node
				//GlobalVariables.setMEMOS (PP_INDEX ( 3 ));
				dataType = getGlobalDataType(rootNode, parName);
				
				getMethod = new StringBuffer("GlobalVariables.set").append(parName).append(" (").toString();
				setMethod = new StringBuffer("GlobalVariables.").append(parName).toString();
			}
			else if(rootNode.findSubObject("Form", adlName) != null)
			{
				//search forms
				//stdForm.setItem ("PHONE_NUMBER", PP_INDEX ( 2 ));
				dataType = getFormFieldDataType(rootNode, adlName, parName);
				getMethod = new StringBuffer().append(adlName).append(".setItem ( \"").append(parName).append("\",").toString();
				setMethod = new StringBuffer().append(adlName).append(".getItem ( \"").append(parName).append("\" )").toString();
			}
			else if(rootNode.findSubObject("ADL", adlName) != null)
			{
				//search adl
				//callCenterADL.setSuffix( PP_INDEX ( 2 ) );
				dataType = getADLFieldDataType(rootNode, parName);
				getMethod = new StringBuffer().append(adlName).append(".set").append(parName).append(" (").toString();
				setMethod = new StringBuffer().append(adlName).append(".get").append(parName).append(" ( )").toString();
			}
			else
			{
				//last resort
				getMethod = new StringBuffer().append(adlName).append(".set").append(parName).append(" (").toString();
				setMethod = new StringBuffer().append(adlName).append(".get").append(parName).append(" ( )").toString();
			}

			// Each call starts a new setter entry in the template, and this parameter's values are
			// set on the returned command.
			TemplateGeneratorCommand parmTemplate = tGenerator.setParm("__ParmGet", getMethod);

			parmTemplate.setParm("__ParmGet", getMethod);
			
      // For example, a "double" field at index 2 gives "Double ( 2 )".
      if(dataType.equals("double"))
        dataType = "Double";

			parmTemplate.setParm("__DataType", new StringBuffer().append(dataType).append(" ( ").append(i).append(" )").toString());
			parmTemplate.setParm("__ParmIndex", String.valueOf(i));

			// Getter entries are added through a separate setParm chain from the setter entries.
			tGenerator.setParm("__ParmSet", setMethod)
				.setParm("__ParmSet", setMethod);
		}

		String result = tGenerator.getScript();
		
		return result;
	}
	
	
	public RallyParameterPacket()
	{
		type = TypeParameterPacket;
		buildTemplateGenerator();
	}

	public RallyParameterPacket(String aname)
	{
		super(aname);
		type = TypeParameterPacket;
		buildTemplateGenerator();
	}

	
}
