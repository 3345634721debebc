/*
 * Generates Java source for a form packet by filling the parameters of one TemplateGenerator,
 * loaded from a template resource, and returning its script. generateJava needs initStatics to
 * have run first and resets the generator, then maps packet properties (report name, initial mode,
 * comment, legend number, password) to template parameters. Features the generator cannot express
 * are logged through logUnique instead of being generated. Last, generateActionSites adds one
 * action-site command for each listener event whose script, gathered through RallyActionBuilder,
 * is non-empty. The generator and the jdp path prefix are static, so all packets share them.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.Log;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.TemplateGeneratorCommand;

public class RallyFormPacket extends RallySyntaxRecognizer
{
  /**
   * Classpath resource that holds the form packet template text.
   */
  protected final static String TEMPLATE =
    "net/lorrelin/rallytemplates/TemplateFormPacket.tmpl";
  /**
   * Shared by all packets and created by initStatics; every generateJava call resets it and fills
   * it again.
   */
  protected static TemplateGenerator tGenerator = null;
  /**
   * Slash-separated prefix, ending in a slash, put before the report name; it is empty until
   * setJdpPackage is called.
   */
  protected static String jdpPackage = "";
  protected final static String JDP = ".jdp";

  public void initStatics ( )
  {
    // The generator is created and its template loaded only once; later calls reuse it.
    if ( tGenerator == null )
    {
      tGenerator = new TemplateGenerator ( );
      tGenerator.setResourceText ( TEMPLATE );
    }
  }
  public static void setJdpPackage ( String jdpPkg )
  {
    // A null argument leaves the previous prefix in place. Dots become slashes and a trailing
    // slash is added: "forms.sales" gives "forms/sales/", and an empty string gives "/".
    if ( jdpPkg == null )
      return;
    jdpPackage = jdpPkg.replace ( '.', '/' );
    if ( ! jdpPackage.endsWith ( "/" ) )
      jdpPackage += '/';
  }
  /**
   * Builds one statement from the upper-cased ObjName and ObjType properties of a phase. For phase
   * "BeforePacket" the type key is spelled "BeforePacketeObjType", the same key getActionSites
   * uses.
   */
  protected String addActionScript ( String actionPhase, String parmName )
  {
    String actionScript = "";
    String actionNameElement = actionPhase + "ObjName";
    if ( actionPhase.equals ( "BeforePacket" ) )
      actionPhase += 'e';
    String actionTypeElement = actionPhase + "ObjType";
    String actionName = getProperty ( actionNameElement ).toUpperCase ( );
    String actionType = getProperty ( actionTypeElement ).toUpperCase ( );
    if ( ( actionName.length ( ) > 0 ) && ( actionType.length ( ) > 0 ) )
    {
      // Drops a leading "CALL " (5 characters) or "EXECUTE " (8 characters); for example, "CALL
      // ORDERS" becomes "ORDERS".
      if ( actionName.startsWith ( "CALL " ) )
      {
        actionName = actionName.substring ( 5 );
      }
      else if ( actionName.startsWith ( "EXECUTE " ) )
      {
        actionName = actionName.substring ( 8 );
      }
      // ADL objects are run through exec; any other type is created by class name from the
      // application and run through execute with an empty ParameterSet.
      if ( actionType.equals ( "ADL" ) )
      {
        actionScript = actionName + ".exec ( null );";
      }
      else
      {
        actionScript =
          "( ( " + actionName + " ) " +
          "AppManager.getApplication ( ).getNewInstance ( \"" + actionName + "\" ) ).execute ( " +
          "new ParameterSet ( ) );";
      }
    }
    // Uses the shared generator, so initStatics must have run first; a parameter that gets no
    // script is marked empty. The script is returned in both cases.
    if ( ( parmName != null ) && ( parmName.length ( ) > 0 ) )
    {
      if ( actionScript.length ( ) > 0 )
        tGenerator.setParm ( parmName, actionScript );
      else
        tGenerator.setEmptyParm ( parmName );
    }
    return actionScript;
  }
  public String generateJava ( )
  {
    String UNSUPPORTED = "RallyFormPacket: unsupported feature: ";
    initStatics ( );
    // Clears what an earlier packet left in the shared generator before this packet's parameters
    // are set.
    tGenerator.reset ( );
    tGenerator.setParm ( "__FormPacketName", name );
    tGenerator.setParm ( "__Title", name );
    String jdpName = getProperty ( "FormReportName" );
    tGenerator.setParm ( "__JDPName", jdpName );
    // For example, prefix "forms/sales/" and report "ORDERS" give "forms/sales/ORDERS.jdp".
    String fileName = jdpPackage + jdpName + JDP;
    tGenerator.setParm ( "__FormName", fileName );
    String queryType = getProperty ( "FormReportType" );
    String initialMode = getProperty ( "InitialMode" );
    // Known mode texts become ModeStyle constants; any other non-empty text is passed on unchanged
    // into the setInitialMode statement, and an empty text marks the parameter empty.
    if ( initialMode.equals ( "QUERY" ) )
      initialMode = "ModeStyle.QUERY";
    else if ( initialMode.equals ( "UPDATE" ) )
      initialMode = "ModeStyle.UPDATE";
    else if ( initialMode.equals ( "PRINT REPORT" ) )
      initialMode = "ModeStyle.PRINT";
    else if ( initialMode.equals ( "WRITE REPORT" ) )
      initialMode = "ModeStyle.WRITE";
    else if ( initialMode.equals ( "INSERT" ) )
      initialMode = "ModeStyle.INSERT";
    else if ( initialMode.equals ( "READ ONLY QUERY" ) )
      initialMode = "ModeStyle.READONLYQUERY";
    else if ( initialMode.equals ( "READ ONLY" ) )
      initialMode = "ModeStyle.READONLY";
    if ( initialMode.length ( ) > 0 )
    {
      initialMode = "this.dataPanel.getModel ( ).setInitialMode ( " +
      initialMode + " );";
      tGenerator.setParm ( "//__FormPacketInitialMode", initialMode );
    }
    else
      tGenerator.setEmptyParm ( "//__FormPacketInitialMode" );
    String comment = getProperty ( "FormPacketComment" );
    tGenerator.setParm ( "__FormPacketComment", comment );
    String helpNumber = getProperty ( "HelpNumber" );
    // These properties are only logged as unsupported when set; they add nothing to the script.
    if ( helpNumber.length ( ) > 0 )
    {
      Log.getInstance ( ).logUnique ( UNSUPPORTED + "HelpNumber" );
    }
    String recordIndicator = getProperty ( "HighlightCurrentField" );
    if ( recordIndicator.length ( ) > 0 )
    {
      Log.getInstance ( ).logUnique ( UNSUPPORTED +
        "HighlightCurrentField" );
    }
    String legendNumber = getProperty ( "LegendNumber" );
    tGenerator.setParm ( "__LegendNumber", legendNumber );
    String password = getProperty ( "FormPacketPassword" );
    String formPacketPassword = "";
    // The password is put into the generated source as a Java string literal through
    // escapeJavaString; the generated code marks the panel to be closed when verifyPassword fails.
    if ( password.length ( ) > 0 )
    {
      formPacketPassword =
        "    if ( ! this.verifyPassword ( \"" + escapeJavaString ( password ) + "\" ) )\r\n" +
        "    {\r\n" +
        "      this.toBeClosed = true;\r\n" +
        "      return;\r\n" +
        "    }";
      tGenerator.setParm ( "//__FormPacketPassword", formPacketPassword );
    }
    else
      tGenerator.setEmptyParm ( "//__FormPacketPassword" );
    String boundary = getProperty ( "RecordKeyBoundary" );
    // The boundary is logged as unsupported whatever its value, including an empty one.
    Log.getInstance ( ).logUnique (
      UNSUPPORTED + "record key boundary: " + boundary );
    if ( boundary.equals ( "instance" ) )
    {
    }
    else if ( boundary.equals ( "form/report" ) )
    {
    }
    String outputFile = getProperty ( "OutputFile" );
    if ( outputFile.length ( ) > 0 )
    {
      Log.getInstance ( ).logUnique ( UNSUPPORTED + "output file" );
    }
    int objectCount = size ( );
    int index;
    RallySyntaxRecognizer rsObject = null;
    String rsObjectName = null;
    String fptOption = null;
    // Each child is cast to RallySyntaxRecognizer; children of kind FormPacketOption are only
    // logged by their name.
    for ( index = 0; index < objectCount; index ++ )
    {
      rsObject = (RallySyntaxRecognizer) get ( index ); 
      rsObjectName = rsObject.getObject ( );
      if ( rsObjectName.equals ( "FormPacketOption" ) )
      {
        fptOption = rsObject.getName ( );
        Log.getInstance ( ).logUnique ( UNSUPPORTED + 
          "form packet option: " + fptOption );
        if ( fptOption.equals ( "Commit on queries" ) )
        {
        }
        else if ( fptOption.equals ( "User may not leave insert mode" ) )
        {
        }
        else if ( fptOption.equals ( "Query not allowed" ) )
        {
        }
      }
    }
    // Action sites are added after all other parameters, just before the script is read out.
    generateActionSites ( );
    return tGenerator.getScript ( );
  }
  public void generateActionSites ( )
  {
    boolean actionFound = false;
    NameValueCollection actionSites = getActionSites ( );
    String actionType;
    String action;
    // Each non-empty script adds one __ActionSite command carrying the listener constant and the
    // script; if every script is empty, the parameter is marked empty.
    for ( int index = 0; index < actionSites.size ( ); index ++ )
    {
      action = (String) actionSites.get ( index );
      actionType = actionSites.getKey ( index );
      if ( action.length ( ) > 0 )
      {
        TemplateGeneratorCommand tgCommand = tGenerator.setParm ( 
          "__ActionSite", getName ( ) ); 
        tgCommand.setParm ( "__ActionType", actionType );
        tgCommand.setParm ( "__Action", action );
        actionFound = true;
      }
    }
    if ( ! actionFound )
    {
      tGenerator.setEmptyParm ( "__ActionSite" );
    }
  }
  public NameValueCollection getActionSites ( )
  {
    NameValueCollection actionSites = new NameValueCollection ( );
    // The same buffer is passed to every sortActions call, and its content is read after each
    // call.
    StringBuffer actionScript = new StringBuffer ( );
    RallyActionBuilder.sortActions ( actionScript, "BeforePacketObjName",
      "BeforePacketeObjType", this );
    // Each phase's name/type property pair is stored under one JDataPanelListener constant; the
    // LocalFunction pair maps to HOTKEYPRESS.
    actionSites.set ( "JDataPanelListener.BEFORELOAD", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "BeforeQuitObjName",
      "BeforeQuitObjType", this );
    actionSites.set ( "JDataPanelListener.BEFOREQUIT", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "AfterPacketObjName",
      "AfterPacketObjType", this );
    actionSites.set ( "JDataPanelListener.AFTEREXIT", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "BeforeEnterQueryModeObjName",
      "BeforeEnterQueryModeObjType", this );
    actionSites.set ( "JDataPanelListener.BEFOREQUERYMODE", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "AfterEnterQueryModeObjName",
      "AfterEnterQueryModeObjType", this );
    actionSites.set ( "JDataPanelListener.AFTERQUERYMODE", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "BeforeExecuteQueryObjName",
      "BeforeExecuteQueryObjType", this );
    actionSites.set ( "JDataPanelListener.BEFOREQUERY", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "AfterExecuteQueryObjName",
      "AfterExecuteQueryObjType", this );
    actionSites.set ( "JDataPanelListener.AFTERQUERY", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "BeforeCommitObjName",
      "BeforeCommitObjType", this );
    actionSites.set ( "JDataPanelListener.BEFORECOMMIT", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "BeforeRollbackObjName",
      "BeforeRollbackObjType", this );
    actionSites.set ( "JDataPanelListener.BEFOREROLLBACK", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "AfterCommitObjName",
      "AfterCommitObjType", this );
    actionSites.set ( "JDataPanelListener.AFTERCOMMIT", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "AfterRollbackObjName",
      "AfterRollbackObjType", this );
    actionSites.set ( "JDataPanelListener.AFTERROLLBACK", 
      actionScript.toString ( ) );
    RallyActionBuilder.sortActions ( actionScript, "LocalFunctionObjName",
      "LocalFunctionObjType", this );
    actionSites.set ( "JDataPanelListener.HOTKEYPRESS", 
      actionScript.toString ( ) );
    return actionSites;
  }
  static String escapeJavaString ( String text )
  {
    StringBuffer escaped = new StringBuffer ( );
    for ( int i = 0; i < text.length ( ); i ++ )
    {
      char c = text.charAt ( i );
      if ( c == '\\' || c == '"' )
        escaped.append ( '\\' ).append ( c );
      else if ( c == '\r' )
        escaped.append ( "\\r" );
      else if ( c == '\n' )
        escaped.append ( "\\n" );
      else
        escaped.append ( c );
    }
    return escaped.toString ( );
  }
  public RallyFormPacket ( )
  {
    // Both constructors set the type to TypeFormPacket; the named one first passes the name to the
    // superclass.
    type = TypeFormPacket;
  }
  public RallyFormPacket ( String name )
  {
    super ( name );
    type = TypeFormPacket;
  }
}
