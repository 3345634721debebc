/*
 * Produces template output for an external link node from its ExternalLinkParameter children.
 * generateJava fills a static TemplateGenerator loaded from TEMPLATE, giving each parameter
 * setter, getter and bind entries. Each entry's index comes from buildParameterList, which orders
 * read-only, then read/write, then write-only parameters. generateRdbProcedure instead fills a
 * generator supplied by the caller with a procedure name, a numbered entry per parameter, and
 * routine and shareable image names. The get helpers turn the ReadWriteDesignation,
 * ExternalDataType and PassingMechanism attributes into the strings each template needs.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.Log;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.TemplateGeneratorCommand;
import net.lorrelin.util.xml.XMLNode;

/**  <P>
  *   Generates java code supporting logic library calls
  *   or RDB stored procedure templates from RallyExternalLink Strucures.
  *
  */
public class RallyExternalLink extends RallySyntaxRecognizer
{
  public static final String TEMPLATE = "net/lorrelin/rallytemplates/TemplateExternalLink.tmpl";
  public static final String PROCTEMPLATE = "net/lorrelin/rallytemplates/TemplateRdbExternalLinkProcedures.tmpl";
  /**
   * PARM_IN and PARM_OUT are padded to five characters like "INOUT"; generateRdbProcedure compares
   * against these exact padded strings.
   */
  public static final String PARM_INOUT = "INOUT";
  public static final String PARM_IN    = "IN   ";
  public static final String PARM_OUT   = "OUT  ";
  public static final String PASS_RW    = "Parameter.READWRITE";
  public static final String PASS_RO    = "Parameter.READONLY";
  public static final String PASS_WO    = "Parameter.WRITEONLY";
  
  /**
   * Shared by every instance; generateJava resets it on each call, so a script must be read with
   * getScript before the next generation starts.
   */
  protected static TemplateGenerator tGenerator = null;
  
  public RallyExternalLink(String aName)
    {super(aName); type = TypeExternalLink;}
  public RallyExternalLink() {super(); type = TypeExternalLink;}
  
  /**
   * Must run before tGenerator is used; it creates the generator and loads TEMPLATE only the first
   * time.
   */
  protected void initStatics()
  {
    if (tGenerator == null)
    {
      tGenerator = new TemplateGenerator();
      tGenerator.setResourceText(TEMPLATE);
    }
  }
  
  /**
   * The designation is compared without regard to case; any other value is returned unchanged and
   * so matches none of the PASS_ constants in generateJava.
   */
  protected String getParmPassType(XMLNode node)
  {
    String rwDesig = node.getStringAttribute("ReadWriteDesignation");
    if (rwDesig.equalsIgnoreCase("READ/WRITE")) return PASS_RW;
    if (rwDesig.equalsIgnoreCase("WRITE ONLY")) return PASS_RO;
    if (rwDesig.equalsIgnoreCase("READ ONLY")) return PASS_WO;
    return rwDesig;  // can't handle this designation
  }
  
  /**
   * An unrecognised designation yields five spaces, which matches neither PARM_IN nor PARM_OUT, so
   * generateRdbProcedure files it as in/out.
   */
  protected String getRdbPassType(XMLNode node)
  {
    String rwDesig = node.getStringAttribute("ReadWriteDesignation");
    if (rwDesig.equalsIgnoreCase("READ/WRITE")) return PARM_INOUT;
    if (rwDesig.equalsIgnoreCase("WRITE ONLY")) return PARM_OUT;
    if (rwDesig.equalsIgnoreCase("READ ONLY")) return PARM_IN;
    return "     ";  // can't handle this designation
  }
  
  /**
   * ExternalDataType is matched exactly, with case. A character string takes its length from
   * ExternalMaximumLength, e.g. 40 gives "VARCHAR ( 40 )". PassingMechanism is consulted only when
   * no data type matched.
   */
  protected String getRdbDataType(XMLNode node)
  {
    String exType = node.getStringAttribute("ExternalDataType");
    String result = "";
    
    if (exType.equals("ABSOLUTE DATE TIME"))
    {
      result = "DATE VMS";
    }  
    else if (exType.equals("QUADWORD UNSIGNED"))
    {
      result = "BIGINT"; 
    }
    else if (exType.equals("QUADWORD SIGNED"))
    {
      result = "BIGINT";  
    }
    else if (exType.equals("LONGWORD SIGNED"))
    {
      result = "INTEGER";  
    }
    else if (exType.equals("LONGWORD UNSIGNED"))
    {
      result = "INTEGER";  
    }
    else if (exType.equals("WORD SIGNED"))
    {
      result = "SMALLINT";  
    }
    else if (exType.equals("WORD UNSIGNED"))
    {
      result = "SMALLINT";  
    }
    else if (exType.equals("CHARACTER STRING"))
    {
      result = "VARCHAR ( " + node.getStringAttribute("ExternalMaximumLength")+ " )";  
    }
    else if (node.getStringAttribute("PassingMechanism").toUpperCase().equals("CONDITION CODES"))
      result = "INTEGER";  
      
    else  //default type
    {
      result = "VARCHAR ( 255 )";
    }
    
    return result;
  }
  
  protected String getRdbPassingMechanizm(XMLNode node)
  {
    String result;
    // Uppercased first, so the comparisons below ignore case; a missing attribute would throw
    // here.
    String passMec = node.getStringAttribute("PassingMechanism").toUpperCase();

    if (passMec.equals("VALUE"))
    {
      result = "BY VALUE";  
    }
    else if (passMec.equals("FUNCTION VALUE"))
    {
      result = "BY VALUE"; 
    }
    else if (passMec.equals("REFERENCE"))
    {
      result = "BY REFERENCE";  
    }
    else if (passMec.equals("DESCRIPTOR"))
    {
      result = "BY DESCRIPTOR";
    }
    else if (passMec.equals("CONDITION CODES"))
    {
      // Condition codes are passed by reference like the default case; logUnique records the
      // unsupported mechanism along with its ConditionCodeType.
      result = "BY REFERENCE";
      String t = node.getProperty("ConditionCodeType");
      Log.getInstance().logUnique("RallyExternalLink - unsupported passing mechanizm - " +
                                  passMec+": "+ t);
    }  
    else  //default
    {
      result = "BY REFERENCE"; 
    }
    
    return result;
  }
  
  
  public void generateRdbProcedure(TemplateGenerator temp)
  //generate procedure template statement for Rdb
  //based on Rally Data Panel syntax
  {
    // These text pairs target a comma followed by a blank line or by a closing parenthesis, and
    // blank lines next to BEGIN and END.
    temp.setReplacement(",\r\n\r\n",",\r\n");
    temp.setReplacement(",\r\n)","\r\n)");
    temp.setReplacement(",)","\r\n)");
    temp.setReplacement(", )"," )");
    temp.setReplacement("BEGIN\r\n\r\n","BEGIN\r\n");
    temp.setReplacement("\r\n\r\nEND","\r\nEND");
    
    // Every parameter entry is attached under this __ProcName command rather than at the
    // generator's top level.
    TemplateGeneratorCommand tCommand = temp.setParm("__ProcName",name.toUpperCase());
    
    String pName,pComment,pPassType,pDataType,pMechanizm;
    // Counts only ExternalLinkParameter children, so names run PARAMETER1, PARAMETER2 with no gaps
    // left by other child kinds.
    int partsCount = 0;

    
    int inParms = 0, outParms = 0, inOutParms = 0;
    int curr;
    int max = size();
    for (curr = 0; curr < max; curr++)
    //parms
    {
      RallySyntaxRecognizer parm = (RallySyntaxRecognizer)get(curr);
      String pObj = parm.getObject();
      if (pObj.equals("ExternalLinkParameter")) //fields
      {
        partsCount++;
        pName = "PARAMETER"+String.valueOf(partsCount);
        pComment = parm.getProperty("LinkParameterComment");
        pPassType = getRdbPassType(parm);
        pDataType = getRdbDataType(parm);
        pMechanizm = getRdbPassingMechanizm(parm);

        // Each parameter gets one general entry, plus one entry in exactly one of the In, Out or
        // InOut groups below.
        TemplateGeneratorCommand tParm = tCommand.setParm("__ParameterName",pName);
        tParm.setParm("__ParameterComment",pComment);
        tParm.setParm("__PassType",pPassType);
        tParm.setParm("__DataType",pDataType);
        tParm.setParm("__PassMechanizm",pMechanizm);
        
        // Anything that is neither IN nor OUT, including the five-space fallback, is counted as
        // in/out.
        if (PARM_IN.equals(pPassType))
        {
          tParm = tCommand.setParm("__InParameterName",pName);
          tParm.setParm("__InPassType",pPassType);
          tParm.setParm("__InDataType",pDataType);
          inParms++;
        }
        else if (PARM_OUT.equals(pPassType))
        {
          tParm = tCommand.setParm("__OutParameterName",pName);
          tParm.setParm("__OutPassType",pPassType);
          tParm.setParm("__OutDataType",pDataType);
          outParms++;
        }
        else
        {
          tParm = tCommand.setParm("__InOutParameterName",pName);
          tParm.setParm("__InOutPassType",pPassType);
          tParm.setParm("__InOutDataType",pDataType);
          inOutParms++;
        }
      }
    }
    // Groups left without members are set empty explicitly, so the template still receives each of
    // the three names.
    if (inParms == 0) tCommand.setEmptyParm("__InParameterName");
    if (outParms == 0) tCommand.setEmptyParm("__OutParameterName");
    if (inOutParms == 0) tCommand.setEmptyParm("__InOutParameterName");
    
    //link data
    tCommand.setParm("__ExternalName",getProperty("RoutineName").toUpperCase());
    // Both link properties are uppercased; a missing property would throw.
    tCommand.setParm("__ShareLocation",getProperty("ShareableImageName").toUpperCase());
  }
  
  /**
   * Makes three passes over the children and keeps one running index. For example, A (READ/WRITE),
   * B (READ ONLY), C (WRITE ONLY) and D (READ ONLY) get B=0, D=1, A=2, C=3. Parameters with any
   * other designation get no entry.
   */
  public NameValueCollection buildParameterList()
  //Builds an ordered collection of parameters.
  //Names are keys, values are referencable index
  //Sorting is done here, Selected ROs, then RWs, then Wos
  {
    NameValueCollection lexicon = new NameValueCollection();
    int curr, max = size();
    int idx=0;
    //ReadOnly
    for (curr=0; curr<max; curr++)
    {
      XMLNode parm = get(curr);
      if ("ExternalLinkParameter".equals(parm.getObject())
          && ("READ ONLY".equalsIgnoreCase(parm.getStringAttribute("ReadWriteDesignation"))))
      {
        lexicon.put(parm.getName(),new Integer(idx));
        idx++;
      }
    }
    //Read/Write
    for (curr=0; curr<max; curr++)
    {
      XMLNode parm = get(curr);
      if ("ExternalLinkParameter".equals(parm.getObject())
          && ("READ/WRITE".equalsIgnoreCase(parm.getStringAttribute("ReadWriteDesignation"))))
      {
        lexicon.put(parm.getName(),new Integer(idx));
        idx++;
      }
    }
    //WriteOnly
    for (curr=0; curr<max; curr++)
    {
      XMLNode parm = get(curr);
      if ("ExternalLinkParameter".equals(parm.getObject())
          && ("WRITE ONLY".equalsIgnoreCase(parm.getStringAttribute("ReadWriteDesignation"))))
      {
        lexicon.put(parm.getName(),new Integer(idx));
        idx++;
      }
    }
    return lexicon;
  }
  
  /**
   * A parameter not in the lexicon gets "0", the same index as the first read-only parameter.
   */
  public String getParameterIndex(NameValueCollection parmLexicon,XMLNode parm)
  //Returns a string representing an index
  //for the given parm using the given lexicon
  {
    int idx = 0;
    Object idxObj = parmLexicon.get(parm.getName());
    if (idxObj != null) idx = ((Integer)idxObj).intValue();
    return String.valueOf(idx);
  }
  
  public String generateJava()
  {
    int curr,max;
    initStatics();
    // Clears what the previous call set on the shared generator before the new values are added.
    tGenerator.reset();
    tGenerator.setParm("__LinkName",name);
    tGenerator.setParm("__ProcName",name);
    
    String excType = getStringAttribute("ExternalLinkType");
    Log.getInstance().logUnique("I - ExternalLinkType: "+excType);
    int pCountAll = 0;
    int pCountGet = 0;
    int pCountSet = 0;
    int pCountBind = 0;
    int pCountOutput = 0;

    max = size();
    // find out if there are any output parms
    for (curr = 0; curr < max; curr++)
    {
      RallySyntaxRecognizer parm = (RallySyntaxRecognizer)get(curr);
      String pObj = parm.getObject();
      if (pObj.equals("ExternalLinkParameter")) //fields
      {
        String pPassType = getParmPassType(parm);
        if (PASS_RO.equals(pPassType)) pCountOutput++;
      }
    }
    // Built before the main loop, so every index reflects the sorted designation order rather than
    // child position.
    NameValueCollection parmLexicon = buildParameterList();
    //parms
    for (curr = 0; curr < max; curr++)
    {
      RallySyntaxRecognizer parm = (RallySyntaxRecognizer)get(curr);
      String pObj = parm.getObject();
      // Screen options are only logged; they add nothing to the template.
      if (pObj.equals("ExternalLinkScreenOption")) 
      {
        Log.getInstance().logUnique("I - ExternalLinkScreenOption: "+parm.getName());
      }
      else if (pObj.equals("ExternalLinkParameter")) //fields
      {
        pCountAll++;
        parm.getProperty("Comment");
        
        String pType = "";
        String pTP = "";
        String pDataType = parm.getProperty("ExternalDataType");
	// Date parameters map to DATE, every integer width maps to DOUBLE, and character strings map
	// to STRING. A condition-code passing mechanism is checked only after the data types fail, and
	// the final default is STRING.
	if (pDataType.equals("ABSOLUTE DATE TIME"))
	  { pType = "Parameter.DATE";
	    pTP = "Date"; }
	  else if (pDataType.equals("QUADWORD UNSIGNED"))
	  { pType = "Parameter.DOUBLE";
	    pTP = "Double"; }
	  else if (pDataType.equals("QUADWORD SIGNED"))
	  { pType = "Parameter.DOUBLE";
	  pTP = "Double"; }
	  else if (pDataType.equals("LONGWORD SIGNED"))
	  { pType = "Parameter.DOUBLE";
	  pTP = "Double"; }
	  else if (pDataType.equals("LONGWORD UNSIGNED"))
	  { pType = "Parameter.DOUBLE";
	  pTP = "Double"; }
	  else if (pDataType.equals("WORD SIGNED"))
	  { pType = "Parameter.DOUBLE";
	  pTP = "Double"; }
	  else if (pDataType.equals("WORD UNSIGNED"))
	  { pType = "Parameter.DOUBLE";
	  pTP = "Double"; }
	  else if (pDataType.equals("CHARACTER STRING"))
	  { pType = "Parameter.STRING";
	  pTP = "String"; }
	  else if (parm.getStringAttribute("PassingMechanism").toUpperCase().equals("CONDITION CODES"))
	  { pType = "Parameter.DOUBLE";
	  pTP = "Double"; }
	  else  //default type for text fields
	  { pType = "Parameter.STRING";
	  pTP = "String"; }
        
        String pParmType = parm.getProperty("ParameterType");
        String pScope = parm.getProperty("ContextName");
        String pSource = parm.getProperty("FieldName");
        String pField = "";
        String pGlobal = "";
        boolean pIsGlobal = false;
        // Global variables take the GlobalVariables scope and then use the generic scope branch,
        // e.g. FieldName "Total" gives getter "GlobalVariables.getTotal ( )" and setter
        // "GlobalVariables.setTotal (".
        if (pParmType.equals("Global Variable"))
          pScope = "GlobalVariables";
          
        // For a Form/Report Field with scope "Form1" and field "QTY", the getter becomes
        // Form1.getItem ( "QTY" ). Each setter ends at an open call, ready for a value to follow.
        if (pParmType.equals("ADL Exported Field")) 
          {pGlobal = pScope + ".get" + pSource + " ( )"; // getter
           pField  = pScope + ".set" + pSource + " ("; //setter
           }
        else if (pParmType.equals("Form/Report Field")) 
        	{pGlobal = pScope + ".getItem ( \"" + pSource + "\" )"; // getter
        	 pField  = pScope + ".setItem ( \"" + pSource + "\", ";} //setter
        else if (pScope.trim().length() > 0)
          {pGlobal = pScope + ".get" + pSource + " ( )"; // getter
           pField  = pScope + ".set" + pSource + " ("; //setter 
          }
        // If a parameter type is not one of the two named kinds and its scope is blank, both
        // strings stay empty and it gets no setter or getter entries.
        String pPassType = getParmPassType(parm);

        
        // Only parameters tied to a field get a __ParameterSet entry; __POrigin carries the getter
        // expression for read/write and write-only pass types and is empty for the rest.
        if (pGlobal.length() > 0) // if really specified a field
        	{pCountSet++;
        	TemplateGeneratorCommand pSetter = tGenerator.setParm("__ParameterSet",getParameterIndex(parmLexicon,parm));
        	pSetter.addChild("__PPassType",pPassType);
        	pSetter.addChild("__PType",pType);
        	if (PASS_RW.equals(pPassType) || PASS_WO.equals(pPassType))
  			pSetter.addChild("__POrigin",pGlobal);
        	else
  			pSetter.addEmptyChild("__POrigin");
        
        	// Read/write and read-only parameters also get a __ParameterGet entry that carries the
        	// setter expression.
        	if (PASS_RW.equals(pPassType) || PASS_RO.equals(pPassType))
  			{pCountGet++;
  			TemplateGeneratorCommand pGetter = tGenerator.setParm("__ParameterGet",getParameterIndex(parmLexicon,parm));
  			if (pIsGlobal) 
  			  {pGetter.addChild("__PGlobal",pField);
  			   pGetter.addEmptyChild("__PField");
  			   }
  			else 
  			  {pGetter.addChild("__PField",pField);
  			   pGetter.addEmptyChild("__PGlobal");
  			   }
  			pGetter.addChild("__PTP",pTP);
			}
		}

        // Every parameter gets a __Var binding, whether or not it is tied to a field.
        pCountBind++;
        TemplateGeneratorCommand pVar = tGenerator.setParm("__Var",getParameterIndex(parmLexicon,parm));
        pVar.addChild("__VPassType",pPassType);
        pVar.addChild("__VType",pType);
      }
    }
    
    // __ParmCount counts every ExternalLinkParameter child, including those with no field.
    tGenerator.setParm("__ParmCount",String.valueOf(pCountAll));
    if (pCountGet == 0) tGenerator.setEmptyParm("__ParameterGet");
    if (pCountSet == 0) tGenerator.setEmptyParm("__ParameterSet");
    if (pCountBind == 0) tGenerator.setEmptyParm("__Var");
    
    return tGenerator.getScript();
  }
}
