/*
 * Base behaviour shared by form elements: each object keeps a position and size in character-grid
 * units, and the getX/getY/getW/getH pairs turn these into pixels using static scale factors.
 * Colours, reading direction and the list of form object names are static, so every form object
 * sees the same values, and the static setters change them for all. Both constructors build the
 * name list once and then call the initialize hook. getForm climbs the XMLNode parent chain to the
 * enclosing RallyForm, and validateFieldLocation pulls a field's coordinates back inside its
 * parent group.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.xml.XMLNode;

public class RallyFormObject extends RallySyntaxRecognizer
{
  /**
   * Names of the form object kinds; built on first construction and then shared by all instances.
   */
  protected static ArrayList FORMOBJECTS = null;
  protected static boolean rightToLeft = false;
  protected static TemplateGenerator tGenerator = null;
 
  /**
   * Pixels per grid column (xFactor) and per grid row (yFactor); hFactor is the pixel height given
   * to the last row of a block.
   */
  protected  static double xFactor = 7;
  protected  static double yFactor = 16;
  protected  static double hFactor = 12;
  
  protected static int defaultBackColor = 0xc0c0c0;
  protected static int fieldBackColor = 0xfffff0;
  protected static int fieldForeColor = 0x000000;
  protected static int textForeColor = 0x000060;
  protected static int lineForeColor = 0x000060;

  /**
   * Grid position (x, y, 1-based) and size (w, h) in character units, read back through the
   * getBase methods.
   */
  protected int x, y, w, h;

  public static void setDefaultBackColor ( int defaultBackColor )
  {
    RallyFormObject.defaultBackColor = defaultBackColor;
  }
  public static void setFieldBackColor ( int fieldBackColor )
  {
    RallyFormObject.fieldBackColor = fieldBackColor;
  }
 public static void setFieldForeColor ( int fieldForeColor )
  {
    RallyFormObject.fieldForeColor = fieldForeColor;
  }
  public static void setLineForeColor ( int lineForeColor )
  {
    RallyFormObject.lineForeColor = lineForeColor;
  }
  public static void setRightToLeft ( boolean rightToLeft )
  {
    RallyFormObject.rightToLeft = rightToLeft;
  }
 public static void setTextForeColor ( int textForeColor )
  {
    RallyFormObject.textForeColor = textForeColor;
  }
  protected static void initFormObjects ( )
  {
    // The null check fills the list only once; later constructors reuse the same list.
    if ( FORMOBJECTS == null )
    {
      FORMOBJECTS = new ArrayList ( );
      FORMOBJECTS.add ( "Form" );
      FORMOBJECTS.add ( "FormConditionalLOV" );
      FORMOBJECTS.add ( "FormConditionalNextField" );
      FORMOBJECTS.add ( "FormField" );
      FORMOBJECTS.add ( "FormGroup" );
      FORMOBJECTS.add ( "FormText" );
    }
  }

  protected void initialize ( )
  {
  }
  protected int getBaseX ( )
  {
    return x;
  }
  protected int getBaseY ( )
  {
    return y;
  }
  protected int getBaseWidth ( )
  {
    return w;
  }
  protected int getBaseHeight ( )
  {
    return h;
  }
  protected int getX ( int base )
  {
    // Columns are 1-based, so column 1 maps to pixel 0; for example, base 3 gives (3 - 1) * 7 =
    // 14.
    return (int) ( ( base - 1 ) * xFactor );
  }
  protected int getX ( )
  {
    return getX ( getBaseX ( ) );
  }
  protected int getY ( int base )
  {
    return (int) ( ( base - 1 ) * yFactor );
  }
  protected int getY ( )
  {
    return getY ( getBaseY ( ) );
  }
  protected int getW ( int base )
  {
    // A width is a count, not a position, so there is no -1 here; 10 columns give 70 pixels.
    return (int) ( base * xFactor );
  }
  protected int getW ( )
  {
    return getW ( getBaseWidth ( ) );
  }
  protected int getH ( int base )
  {
    // Full row pitch for every row but the last, plus hFactor for the last row; for example, base
    // 1 gives 12 and base 3 gives 2 * 16 + 12 = 44.
    return (int) ( ( base - 1 ) * yFactor + hFactor );
  }
  protected int getH ( )
  {
    return getH ( getBaseHeight ( ) );
  }

  public boolean getVisible ( )
  {
    return true;
  } 
  public void processSubObjects ( )
  {
  }
  protected void resetSubObjectsLocation ( )
  {
  }
  protected String getDisplayBelowGroup ( )
  {
    return "";
  }
   protected String getDisplayRightToGroup ( )
  {
    return "";
  }
  public RallyForm getForm ( )
  {
    RallyForm form = null;
    XMLNode node = null;
    // A form is its own form; other objects walk up the parents until they reach a RallyForm, and
    // the result is null if there is none.
    if ( this instanceof RallyForm )
      form = (RallyForm ) this;
    else
    {
      node = getParent ( );
      while ( node != null )
      {
        if ( node instanceof RallyForm )
        {
          form = (RallyForm ) node;
          break;
        }
        else
          node = node.getParent ( );
      }
    }
    return form;
  }
  public String getFormName ( )
  {
    String formName = null;
    RallyForm form = getForm ( );
    // Stays null when the object has no enclosing form.
    if ( form != null )
      formName = form.getName ( );
    return formName;
  }
  public void validateFieldLocation ( RallyFormObject groupParent )
  { 
    // Clamping applies only to a field placed directly in a group; any other pairing, or no
    // parent, leaves the attributes unchanged.
    if ( groupParent == null )
      return;
    // 10: form field, 11: form group
    int fieldType = getType ( );
    if ( fieldType != 10 )
      return;
    int groupType = groupParent.getType ( );
    if ( groupType != 11 )
      return;
    int fieldX = getIntAttribute ( "FormFieldX" );
    int fieldY = getIntAttribute ( "FormFieldY" );
    int groupWidth = groupParent.getIntAttribute ( "FormGroupWidth" );
    int groupHeight = groupParent.getIntAttribute ( "FormGroupHeight" );
    // Only values past the bound are moved, to one less than the group size; for example, width 20
    // and X 25 give X 19, while X 20 stays as it is.
    if ( fieldX > groupWidth )
      setAttribute ( "FormFieldX", ( groupWidth - 1 ) );
    if ( fieldY > groupHeight )
      setAttribute ( "FormFieldY", ( groupHeight - 1 ) );
  }
  
 protected void processEvent (
    String eventType,
    String eventName,
    JDataPanelObject panelObject )
  {
    // The property named by eventType holds "name type", split at the first space; with no space,
    // or a space in first position, both parts stay empty.
    String eventElement = getProperty ( eventType );
    if ( ( eventElement == null ) || ( eventElement.length ( ) == 0 ) )
      return;
    String eventObjName = "";
    String eventObjType = "";
    String eventCallNames = "";
    int iPos = eventElement.indexOf ( " " );
    if ( iPos > 0 )
    {
      eventObjName = eventElement.substring ( 0, iPos );
      eventObjType = eventElement.substring ( iPos + 1 );
    }
    eventCallNames = getProperty ( eventName );
  }
  public JDataPanelObject getPanelObject ( RallyForm rallyForm )
  {
    return null;
  }
  public String generateXmlDefinition ( )
  {
    StringBuffer xml = new StringBuffer ( );
    return xml.toString ( );
  }
  public String generateJava ( )
  {
    return generateXmlDefinition ( );
  }
  public void preview ( )
  {
  }
  public RallyFormObject ( )
  {
    // The shared list is filled before the initialize hook runs, which subclasses may override.
    initFormObjects ( );
    initialize ( );
  }
  public RallyFormObject ( String name )
  {
    super ( name );
    initFormObjects ( );
    initialize ( );
  }
}
