/*
 * Generates Java source for global variables. Each GlobalVariable node under a root becomes a
 * commented public static field with static getter and setter, and all are wrapped in one
 * GlobalVariables class.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.xml.XMLNode;

public class RallyGlobalVariable extends RallySyntaxRecognizer {

  public String generateGlobalVariable() {
    StringBuffer stringBuffer;
    String type,name,arrayIndicator,comment;

    stringBuffer = new StringBuffer();

    // The uppercased attribute is matched by prefix: NUMBER, CHAR and DATE map to space-padded
    // Java types, and any other type is kept with one trailing space so the name can follow
    // directly.
    type = getStringAttribute("GlobalVariableAttributes").toUpperCase();
    if (type.startsWith("NUMBER"))
      type = "double                      ";
    else if (type.startsWith("CHAR"))
      type = "String                      ";
    else if (type.startsWith("DATE"))
      type = "Date                        ";
    else
      type = type + " ";
    name = getName();
    arrayIndicator = getStringAttribute("GlobalVariableInitialValue");
    comment = getStringAttribute("GlobalVariableComment");

    stringBuffer.append("  /* ");
    if (comment.length() > 0)
      stringBuffer.append(comment);
    else
      stringBuffer.append(name);
    stringBuffer.append(" */\r\n");
    stringBuffer.append("  public static ")
        .append(type)
        .append(name);
    // Example: type NUMBER, name Total, initial value 5 gives a double field Total = 5. A CHAR
    // value is quoted, and a DATE value goes through RallyDateFormat.translate into a Date
    // constructor call.
    if (arrayIndicator.length() > 0) {
      stringBuffer.append(" = ");
      if (type.startsWith("String"))
        stringBuffer.append('"').append(arrayIndicator).append('"');
      else if (type.startsWith("Date"))
        stringBuffer.append("new Date ( \"")
            .append(RallyDateFormat.translate(arrayIndicator))
            .append("\" )");
      else if (type.startsWith("double"))
        stringBuffer.append(arrayIndicator);
      else
        stringBuffer.append(arrayIndicator);
    }
    else {
      // Without an initial value, String gets a new empty string, double gets 0 and Date gets
      // null; other types get no initializer.
      if (type.startsWith("String"))
        stringBuffer.append(" = new String ( )");
      else if (type.startsWith("double"))
        stringBuffer.append(" = 0");
      else if (type.startsWith("Date"))
        stringBuffer.append(" = null");
    }
    stringBuffer.append(";\r\n");

    String getterDeclaration;
    String setterDeclaration;

    getterDeclaration = "  public static ";
    setterDeclaration = "  public static void set" 
        + name 
        + " ( ";
    if (type.startsWith("String")) {
      getterDeclaration +=
          "String get" 
          + name 
          + " ( ) { return " 
          + name;
      setterDeclaration +=
          "String value ) { " 
          + name 
          + " = value";
    }
    else if (type.startsWith("double")) {
      // A double variable gets a Double getter that boxes the field and two setters: a Double one
      // that ignores null and a primitive double one.
      getterDeclaration +=
          "Double get" 
          + name
          + " ( ) { return new Double ( " 
          + name 
          + " )";
      setterDeclaration +=
          "Double value ) { if ( value != null ) " 
          + name 
          + " = value.doubleValue ( )";
      setterDeclaration +=
          "; }\r\n"
          + "  public static void set" 
          + name 
          + " ( ";
      setterDeclaration +=
          "double value ) { " 
          + name 
          + " = value";
    }
    else if (type.startsWith("Date")) {
      getterDeclaration +=
          "Date get" 
          + name 
          + " ( ) { return " 
          + name;
      setterDeclaration +=
          "Date value ) { " 
          + name 
          + " = value";
    }
    else {
      getterDeclaration +=
          type
          + "get" 
          + name 
          + " ( ) { return " 
          + name;
      setterDeclaration +=
          type
          + "value ) { " 
          + name 
          + " = value";
    }
    // Each declaration is closed with '; }', and CRLF line endings are used throughout.
    stringBuffer.append(getterDeclaration)
        .append("; }\r\n")
        .append(setterDeclaration)
        .append("; }\r\n");

    return stringBuffer.toString();
  }

  /**
   * Returns an empty string for a null root. Each GlobalVariable node is cast to
   * RallyGlobalVariable, so the tree must hold instances of this class.
   */
  public String generateGlobalVariable(XMLNode root) {
  RallyGlobalVariable globalVariable;
    if (root == null)
      return "";
    StringBuffer stringBuffer;

    stringBuffer = new StringBuffer();

    XMLNode subObjects[] = root.getSubObjects("GlobalVariable");
    stringBuffer.append("public class ")
        .append("GlobalVariables\r\n")
        .append("{\r\n");
  
    int size = subObjects.length;
    for (int i = 0 ; i < size ; ++i) {
    globalVariable = (RallyGlobalVariable)subObjects[i];
      stringBuffer.append(
      globalVariable.generateGlobalVariable())
        .append("\r\n");
    }
    stringBuffer.append("}\r\n");
    return stringBuffer.toString();

  }

  public String generateJava() {
    // Uses the inherited root field, so the output covers every global variable in that tree.
    return generateGlobalVariable(root);
  }

  public RallyGlobalVariable() {
    super();
    type = TypeGlobalVariable;
  }

  public RallyGlobalVariable(String name) {
    super(name);
    type = TypeGlobalVariable;
  }
}
