package net.lorrelin.rallysyntax;

import net.lorrelin.util.StringService;
import net.lorrelin.util.swing.TreeViewSource;
import net.lorrelin.util.xml.XMLNode;

/**
 * This class is the base class for all rally file parsing classes.
 * <p>
 * The factory method creates the matching subclass for each rally object
 * type; unknown types are built using this class.
 */
public class RallySyntaxRecognizer extends TreeViewSource {
    // File types
    public static final int TypeADL = 1;
    public static final int TypeApp = 2;
    public static final int TypeDateFormat = 3;
    public static final int TypeDSD = 4;
    public static final int TypeDSDField = 5;
    public static final int TypeExternalLink = 6;
    public static final int TypeForm = 7;
    public static final int TypeFormCondLOV = 8;
    public static final int TypeFormCondNextField = 9;
    public static final int TypeFormField = 10;
    public static final int TypeFormGroup = 11;
    public static final int TypeFormPacket = 12;
    public static final int TypeFormText = 13;
    public static final int TypeGlobalVariable = 14;
    public static final int TypeMenu = 15;
    public static final int TypeNumberFormat = 16;
    public static final int TypeParameterPacket = 17;
    public static final int TypeTask = 18;
    public static final int TypeActionList = 19;
    public static final int TypePasswordObject = 20;
    public static final int TypeNumberCharacterSet = 21;
    public static final int TypeLegend = 22;
    public static final int TypeHelp = 23;

  
  // Those are the sources that we currently handle
  public static final String ACTIONLIST = "ActionList";
  public static final String ADL = "ADL";
  public static final String DATEFORMAT = "DateFormat";
  public static final String DSD = "DSD";
  public static final String DSDFIELD = "DSDField";
  public static final String EXTERNALLINK = "ExternalLink";
  public static final String FORM = "Form";
  public static final String FORMCONDLOV = "FormConditionalLOV";
  public static final String FORMCONDNEXTFIELD = "FormConditionalNextField";
  public static final String FORMFIELD = "FormField";
  public static final String FORMGROUP = "FormGroup";
  public static final String FORMMENULEGEND = "FormMenuLegend";
  public static final String FORMPACKET = "FormPacket";
  public static final String FORMTEXT = "FormText";
  public static final String HELP = "Help";
  public static final String GLOBALVARIABLE = "GlobalVariable";
  public static final String MENU = "Menu";
  public static final String NUMBERCHARACTERSET = "NumberCharacterSet";
  public static final String NUMBERFORMAT = "NumberFormat";
  public static final String PARAMETERPACKET = "ParameterPacket";
  public static final String PASSWORDOBJECT = "PasswordObject";
  public static final String RALLYAPPLICATION = "RallyApplication";
  public static final String TASK = "Task";  

  /**
   * Subclasses overwrite this value. Objects that factory builds for unknown names keep 0, the
   * same value translateType returns for them.
   */
  protected int type = 0;

  /**
   * Translates a rally object type name into its type constant
   * 
   * @param type the object type name
   * @return the matching TypeXXX constant, or 0 if the type is unknown
   */
  public static int translateType(String type)
  {
    // Names are matched exactly and case-sensitively. A null name throws NullPointerException.
    // HELP has no case here, so it yields 0.
    if (type.equals(ACTIONLIST)) return(TypeActionList);
    if (type.equals(ADL)) return(TypeADL);
    if (type.equals(DATEFORMAT)) return(TypeDateFormat);
    if (type.equals(DSD)) return(TypeDSD);
    if (type.equals(DSDFIELD)) return(TypeDSDField);
    if (type.equals(EXTERNALLINK)) return(TypeExternalLink);
    if (type.equals(FORM)) return(TypeForm);
    if (type.equals(FORMCONDLOV)) return(TypeFormCondLOV);
    if (type.equals(FORMCONDNEXTFIELD)) return(TypeFormCondNextField);
    if (type.equals(FORMFIELD)) return(TypeFormField);
    if (type.equals(FORMGROUP)) return(TypeFormGroup);
    if (type.equals(FORMMENULEGEND)) return(TypeLegend);
    if (type.equals(FORMPACKET)) return(TypeFormPacket);
    if (type.equals(FORMTEXT)) return(TypeFormText);
    if (type.equals(GLOBALVARIABLE)) return(TypeGlobalVariable);
    if (type.equals(MENU)) return(TypeMenu);
    if (type.equals(NUMBERCHARACTERSET)) return(TypeNumberCharacterSet);
    if (type.equals(NUMBERFORMAT)) return(TypeNumberFormat);
    if (type.equals(PARAMETERPACKET)) return(TypeParameterPacket);
    if (type.equals(PASSWORDOBJECT)) return(TypePasswordObject);
    if (type.equals(RALLYAPPLICATION)) return(TypeApp);
    if (type.equals(TASK)) return(TypeTask);
    
    return(0);
  }
  
  /**
   * Translates a type constant back into its rally object type name
   * 
   * @param type the TypeXXX constant
   * @return the object type name, or "" if the type is unknown
   */
  public static String translateType(int type)
  {
    switch (type)
    {
      case TypeActionList: return(ACTIONLIST);
      case TypeADL: return(ADL);
      case TypeDateFormat: return(DATEFORMAT);
      case TypeDSD: return(DSD);
      case TypeDSDField: return(DSDFIELD);
      case TypeExternalLink: return(EXTERNALLINK);
      case TypeForm: return(FORM);
      case TypeFormCondLOV: return(FORMCONDLOV);
      case TypeFormCondNextField: return(FORMCONDNEXTFIELD);
      case TypeFormField: return(FORMFIELD);
      case TypeFormGroup: return(FORMGROUP);
      case TypeLegend: return(FORMMENULEGEND);
      case TypeFormPacket: return(FORMPACKET);
      case TypeFormText: return(FORMTEXT);
      case TypeGlobalVariable: return(GLOBALVARIABLE);
      case TypeMenu: return(MENU);
      case TypeNumberCharacterSet: return(NUMBERCHARACTERSET);
      case TypeNumberFormat: return(NUMBERFORMAT);
      case TypeParameterPacket: return(PARAMETERPACKET);
      case TypePasswordObject: return(PASSWORDOBJECT);
      case TypeApp: return(RALLYAPPLICATION);
      case TypeTask: return(TASK);
    }
    return("");
  }

  /**
   * This method is used as the only factory that creates sub
   * types of this class
   * 
   * @param type the child object type you want
   * @return a subclass of this rally file that corresponds to the type that you have requested
   */
  public static RallySyntaxRecognizer factory(String type)
  {
    // These cases must stay in step with translateType. FORMMENULEGEND maps to RallyLegend, and
    // HELP and other names fall through to the base class.
    if (type.equals(ACTIONLIST)) return(new RallyActionList(type));
    if (type.equals(ADL)) return(new RallyADL(type));
    if (type.equals(DATEFORMAT)) return(new RallyDateFormat(type));
    if (type.equals(DSD)) return(new RallyDSD(type));
    if (type.equals(DSDFIELD)) return(new RallyDSDField(type));
    if (type.equals(EXTERNALLINK)) return(new RallyExternalLink(type));
    if (type.equals(FORM)) return(new RallyForm(type));
    if (type.equals(FORMCONDLOV)) return(new RallyFormConditionalLOV(type));
    if (type.equals(FORMCONDNEXTFIELD)) return(new RallyFormConditionalNextField(type));
    if (type.equals(FORMFIELD)) return(new RallyFormField(type));
    if (type.equals(FORMGROUP)) return(new RallyFormGroup(type));
    if (type.equals(FORMMENULEGEND)) return(new RallyLegend(type));
    if (type.equals(FORMPACKET)) return(new RallyFormPacket(type));
    if (type.equals(FORMTEXT)) return(new RallyFormText(type));
    if (type.equals(GLOBALVARIABLE)) return(new RallyGlobalVariable(type));
    if (type.equals(MENU)) return(new RallyMenu(type));
    if (type.equals(NUMBERCHARACTERSET)) return(new RallyNumberCharacterSet(type));
    if (type.equals(NUMBERFORMAT)) return(new RallyNumberFormat(type));
    if (type.equals(PARAMETERPACKET)) return(new RallyParameterPacket(type));
    if (type.equals(PASSWORDOBJECT)) return(new RallyPasswordObject(type));
    if (type.equals(RALLYAPPLICATION)) return(new RallyApp(type));
    if (type.equals(TASK)) return(new RallyTask(type));
      
    return(new RallySyntaxRecognizer(type));
  }
  
  /**
   * Creates the child node for the given xml tag and sets this as its parent
   * 
   * @param xtag the tag for the xml child
   * @return a new XMLNode object (or a subchild of this)
   */
  public XMLNode child(String xtag)
  {
    RallySyntaxRecognizer rSR = factory(xtag);
    
    // Every child built through the factory gets this node as its parent.
    rSR.setParent(this);
    return(rSR);
  }
    
  /**
   * retrieves the type of this object
   * 
   * @return the class type
   * @see TypeXXX constants
   */
  public int getType() { return(type); }
  
  /**
   * extracts the part before the first '.'
   * 
   * @param objectName the full object name
   * @return the part before the first '.', or an empty string if there is none
   */
  protected String getObjectBase(String objectName)
  {
    if (objectName == null) return("");
    
    int pos = objectName.indexOf('.');
    
    // A name with no '.', or one that starts with '.', gives "". For example, "Form1.Field2" gives
    // "Form1".
    if (pos <= 0) return("");
    
    objectName = objectName.substring(0, pos);
    
    return(objectName);
  }
  
  /**
   * extracts the object name from the fullpath
   * 
   * @param objectName the full object name
   * @return the last part after '.'
   */
  protected String getObjectName(String objectName)
  {
    if (objectName == null) return("");
    
    int pos = objectName.lastIndexOf('.'); 
    
    // Only the text after the last '.' is kept. For example, "a.b.c" gives "c", "abc" gives "abc"
    // and "abc." gives "".
    if (pos < 0) return(objectName);
    if (pos + 1 == objectName.length()) return("");
    
    objectName = objectName.substring(pos + 1);
    
    return(objectName);
  }
  
  /**
   * Translate CHAR, DATE, NUMBER to relevant Java Types
   */
  public String getDataType(String dataType)
  {
    String typeName = null;

    if (dataType == null) return (dataType);
    
    // The match ignores case, but the number prefixes need the space, so "NUMBER(FIX" falls back
    // to String.
    dataType = dataType.toUpperCase();

    if (dataType.equals("DATE")) {
      typeName = "Date";
    } else if (dataType.startsWith("CHAR")) {
      typeName = "String";
    } else if (dataType.startsWith("NUMBER (FIX")) {
      typeName = "double";
    } else if (dataType.startsWith("NUMBER (FLOAT")) {
      typeName = "double";
    }

    // Every type not matched above maps to "String".
    if (typeName == null || typeName.length() == 0) {
      typeName = "String";
    }
    
    return (typeName);
  }
  
  protected RallySyntaxRecognizer() { }
  
  protected RallySyntaxRecognizer(String tagName) {
    super(tagName);
  }
  
  /**
   * Generates pure Java
   * 
   * @return java 
   */
	public String generateJava() { return(""); }
	
  /**
   * Creates the xml definition of this entity
   * 
   * @return xml 
   */
	public String generateXmlDefinition() { return(""); }
	
	/**
	 * When we need to preview an entity after generating it we do it here
	 */
	public void preview() { }
	
  /**
   * returns a compressed text of an attribute with the report frame
   * characters removed, optionally formatted as html.
   */
  public String getCompressedText(String attributeName, boolean fonti)
  {
    // creates string buffer with the text of the attribute
    String srcText = StringService.toUnicode(getStringAttribute(attributeName));
    // Hebrew text is reversed before any frame characters are removed.
    if (StringService.isAnyHebrew(srcText)) {
      srcText = StringService.reverseHebrewString(srcText);
    }
    StringBuffer text = new StringBuffer(srcText);
    
    // Carriage returns go first so that "\r\n" line ends match the "\n" patterns below.
    StringService.replaceAll(text, "\r", "");
    if (fonti) {
      // The frame patterns that contain 'I' must run before the bare "\n" replacement. After it,
      // they no longer match and the 'I' would stay in the text.
      StringService.replaceAll(text, "\nI  ", "<br>");
      StringService.replaceAll(text, "  I\n", "<br>");
      StringService.replaceAll(text, "\n", "<br>");
	    StringService.replaceAll(text, "<br><br>", "<br>");
    } else {
      StringService.replaceAll(text, "\nI  ", " ");
      StringService.replaceAll(text, "  I\n", " ");
      StringService.replaceAll(text, "\n", " ");
    }
    // These replace the report frame characters with spaces.
    StringService.replaceAll(text, "+-", " ");
    StringService.replaceAll(text, "-+", " ");
    StringService.replaceAll(text, "--", " ");
    StringService.replaceAll(text, "I--", " ");
    StringService.replaceAll(text, "--I", " ");
    StringService.replaceAll(text, "I\u00bf", "\u00bf");
    StringService.replaceAll(text, "?I", "?");
    StringService.replaceAll(text, "  I  ", " ");
	  // Double spaces are collapsed last because the replacements above insert spaces.
	  StringService.replaceAll(text, "  ", " ");

    if (fonti) {
      text.insert(0,"<html>");
      text.append("</html>");
      // Some pairs run twice because each removal can expose another leading or trailing space,
      // dash or break.
      StringService.replaceAll(text, "<html><br>","<html>");
      StringService.replaceAll(text, "<html> ","<html>");
      StringService.replaceAll(text, "<html>-","<html>");
      StringService.replaceAll(text, "<html> ","<html>");
      StringService.replaceAll(text, "<html><br>","<html>");
      StringService.replaceAll(text, "<br></html>","</html>");
      StringService.replaceAll(text, " </html>","</html>");
      StringService.replaceAll(text, "-</html>","</html>");
      StringService.replaceAll(text, " </html>","</html>");
      StringService.replaceAll(text, "<br></html>","</html>");
    }              

    // Double quotes are escaped with a backslash, as inside a Java string literal.
    StringService.replace(text, "\"", "\\\"");
    
    String output = text.toString().trim();
    
    return (output);
  }

  /**
   * returns a compressed text of an attribute without html formatting.
   */
  public String getCompressedText(String attributeName)
  {
    return(getCompressedText(attributeName, false));
  }

}
