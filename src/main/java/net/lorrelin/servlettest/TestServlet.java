/*
 * A test servlet that reads its settings once in init from Configuration.xml at the web
 * application root, then serves HTML pages for trying out forms (JDataPanel models), DataStore
 * definitions, menus, source files and a thin client. Each request goes through service, which
 * gets or creates the session's RallyApplication, copies the settings into session attributes and
 * puts the non-routing request parameters into a NameValueCollection under PARMSCOLLECTION. It
 * then dispatches on the "command" parameter to helpers that build the page as a string. The
 * current form model is shared across requests in the JDPMODEL session attribute, where the
 * paging, debug and parameter commands look for it. Form and DataManager take their definition
 * roots from static settings, which are set again before each build.
 */
package net.lorrelin.servlettest;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.lorrelin.datamanager.DataConnectionSql;
import net.lorrelin.datamanager.DataManager;
import net.lorrelin.datamanager.DataStore;
import net.lorrelin.datamanager.DataStoreRow;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.ModeStyle;
import net.lorrelin.jdatapanel.commands.JDPCommandDebug;
import net.lorrelin.jdatapanel.JDataPanelHtmlRenderer;
import net.lorrelin.rallyengine.ConfirmationMenu;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.Menu;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.RallyDataManager;
import net.lorrelin.thin.ThinCommand;
import net.lorrelin.thin.ThinCommandFactory;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.FileService;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * Test servlet for forms, DataStores, menus and the thin UI.
 */
public class TestServlet extends HttpServlet 
{
  public   static   final long serialVersionUID = 513281527204L;

  /**
   * FORM and JDPMODEL hold the same string, so they name the one session attribute that holds the
   * current form model.
   */
  public static final String FORM = "jdpModel";
  public static final String JDPMODEL = "jdpModel";
  /**
   * Session key of the NameValueCollection that service rebuilds on every request before
   * dispatching; debugDataStore, buildForm0 and buildForm read the parameters from it rather than
   * from the request.
   */
  public static final String PARMSCOLLECTION = "parmsCollection";
  public static final String REQUESTURL = "requestURL";
  /**
   * Session key of the per-session ThinCommandFactory, which is created on first use in service's
   * fallback branch.
   */
  public static final String COMMANDFACTORY = "thinCommandFactory";
  
  /**
   * Fully qualified class name that getApplication instantiates by reflection; the class needs a
   * public no-argument constructor and must be a RallyApplication.
   */
  protected String appManagerClassName = "";
  /**
   * Connection string given to every DataConnectionSql.connect call in this class and to
   * DataManager.setConnectionInfo.
   */
  public    String conInfo = "";
  /**
   * Default package for DataStore definitions; testDSD also turns its dots into slashes to locate
   * .dsd files under classesPath.
   */
  public    String dalPackage = "";
  /**
   * Relative to realPath; defaults to WEB-INF/classes/ and is the root for both form and DataStore
   * definitions.
   */
  protected String classesPath = "";
  protected String facadePackage = "";
  /**
   * Web application root on disk, ending in a slash; every file path built in this class starts
   * with it.
   */
  protected String realPath = "";
  /**
   * Joined directly to a form name in buildForm, so a non-empty value must end with a dot to give
   * a valid class name.
   */
  protected String uiPackage = "";
  
  /**
   * Folder under realPath from which viewCode loads files; defaults to code/.
   */
  protected String codesPath = "";
  
  protected int modelMode = 3;
  
  /* 
   * 
   * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
   */
  public  void  init(ServletConfig config)  throws  ServletException  {

    // super.init must run first so that getServletContext returns the context belonging to this
    // config.
    super.init( config );
    
    ServletContext context = getServletContext();
    
    // A slash is appended so later paths can be joined by plain concatenation; the next line
    // replaces each slash-backslash pair with a single slash.
    realPath = context.getRealPath("/") + "/";
    realPath = StringService.replaceAll(realPath, "/\\", "/");
    
    /**
     * Configuration file is read from the web application root.
     */
    String configPath = realPath  +  "Configuration.xml";
    
    // Keys given a second argument fall back to that default; the others take whatever conf.get
    // returns for them.
    Configuration conf = Configuration.getInstance( configPath );
    appManagerClassName = conf.get( "AppManager.ClassName" );
    classesPath = conf.get( "ClassesPath", "WEB-INF/classes/" );
    codesPath = conf.get( "CodesPath", "code/" );
    conInfo = conf.get( "ConnectionString" );
    dalPackage = conf.get( "DALPackage" );
    facadePackage = conf.get( "FacadePackage" );
    uiPackage = conf.get( "UIPackage" );
    

  }

  /**
   * This method can be used to debug and display
   * request parameters , cookies and the session id.
   */
  public void  requestInfo  (
                              HttpServletRequest request, 
                              HttpServletResponse response
                            )
                            throws  ServletException,  IOException  
  {
    // Separator placed between each name and its value in the listings below.
    String sep = "&nbsp; -> &nbsp;";
    String  queryString = request.getQueryString()  ;
    
    // Builds one line per parameter name; getParameter gives only the first value of a
    // multi-valued parameter.
    Enumeration  parms  =   request.getParameterNames()  ;
    String    parmList  =   ""    ;
    while  (  parms.hasMoreElements  ()  )  {
      String    parmName  =   (  String  )  parms.nextElement  ()  ;
      parmList  +=   parmName  + sep + request.getParameter  (  parmName  )
        + "<br/>\r\n"   ;
    }
    
    // getCookies returns null when the request carries no cookies, which is why the loop is
    // guarded.
    Cookie[]  cookies  =  request.getCookies  ();
    String  cookieList  =  ""  ;
    if  (  cookies != null  )
    {
      for  (  int k = 0  ;  k < cookies.length  ;  k++  )
      {
        Cookie c = cookies[k]  ;
        cookieList  +=  c.getName  ()  + sep + c.getValue  ()  +  "<br/>\r\n"  ;
      }
    }

    // getSession() creates a session when none exists, so a session id is printed on every call.
    HttpSession session = request.getSession();
    
    response.setContentType  ("text/html");
    PrintWriter out = response.getWriter  ();
    out.println  ("<html><head><title>POC Test Servlet</title></head>");  
    out.println  ("<body>");
    out.println  ("<h3>");
    out.println  (  "Query string: "  +  queryString  )  ;
    out.println  (  "Parameters:<br/> "  +  parmList  )  ;
    out.println  (  "Cookies:<br/> "  +  cookieList  )  ;
    out.println  (  "Session:<br/> "  +  session.getId()  )  ;
    out.println  ("</h3>");
    out.println  ("</body></html>");    
    out.close  ();
  }

  /**
   * Returns the application bound to the session,
   * creating it if it does not exist.
   */
  public    RallyApplication  getApplication  ( HttpSession session )
  {
    // Looks for the application in the "appManager" session attribute and creates it by reflection
    // when absent, so each session owns its own instance. On a first use it also gives the
    // application a RallyDataManager with its own SQL connection. The result is null if the class
    // cannot be created.
    RallyApplication app = null;

    // Try to pick up application in the current session.
    Object candidate = session.getAttribute( "appManager" );
    // An attribute of any other type is ignored and replaced by a new instance below.
    if ( candidate != null  &&  candidate instanceof RallyApplication )
    {
      app = (RallyApplication) candidate;
    }
    
    if ( app == null )
    {
      try
      {
        // Application must be created.
        Class appClass = Class.forName( appManagerClassName );
        // Any failure is caught here, whether the class is missing, has no public no-argument
        // constructor or is not a RallyApplication. In that case app stays null, nothing is stored
        // in the session, and the next request tries again.
        candidate = appClass.newInstance();

        app = (RallyApplication) candidate;
        session.setAttribute( "appManager", app );
      }
      catch ( Exception ex )
      {
        System.out.println( appManagerClassName );
        Debug.printStackTrace( ex );
      }            
    }    

    // Assign datasource root for form definition.
    Form.DefinitionPathBase =   realPath  +  classesPath  ;

    // Assign datasource root for DataStore definition.
    DataManager.setPathBase(    realPath  +  classesPath  )    ;
    // These static roots are shared by all sessions and are set again on every call, before any
    // form or DataStore definition is loaded.
    DataManager.setDefaultPackage(  dalPackage  )    ;

    if ( app != null )
    {
      // A DataManager is created only while the application has none, so each application opens
      // one connection and keeps it for later requests.
      DataManager dm = (DataManager) app.getDataManager();
      if ( dm == null )
      {
        dm = new RallyDataManager();
        app.setDataManager( dm );
        
        DataConnectionSql sqlConn = new DataConnectionSql();
        sqlConn.connect( conInfo );
        dm.setDefaultConnection( sqlConn );
        dm.setConnectionInfo( conInfo );
      }
    }
    
    // Can be null; service's menu branch reports that case as a message.
    return app;
  }

  /**
   * Dispatches the request according to the "command" parameter.
   */
  public  void  service ( HttpServletRequest request, HttpServletResponse response ) 
    throws ServletException, IOException
  {
    // getSession() creates the session if needed, so getApplication below always receives one.
    HttpSession session = request.getSession();

    // Application will be retrieved or created if it does not exist.
    RallyApplication app = getApplication( session );

    // Try setting the connection information.
    session.setAttribute( "ConnectionInfo", conInfo );

    // Try setting the DAL package information.
    session.setAttribute( "DALPackage", dalPackage );

    // Try setting the facade package information.
    session.setAttribute( "FacadePackage", facadePackage );

    // Try setting the UI package information.
    session.setAttribute( "UIPackage", uiPackage );

    // Each request writes these attributes again from the servlet fields, so a session always
    // holds the values read in init.
    session.setAttribute( "ClassesPath", classesPath );

    // The RequestURL attribute set next is the servlet path without its leading slash ("/test"
    // becomes "test"). The parameter forms use it as their form action, so they post back to this
    // servlet relative to the current page.
    session.setAttribute( "RealPath", realPath );

    // Request path : thin application URI.
    session.setAttribute( "RequestURL", request.getServletPath().substring( 1 ) );
    
    // The content type is set before getWriter; the two SQL branches redirect instead of writing a
    // page.
    response.setContentType( "text/html" );
    PrintWriter out = response.getWriter();

    // These five names route the request and are left out of parmsCollection below.
    String command = request.getParameter( "command" );
    String jdpName = request.getParameter( "jdp" );
    String dsdName = request.getParameter( "dsd" );
    String codName = request.getParameter( "cod" );
    String menName = request.getParameter( "men" );

    // Every other parameter is copied, including the "<name>Type" selects written by
    // addFormTableParameter. For example, jdp=Orders&Orders.id=5&Orders.idType=Number stores
    // Orders.id and Orders.idType. Names are compared ignoring case, so "Command" is skipped as
    // well.
    NameValueCollection parmsCollection = new NameValueCollection();
    Enumeration parms = request.getParameterNames();
    while (parms.hasMoreElements())
    {
      String parmName = (String)parms.nextElement();
      if ( "command".equalsIgnoreCase( parmName ) )
        continue;
      if ( "jdp".equalsIgnoreCase( parmName ) )
        continue;
      if ( "dsd".equalsIgnoreCase( parmName ) )
        continue;
      if ( "men".equalsIgnoreCase( parmName ) )
        continue;
      if ( "cod".equalsIgnoreCase( parmName ) )
        continue;

      parmsCollection.put(parmName, request.getParameter(parmName));
    }

    // Stored before dispatching, because the helpers fetch parameters from the session.
    session.setAttribute( PARMSCOLLECTION, parmsCollection );

    // For retrieve, the first non-empty one of jdp, dsd, cod and men, in that order, decides what
    // is shown.
    if  ( "retrieve".equals( command ) )
    {
      // jdpName serves for JDataPanel test.
      if ( jdpName != null  &&  jdpName.length() > 0 )
      {
        out.println( getJDPHtml( session, jdpName, false ) );
      }
      // dsdName serves for DataStore test.
      else if ( dsdName != null  &&  dsdName.length() > 0 )
      {
        out.println( testDSD( session, dsdName, false ) );
      }
      // codName serves for viewing source code.
      else if ( codName != null  &&  codName.length() > 0 )
      {
        out.println ( viewCode( session, codName ) );
      }
      // menName is a menu name.
      else if ( menName != null  &&  menName.length() > 0 )
      {
        String html = "";
        if ( app != null )
        {
          // A null result and an object that is not a menu each produce a text message instead of
          // menu markup.
          IRegisteredObject rObj = app.getOrNew( menName );
          if ( rObj != null )
          {
            if ( rObj instanceof Menu )
            {
              html = ((Menu)rObj).getHtml();
            }
            else if ( rObj instanceof ConfirmationMenu )
            {
              // A ConfirmationMenu is not rendered directly. Its output goes into a textarea, and
              // both the page-load handler and a button pass the textarea text to
              // showConfirmationMenuXml from the included scripts.
              String htmlbase = ((ConfirmationMenu)rObj).getHtml();
              html = "<html><head>";
              html  +=  "<script language='JavaScript' src='js/xml.js'></script>";
              html  +=  "<script language='JavaScript' src='js/server.js'></script>";
              html  +=  "<link rel='stylesheet' href='css/subModal.css' type='text/css' />";
              html  +=  "<link rel='stylesheet' href='css/ConfirmMenu.css' type='text/css' />";
              html  +=  "</head><body onload='showConfirmationMenuXml ( document.getElementById ( \"data\" ).value, \"no\" );'><form><table><tr><td><textarea id='data' rows=20 cols=70>"
                + htmlbase + "</textarea></td></tr><tr><td><input type='button' onclick='showConfirmationMenuXml ( document.getElementById ( \"data\" ).value, \"no\" );' value='open Menu'/></td></tr></form></body></html>";
              
            }
            else
            {
              // The requested name is escaped before it is echoed back.
              html  =   "The object [" + JDataPanelHtmlRenderer.escapeHtml( menName ) + "] is not a menu: " + rObj.getClass().getName() + "\r\n";
            }
          }
          else
          {
            html = "Error generating menu [" + JDataPanelHtmlRenderer.escapeHtml( menName ) + "]\r\n";
          }
        }
        else
        {
          html = "RallyApplicatin is null";
        }
        out.println ( html );
      }
      else
      {
        out.println ( this.getBlankHtml ( "No JDP or DSD name specified" ) );
      }
    }

    // For retrieving with parameters
    else if  ( "formParmRetrieve".equals( command ) )
    {
      // Posted by the parameter form: a fresh model is built with the posted values applied before
      // it is rendered.
      out.println( getJDPHtml( session, jdpName, true ) );
    }
    else if  ( "showDef".equals( command ) )
    {
      // showDef and showJDPDSDInfo always rebuild the form, while jdpDebug reuses the session
      // model when the name matches.
      out.println( getJDPDefHtml( session, jdpName ) );
    }
    else if  ( "showJDPDSDInfo".equals( command ) )
    {
      out.println( getJDPInfoHtml( session, jdpName ) );
    }
    else if  ( "jdpDebug".equals( command ) )
    {
      out.println( getJDPDebugHtml( session, jdpName ) );
    }
    
    // For navigation through pages
    else if ( "NEXTPAGE".equals( command ) )
    {
      // Paging acts on whatever model the session holds and ignores the jdp parameter.
      out.println( getJDPHtmlNextPage( session ) );
    }
    else if ( "PREVPAGE".equals( command ) )
    {
      out.println( getJDPHtmlPrevPage( session ) );
    }
    
    // For retrieving with parameters
    else if  ( "dsdParmRetrieve".equals( command ) )
    {
      // Posted by the form from getDataStoreArgumentsForm, which carries dsd and this command as
      // hidden fields.
      out.println( testDSD( session, dsdName, true ) );
    }
    
    // SQL Debug info
    else if  ( "sqlDebug".equals( command ) )
    {
      // Both SQL commands answer with a redirect to jsp/sqlDebug.jsp and write no page content.
      sqlDebug( session, response );
    }
    
    // SQL retrieving
    else if  ( "sqlRetrieve".equals( command ) )
    {
      sqlDebugRetrieve( session, request, response );
    }

    // Thin UI
    else
    {
      // Thin Client implementation via Commands and Requests.
      ThinCommandFactory commandFactory = (ThinCommandFactory) session.getAttribute( COMMANDFACTORY );
      // One factory per session, created on first use. Any unmatched command reaches it, including
      // a null one when the parameter is absent.
      if ( commandFactory == null )
      {
        commandFactory = new ThinCommandFactory();
        session.setAttribute( COMMANDFACTORY, commandFactory );
      }

      // Reads the same "command" value that the branches above tested.
      ThinCommand tCmd =   commandFactory.getCommand( request.getParameter( "command" ) );
      out.println( tCmd.getHtml ( session ) );
    }
    
    // Flushed and closed once, after whichever branch ran.
    out.flush();
    out.close();
  }

  /**
   * Writes everything from the html start tag through the opening body tag, and addFooter closes
   * them. The title is appended as given, so callers that put request values in it escape them
   * first. The background image URL is built from realPath.
   */
  public  void  addHeader  ( StringBuffer html, String title )  
  {
    html.append  ( "<html>\r\n" )    ;
    html.append  ( "<head>\r\n" )   ; 
    html.append  ( "<title>"  )    ;
    html.append  (  title  )  ;
    html.append  ( "</title>\r\n\r\n" )    ;
    html.append  ( "<link rel=\"stylesheet\" href=\"css/form.css\" type=\"text/css\" />\r\n" );
    html.append  ( "<style type=\"text/css\">\r\n" )    ;
    html.append  ( "<!-- \r\n"  )  ;
    html.append  ( "body         {font-weight: normal; font-family: Verdana,Helvetica,Arial; background:url(" + realPath + "images/Background.jpg); background-repeat: repeat;}\r\n" );     
    html.append  ( "td           {font: 9pt Verdana,Helvetica,Arial; color:#005080;; vertical-align:top;}\r\n" );
    html.append  ( "td.title     {font: 9pt Verdana,Helvetica,Arial; background-color:#525D76;\r\n"  )  ;
    html.append  ( "              color:#FFFFFF; text-align:center; text-weight:bold; border:solid 1px #2020A0;}\r\n" );
    html.append  ( "textarea     {font: 9pt Verdana,Helvetica,Arial; color::#005080;; vertical-align:top; width:100%; height:310px; wrap:no;}\r\n" ) ;
    html.append  ( "input        {font: 9pt Verdana,Helvetica,Arial; color:#005080; vertical-align:top; border:solid 1px #2020A0;}\r\n" ) ;
    html.append  ( "-->\r\n"  )  ;
    html.append  ( "</style>\r\n" )    ;
    html.append  ( "</head>\r\n" ) ;
    html.append  ( "<body topmargin=0 bottommargin=0 leftmargin=0 rightmargin=0>\r\n" ) ;
  }

  /**
   * Closes the body and html elements opened by addHeader; each page built here calls the two as a
   * pair.
   */
  public  void  addFooter  ( StringBuffer html )  
  {
    html.append  (  "</body>\r\n</html>\r\n"  ) ;
  }

  /**
   * Adds one table row holding a text input named pName and a select named pName + "Type". For
   * "Orders.id" the fields are Orders.id and Orders.idType. debugDataStore and
   * setFormDataStoreArguments check whether that Type value is "Number".
   */
  public void addFormTableParameter ( StringBuffer html, String pName )
  {
    html.append  (  "<tr><td>"  )  ;
    html.append  (  pName )  ;
    html.append  (  "</td><td>"  )  ;
    html.append  (  "<input id=\""  )  ;
    html.append  (  pName  )  ; 
    html.append  (  "\" name=\""  )  ; 
    html.append  (  pName  )  ;
    html.append  (  "\" type=\"text\"/>"   )  ; 
    html.append( "</td><td>" );
    html.append( "<select id=\"" );
    html.append( pName );
    html.append( "Type\" name=\"" );
    html.append( pName );
    html.append( "Type\">" );
    html.append( "<option value=\"String\">String</option>" );
    html.append( "<option value=\"Number\">Number</option>" );
    html.append( "</select>" );
    html.append( "</tr>\r\n" ) ;
  }

  /**
   * Walks every group of the model and adds one input row per parameter the group needs, then adds
   * hidden fields and buttons that post back to formAction. It returns "" only for a null model;
   * any other model gets a full page even when no rows were added.
   */
  public String getJDataPanelModelFormalParametersForm ( JDataPanelModel model, String formAction )
  {
    if ( model == null )
      return "";
    
    int count = 0;
    StringBuffer html = new StringBuffer();
    // Rows go into a separate buffer so the "Form Arguments" heading can be placed before them
    // when there is at least one.
    StringBuffer arg = new StringBuffer();
    
    addHeader( html, "JDP POC Parameters Form" );
    html.append ( "<br/>\r\n<center>\r\n<form id=\"parmsForm\" method=\"post\" action=\"" + formAction + "\">\r\n" );
    arg.append ( "<table cellspacing=2 cellpadding=2 border=1>\r\n" );
        
    JDataPanelObjectIterator  iter = new JDataPanelObjectIterator ( model );
    while ( iter.goNext () )
    {
      JDataPanelObject pObj = iter.getCurrent();

      // Take care only about groups.
      if (  pObj.getType() == JDataPanelObjectType.Group )
      {
        JDataPanelGroup group = (JDataPanelGroup)pObj;

        int gCount = group.getFormalParametersSize();
        for ( int k = 0; k < gCount; k++ )
        {
          String pName = group.getName()  +	"."   +   group.getFormalParameter( k );
          addFormTableParameter ( arg, pName );
          count += 1;
        }

        // If no formal parameters found, try to get data store arguments 
        // of groups without break fields or of groups in the root level.
        if (   gCount == 0
            && ( group.getBreakFieldsSize () == 0 || group.getContainer() == group.getModel() )
            )
        {
          // A group without formal parameters that has no break fields, or sits directly under the
          // model, falls back to its DataStore's arguments. Those fields are named with the
          // DataStore's name, as "<DataStore name>.<argument>", not the group's.
          String dsName = group.getDataStoreName();
          if (   gCount == 0
              && dsName != null 
              && dsName.length() > 0
              )
          {
            DataStore ds = (DataStore) group.getDataStore();
            if ( ds != null )
	    {
	      
              int dCount = ds.arguments.size();
              if ( dCount > 0 )
              {
                Enumeration args = ds.arguments.keys();
                while ( args.hasMoreElements() )
                {
                  String argName = (String) args.nextElement();
                  String pName = ds.getName() + "." + argName;
                  addFormTableParameter ( arg, pName );
            count += 1;
                }
              }
	    }	      
          }
        }
      }
    }
    // The heading appears only when rows were added; in both cases the table close follows.
    if ( count == 0 )
      html.append ( arg.toString() );
    else
    {
      html.append ( "<br/>Form Arguments:\r\n<br/><br/>\r\n" );
      html.append ( arg.toString() );
    }
    html.append ( "</table>\r\n" );

    
    // The hidden jdp field carries the model name, so the posted request rebuilds the same form.
    html.append ( "<input type=\"hidden\" id=\"jdp\" name=\"jdp\" value=\"" );
    html.append ( model.getName() );
    html.append ( "\"/>\r\n" );
    
    // The hidden command defaults to formParmRetrieve, and each button overwrites it before
    // submitting: Retrieve, DataStores' Info (showJDPDSDInfo) or JDP's Info (showDef).
    html.append ( "<input type=\"hidden\" id=\"command\" name=\"command\" value=\"formParmRetrieve\"/>\r\n" );
    html.append ( "<br/>\r\n<center><input class=\"button\" type=\"button\" value=\"&nbsp;&nbsp;&nbsp;&nbsp;Retrieve&nbsp;&nbsp;&nbsp;&nbsp;\" onClick=\"getElementById ( 'command' ).value='formParmRetrieve'; getElementById ( 'parmsForm' ).submit ( );\"/>\r\n" );
    html.append ( "&nbsp;&nbsp;&nbsp;\r\n<input class=\"button\" type=\"button\" value=\"DataStores' Info\" onClick=\"getElementById ( 'command' ).value='showJDPDSDInfo'; getElementById ( 'parmsForm' ).submit ( );\"/></center>\r\n" );
    html.append ( "&nbsp;&nbsp;&nbsp;\r\n<br/><center><input class=\"button\" type=\"button\" value=\"&nbsp;&nbsp;&nbsp;JDP's Info&nbsp;&nbsp;&nbsp;\" onClick=\"getElementById ( 'command' ).value='showDef'; getElementById ( 'parmsForm' ).submit ( );\"/></center>\r\n" );
    html.append ( "</form><br/><br/>\r\n" );
    html.append ( "</center>\r\n" );
    addFooter ( html );

    return html.toString();
  }
  
  /**
   * Builds a form with one row per DataStore argument, named by the bare argument name, that posts
   * dsdParmRetrieve back to formAction. It returns "" when the DataStore has no arguments, which
   * tells debugDataStore to retrieve at once. ds must not be null.
   */
  public String getDataStoreArgumentsForm ( DataStore ds, String formAction )
  {
    Enumeration arguments = ds.arguments.keys();
    int count = 0;
    StringBuffer html = new StringBuffer();
    html.append ( "<br/><center><form method=\"post\" action=\"" + formAction + "\">\r\n" );
    html.append ( "DataStore Arguments:<br/>\r\n" );
    html.append( "<table cellspacing=1 cellpadding=2 border=1>" );
    
    while ( arguments.hasMoreElements() )
    {
      String argName = (String) arguments.nextElement();
      count += 1;
      addFormTableParameter ( html, argName );
    }
    if ( count > 0 )
    {
      html.append ( "</table>\r\n" );
      html.append ( "<br/><input type=\"Submit\" value=\"Send Arguments\"/>\r\n" ); 
      html.append ( "<input type=\"hidden\" id=\"dsd\" name=\"dsd\" value=\"" );
      html.append ( ds.getName() );
      html.append ( "\"/>\r\n" );
      html.append ( "<input type=\"hidden\" id=\"command\" name=\"command\" value=\"dsdParmRetrieve\"/>\r\n" );
      html.append ( "</form></center><br/>\r\n" );
    }
    else
    {
      // Drops the markup written so far, so that a DataStore without arguments yields an empty
      // string.
      html.delete( 0, html.length() );
    }
      
    return html.toString();
  }
  /**
   * With processParms false, it returns only the argument form when the DataStore has arguments.
   * Otherwise it applies the posted values, retrieves, and returns a table of the rows followed by
   * a textarea holding the row count and the definitions.
   */
  public String debugDataStore (  String dsdName, 
                                  DataStore ds, 
                                  boolean processParms,
                                  HttpSession session )
  {
    StringBuffer html0 = new StringBuffer();
    StringBuffer html1 = new StringBuffer();
    
    // First pass: the argument form, when there is one, is the whole answer, and the user's post
    // comes back with processParms true.
    if ( !processParms )
    {
      String parmsForm = getDataStoreArgumentsForm ( ds, (String) session.getAttribute( "RequestURL" ) );
      if ( parmsForm.length() > 0 )
      {
        html0.append ( parmsForm );
        return html0.toString();
      }
    }
    else
    {
      // Get arguments
      Enumeration arguments = ds.arguments.keys();

      NameValueCollection parmsCollection = (NameValueCollection)session.getAttribute( PARMSCOLLECTION );
      if ( parmsCollection != null )
      {
        while ( arguments.hasMoreElements() )
        {
          String argName = (String) arguments.nextElement();
          
          String value = (String) parmsCollection.get ( argName );
          String valueType = (String) parmsCollection.get ( argName + "Type" );
          // Only the type "Number" converts: "12" becomes the Double 12.0. A value that does not
          // parse stops here with a message and no retrieve. Any other type, or none, passes the
          // string through.
          if ( "Number".equals( valueType ) )
          {
            try
            {
              Double d = Double.parseDouble( value );
              ds.setArgument( argName, d );
            }
            catch ( Exception ex )
            {
              ex.printStackTrace();
              html0.append ( "<br/>Invalid number for argument [" + argName + "]<br/>\r\n" );
              return html0.toString();
            }  
          }
          else
          {
            ds.setArgument( argName, value );
          }
        }
      }
    }
      
    // html1 gathers the diagnostic textarea, which is appended after the table at the end.
    html1.append ( "<br/><form><textarea nowrap>\r\n" );
    try
    {
      // Sets retrieveLimit to 1000 before calling retrieve.
      ds.retrieveLimit = 1000;
      int rowCount = ds.retrieve();

      html0.append ( "<br/>" + dsdName + ": " + rowCount + " rows retrieved <br/>\r\n" );
      html1.append ( dsdName + " / " 
                    + ds.getName () + " ----> " 
                    + rowCount );
      html1.append ( "\r\n\r\n" );
      // The definition text is added only when retrieve reports a count of zero or more.
      if ( rowCount >= 0 )
      {
        html1.append ( ds.getDefinition() );
      }
      
      html1.append ( "\r\n\r\n" );
      html1.append ( ds.getXmlDefinition().getXML() );
    }
    catch ( Exception e )
    {
      // The exception message lands in the textarea, and the table below is still built from the
      // fields and rows the DataStore holds.
      html1.append ( e.getMessage() );
    }
    
    html1.append ( "\r\n\r\n" );
    html1.append ( "</textarea></form><br/><br/>\r\n" );

    html0.append ( "<br/>\r\n<table width=100% border=1 cellpadding=2 cellspacing=1>\r\n" );
    html0.append  ( "<tr>" );
    // The header row lists the field names in field order.
    for ( int k = 0; k < ds.fields.size(); k++ )
    {
      html0.append  (  "<td class=\"title\">" ); 
      html0.append  (  ds.fields.getFieldName( k ) );
      html0.append  (  "</td>" );
    }
    html0.append( "</tr>\r\n" );

    for ( int k = 0; k < ds.getRowCount(); k++ )
    {
      DataStoreRow row = (DataStoreRow) ds.getRow( k );
      html0.append ( "<tr><td>" );
      // Each row exports its values with the cell separator between them, so one row becomes one
      // table row.
      row.export( html0, "</td><td>", "&nbsp;");
      html0.append ( "</td></tr>\r\n" );
    }
    html0.append  ( "</table>\r\n<br/><br/>\r\n" );
    
    // Cells holding a single space are changed to a non-breaking space.
    StringService.replace( html0, "<td> </td>", "<td>&nbsp;</td>" );

    // The table comes first, then the diagnostic textarea.
    html0.append ( html1 );

    return html0.toString();
  }
  
  /**
   * Copies posted parameter values into the arguments of the group's DataStore and then recurses
   * into every subgroup. A null collection, group or data manager stops the call at that level.
   */
  public void setFormDataStoreArguments ( NameValueCollection parmsCollection, JDataPanelGroup group, DataManager dm )
  {
    if ( parmsCollection == null )
    {
      return;
    }
    if ( group == null )
    {
      return;
    }    
    if ( dm == null )
    {
      return;
    }
    
    DataStore ds = (DataStore) group.getDataStore();
    
    if ( ds != null )
    {
      // Arguments are set only for groups without break fields or directly under the model, the
      // same groups for which the parameter form offers fields.
      if  ( group.getBreakFieldsSize () == 0 || group.getContainer() == group.getModel() )
      {
	
        int fCount = group.getFormalParametersSize();
        
        for ( int f = 0; f < fCount; f++ )
        {
          String parmName = group.getName() + "." + group.getFormalParameter(f);
          
          // A missing key is only logged, with every provided pair; the loop goes on and then
          // reports the missing value.
          if ( !parmsCollection.containsKey ( parmName ) )
          {
            System.out.println ( "No such a parameter provided [" + parmName + "]" );
            System.out.println ( "Provided parameters:" );
            for ( int k = 0; k < parmsCollection.size(); k++ )
            {
              System.out.println ( "[" + parmsCollection.getKey( k ) + "] -> [" 
                  + parmsCollection.get( k ) + "]" );
            }
          }
          String value = (String) parmsCollection.get ( parmName );
          // A missing or empty value leaves the argument as it was.
          if ( value != null && value.length() > 0 )
          {
            // Debug retrieving happens with primitive types.
            String valueType = (String) parmsCollection.get ( parmName + "Type" );
            // The same "Number" rule as debugDataStore applies, but a value that does not parse is
            // logged and skipped instead of stopping the build.
            if ( "Number".equals( valueType ) )
            {
              try
              {
                Double d = Double.parseDouble( value );
                ds.setArgument( group.getFormalParameter(f), d );
              }
              catch ( Exception ex )
              {
                ex.printStackTrace();
              }  
            }
            else
            {
              ds.setArgument( group.getFormalParameter(f), value );
            }
          }
          else
          {
            System.out.println ( "No value set for the parameter " + parmName );
          }
        }
        int dCount = ds.arguments.size();
        // When the group has no formal parameters, the fallback keys "<DataStore name>.<argument>"
        // from the parameter form are used.
        if ( fCount == 0 && dCount > 0 )
        {
          Enumeration args = ds.arguments.keys();
          while ( args.hasMoreElements() )
          {
            String argName = (String) args.nextElement();
            String parmName = ds.getName() + "." + argName;
            String value = (String) parmsCollection.get ( parmName );
            if ( value != null && value.length() > 0 )
            {
              // Debug retrieving happens with primitive types.
              String valueType = (String) parmsCollection.get ( parmName + "Type" );
              if ( "Number".equals( valueType ) )
              {
                try
                {
                  Double d = Double.parseDouble( value );
                  ds.setArgument( argName, d );
                }
                catch ( Exception ex )
                {
                  ex.printStackTrace();
                }  
              }
              else
              {
                ds.setArgument( argName, value );
              }
            }
            else
            {
              System.out.println ( "No value set for the parameter " + parmName );
            }
          }
        }
      }
    }
    
    // Recursive call for subgroups
    int max = group.size();
    // Every direct child group is visited, whether or not this group had a DataStore.
    for ( int k = 0; k < max; k++ )
    {
      JDataPanelObject pObj = group.get( k );
      if ( pObj.getType() == JDataPanelObjectType.Group )
      {
        JDataPanelGroup subGroup = (JDataPanelGroup)pObj;
        setFormDataStoreArguments ( parmsCollection, subGroup, dm );
      }
    }
  }

  /**
   * Gets the form from the application through app.form, using the application's shared
   * DataManager. It clears the form's data, applies the session parameters, builds it and stores
   * it under JDPMODEL. It returns "" in every case.
   */
  public String buildForm0 ( HttpSession session, String jdpName )
  {
    // Create or obtain the existing application.
    RallyApplication app = getApplication( session );
    
    // The form is built on the application's DataManager, which buildForm's cleanup later leaves
    // connected.
    Form rallyForm = app.form( jdpName );

    rallyForm.setDataManager( app.getDataManager() );
    rallyForm.resetData();

    rallyForm.setMode( ModeStyle.READONLY );

    NameValueCollection parmsCollection = (NameValueCollection)session.getAttribute( PARMSCOLLECTION );    
    // size() is called on the collection without a null check, so service must have stored it
    // first.
    System.out.println ( "Parms Collection size (before) = " + parmsCollection.size() );
    setFormDataStoreArguments ( parmsCollection, rallyForm, (DataManager)app.getDataManager() );    
    System.out.println ( "Parms Collection size (after)  = " + parmsCollection.size() + "\r\n ") ;
    
    rallyForm.build();

    session.setAttribute ( JDPMODEL, rallyForm );

    return "";
  }
  
  /**
   * Builds a form instance named uiPackage + jdpName with its own new connection and DataManager:
   * "app.ui." + "Orders" gives app.ui.Orders. It applies the session parameters, builds the form,
   * stores it under JDPMODEL and registers it with the application. It returns "" on success, or
   * the class name and error text when the form cannot be created.
   */
  public String buildForm ( HttpSession session, String jdpName )
  {
    // Try to assign a connection and its information.
    //Register one remote Data Connection
    DataConnectionSql sqlConn = new DataConnectionSql();
    // This connection belongs to the form built here and is given back when a later build replaces
    // the form in the session.
    sqlConn.connect( this.conInfo );


    //Create a DataManager and register only one DataConnection 
    //with it !!!
    DataManager dm = new DataManager();
    dm.setDefaultConnection( sqlConn );
    dm.setConnectionInfo( conInfo );

    // Assign datasource root for DataStore definition.
    DataManager.setPathBase(    realPath  +  classesPath  )    ;
    DataManager.setDefaultPackage(  dalPackage  )    ;

    // Assign datasource root for form definition.
    Form.DefinitionPathBase =   realPath  +  classesPath  ;

    // Instantiated by reflection, so the class needs a public no-argument constructor and must
    // extend Form.
    Form rallyForm = null;
    String className = uiPackage + jdpName;
    try
    {
      Class formClass = Class.forName( className );
      Object formObject = formClass.newInstance();
      rallyForm = (Form) formObject;
    }
    catch ( Exception ex0 )
    {
      // The new connection is closed before the error text is returned; getSessionModel takes any
      // non-empty result as failure.
      Debug.printStackTrace( ex0 );
      sqlConn.disconnect();
      return className + "\r\n" + ex0.getMessage();
    }
    
    // The order is data manager, then arguments, then mode, then build.
    rallyForm.setDataManager( dm );

    NameValueCollection parmsCollection = (NameValueCollection)session.getAttribute( PARMSCOLLECTION );    
    setFormDataStoreArguments ( parmsCollection, rallyForm, dm );    
    
    rallyForm.setMode( ModeStyle.READONLY );

    rallyForm.build();

    // The old model is read before it is overwritten, and it is disconnected only after the new
    // form has been stored and registered.
    JDataPanelModel replaced = (JDataPanelModel) session.getAttribute( JDPMODEL );
    session.setAttribute ( JDPMODEL, rallyForm );

    // Register the form with the given application.
    RallyApplication app = getApplication( session );
    // The form is registered with the application under its own name, after its pick lists.
    rallyForm.registerPickLists( app );
    app.register( rallyForm, rallyForm.getName() );

    // The form replaced in the session gives back the connection opened for it (its data stores
    // connect again if the application uses it once more); one that holds the application's
    // DataManager (buildForm0, or shown by the application) leaves that connection open.
    if ( replaced != null && replaced.getDataManager() != app.getDataManager() )
      ((DataManager)replaced.getDataManager()).getDefaultConnection().disconnect();
    
    // An empty string signals success to getSessionModel.
    return "";
  }

  /**
   * Gets the previous form, bound to session, if the name of the form matches the given one ( 'jdpName' ).
   */
  public JDataPanelModel getSessionModel ( HttpSession session, String jdpName, boolean getNew )
  {
    // With getNew false, the session model is reused when its name equals jdpName: a session
    // holding "Orders" serves jdp=Orders but rebuilds for jdp=Items. With getNew true, the form is
    // always rebuilt. It returns null when the build fails.
    JDataPanelModel model = null;

    if ( !getNew )
    {
      model = (JDataPanelModel) session.getAttribute( JDPMODEL );
    }
    if ( model == null || jdpName == null || !jdpName.equals( model.getName() ) )
    {
      if ( buildForm ( session, jdpName ).length() > 0 )
        return null;
      // buildForm stored the new form under JDPMODEL, so it is read back from the session.
      model = (JDataPanelModel) session.getAttribute( JDPMODEL );
    }
    return model;
  }
  
  public String getJDPDefHtml ( HttpSession session, String jdpName )
  {
    // The form is always rebuilt here. The page needs a non-blank name and a model, and otherwise
    // shows the blank message.
    JDataPanelModel model = getSessionModel( session, jdpName, true );

    if (   jdpName != null  
        && (jdpName == null || jdpName.trim().length() != 0 ) 
        && model != null
        ) 
    {
      StringBuffer html = new StringBuffer();
      addHeader( html, "JDP Definition: " + JDataPanelHtmlRenderer.escapeHtml( jdpName ) );
      html.append( "\r\n<br/>\r\n" );
      html.append( "<center><h3>JDataPanel Xml Definition<br/>\r\n" );
      html.append( JDataPanelHtmlRenderer.escapeHtml( jdpName ) );
      html.append( "</h3></center>\r\n" );
      html.append( "\r\n<br/><hr><br/>\r\n" );
      html.append( "<form><textarea rows=20 cols=60>" );
      html.append( model.getDefinitionText() );
      html.append( "</textarea></form>" );
      addFooter( html );
      return html.toString();
    }
    else
    {
      return getBlankHtml ( "No JDP name specified" );
    }
  }

  public String getJDPDebugHtml ( HttpSession session, String jdpName )
  {
    // The session model is reused when the name matches, so the debug text reflects its current
    // state, including paging.
    JDataPanelModel model = getSessionModel( session, jdpName, false );

    if (   jdpName != null  
        && (jdpName == null || jdpName.trim().length() != 0 ) 
        && model != null
        ) 
    {
      StringBuffer html = new StringBuffer();
      addHeader( html, "JDP Debug: " + JDataPanelHtmlRenderer.escapeHtml( jdpName ) );
      html.append( "\r\n<br/>\r\n" );
      html.append( "<center><h3>JDataPanel Debug Information:<br/>\r\n" );
      html.append( JDataPanelHtmlRenderer.escapeHtml( jdpName ) );
      html.append( "</h3></center>\r\n" );
      html.append( "\r\n<br/><hr><br/>\r\n" );
      html.append( "<form><textarea rows=20 cols=60>" );
      html.append( new JDPCommandDebug().getDebugText( model ) );
      html.append( "</textarea></form>" );
      addFooter( html );
      return html.toString();
    }
    else
    {
      return getBlankHtml ( "No JDP name specified" );
    }
  }

  public String getJDPInfoHtml ( HttpSession session, String jdpName )
  {
    // The form is rebuilt, then one block is written per group. An invalid or absent DataStore
    // throws on getAdapter and is caught, so the block says it is not valid.
    JDataPanelModel model = getSessionModel( session, jdpName, true );

    StringBuffer html = new StringBuffer();
    addHeader ( html, "JDP DataStore Info: " + JDataPanelHtmlRenderer.escapeHtml( jdpName ) );
    html.append ( "\r\n<br/>\r\n" );
    html.append ( "<center><h3>JDataPanel DataStores<br/>\r\n" );
    html.append ( JDataPanelHtmlRenderer.escapeHtml( jdpName ) );
    html.append ( "</h3></center>\r\n" );
    html.append ( "\r\n<br/><hr><br/>\r\n" );
    
    JDataPanelObjectIterator  iter = new JDataPanelObjectIterator ( model );
    while ( iter.goNext () )
    {
      JDataPanelObject pObj = iter.getCurrent();
      if (  pObj.getType() == JDataPanelObjectType.Group )
      {
        JDataPanelGroup group = (JDataPanelGroup)pObj;
        DataStore ds = (DataStore) group.getDataStore();
        html.append ( "<p>\r\n" );
        html.append ( "Group: " );
        html.append ( group.getName() );
        html.append ( "<br/>\r\n" );
        html.append ( "DataStore: " );
        html.append ( group.getDataStoreName() );
        html.append ( "<br/>\r\n" );
        try
        {
          html.append ( ds.getAdapter().getDefinition() );
        }
        catch ( Exception ex0 )
        {
          html.append ( "The DataStore is not valid" );
        }
        html.append ( "</p><br/><hr><br/>\r\n" );
      }
    } 
    addFooter ( html );
    return html.toString();
  }

  /**
   * Creates the Form ( if not exists ) and shows it in HTML.
   * If there are formal parameters, it shows a form, asking them.
   */
  public String getJDPHtml ( HttpSession session, String jdpName, boolean processParms )
  {
    // When processParms is false, the session model is used and the parameter page is returned.
    // That page is non-empty for any model that exists, so this path stops there. When
    // processParms is true, a fresh model with the posted values is rendered through the
    // application.
    String html = "";
    
    /**
     * Create or obtain the form ( now a JDataPanel ).
     */ 
    JDataPanelModel model = null;
    if ( processParms )
    {
      // The model is rebuilt so that buildForm applies the values just posted in parmsCollection.
      model = this.getSessionModel( session, jdpName, /*getNew*/true );
    }
    else
    {
      model = this.getSessionModel( session, jdpName, /*getNew*/false );
      
      // Show parameters.
      html =  getJDataPanelModelFormalParametersForm ( model, (String) session.getAttribute( "RequestURL" ) );
      if ( html.length() > 0 )
        return html;
    }
    // Null here means buildForm failed for this name.
    if ( model == null )
      return getBlankHtml ( "JDataPanelModel is not defined" );

    // Create or obtain the existing application.
    RallyApplication app = getApplication( session );

    /**
     * Display the JDataPanel.
     */
    html += app.getFormHtml( (Form)model );
    
    return StringService.toUnicodeHtml( html );
  }
  
  /**
   * Show the next page of the JDataPanel in the session.
   */
  public String getJDPHtmlNextPage ( HttpSession session )
  {
    
    // Advances the session model by one page and renders it again through its HTML renderer.
    // Without a model or renderer, it returns the blank message.
    JDataPanelModel model = (JDataPanelModel) session.getAttribute( JDPMODEL );
    if ( model != null )
    {
      // The page moves first, so show renders the new page into the renderer.
      model.nextPage();
      JDataPanelHtmlRenderer htmlRenderer = (JDataPanelHtmlRenderer)model.getRenderer();
      if ( htmlRenderer != null )
      {
        // Important: the previous html is discarded.
        htmlRenderer.reset();
        
        model.show();
        return StringService.toUnicodeHtml( htmlRenderer.getHtml() );
      }
    }
    return getBlankHtml ( "JDataPanelModel is not defined" );
  }

  /**
   * Show the previous page of the JDataPanel in the session.
   */
  public String getJDPHtmlPrevPage ( HttpSession session )
  {
    
    // Same as getJDPHtmlNextPage, but it moves back one page before rendering.
    JDataPanelModel model = (JDataPanelModel) session.getAttribute( JDPMODEL );
    if ( model != null )
    {
      model.prevPage();
      JDataPanelHtmlRenderer htmlRenderer = (JDataPanelHtmlRenderer)model.getRenderer();
      if ( htmlRenderer != null )
      {
        // Important: the previous html is discarded.
        htmlRenderer.reset();
        
        model.show();
        return StringService.toUnicodeHtml( htmlRenderer.getHtml() );
      }
    }
    return getBlankHtml ( "JDataPanelModel is not defined" );
  }

  /**
   * Loads a .dsd definition and runs debugDataStore on a DataStore with its own connection. For
   * realPath "/srv/app/", classesPath "WEB-INF/classes/" and dalPackage "com.x.dal.", the name
   * "Orders" gives /srv/app/WEB-INF/classes/com/x/dal/Orders.dsd.
   */
  public String testDSD ( HttpSession session, String dsdName, boolean processParms )
  {
    if  (   dsdName == null  
        ||  dsdName.length () == 0
        )
    {
      return ""; 
    }
    
    String dsdPath = realPath  +  classesPath  +  dalPackage.replace  (  '.', '/'  );
    dsdPath = dsdPath.replace  (  '\\', '/'  )  ;
    String path = dsdPath  +  dsdName + ".dsd"  ; 
    // A name whose resolved path leaves the folder, for example through ".." segments, gets an
    // empty page.
    if ( !isWithin( dsdPath, path ) )
    {
      return "";
    }

    StringBuffer html = new StringBuffer();
  	addHeader ( html, "Data Store Test: " + JDataPanelHtmlRenderer.escapeHtml( dsdName ) );

    html.append  (  "DSD Path: ["  )  ;
    html.append    (  JDataPanelHtmlRenderer.escapeHtml( path )  )  ;
    html.append    (  "]\r\n<br/>\r\n"  )  ;

    // This connection is separate from the application's and is closed once debugDataStore
    // returns.
    DataConnectionSql sqlConn = new DataConnectionSql();
    sqlConn.connect( conInfo );

    html.append  (  "Connection: ["  )  ;
    html.append    (  sqlConn.getInfo()  )  ;
    html.append    (  "]\r\n<br/>\r\n"  )  ;
    
    DataManager dm = new DataManager();
    dm.setDefaultConnection( sqlConn );
    dm.setConnectionInfo( conInfo );
    
    // The definition file is parsed into an XMLNode and handed to a new DataStore from this
    // manager.
    XMLReader reader = new XMLReader ( path );
    XMLNode node = new XMLNode ();
    node.load ( reader );
    DataStore ds = dm.newDataStore();
    ds.setXmlDefinition ( node );

    // The name is escaped before debugDataStore places it in the page.
    html.append  (  debugDataStore ( JDataPanelHtmlRenderer.escapeHtml( dsdName ), ds, processParms, session )  );
    sqlConn.disconnect();
	
	addFooter ( html );
    return StringService.toUnicodeHtml ( html.toString() );
  }
  
  /**
   * Sets Error to a single space and redirects to a path relative to the current URL; a failed
   * redirect is only logged.
   */
  public  void  sqlDebug  ( HttpSession session, HttpServletResponse response )  
  {
    try
    {
      session.setAttribute( "Error", " " ); 
      response.sendRedirect ( "jsp/sqlDebug.jsp" );
    }
    catch ( Exception ex ) 
    {
      Debug.printStackTrace ( ex );
    }
  }

  public  void  sqlDebugRetrieve  
    ( HttpSession session, HttpServletRequest request, HttpServletResponse response )  
  {
    String sql = request.getParameter ( "sqlText" );
    String rowsNumber = request.getParameter ( "rowsNumber" ); 
    // Error is cleared first, then set only when the SQL text is blank. In that case the previous
    // sqlText stays in the session.
    session.setAttribute( "Error", null ); 

    if ( sql == null || sql.trim().length() == 0 )
    {
      session.setAttribute( "Error", "Please enter SQL expression" ); 
    }
    else
    {
      session.setAttribute( "sqlText", sql );
    }
    
    // rowsNumber is stored as received, including null when the parameter is absent.
    session.setAttribute( "rowsNumber", rowsNumber );
    
    try
    {
      response.sendRedirect ( "jsp/sqlDebug.jsp" );
    }
    catch ( Exception ex ) 
    {
      Debug.printStackTrace ( ex );
    }
  }
  /**
   * Reads codName under codesPath with the same containment check as testDSD and shows its content
   * in a textarea. It returns "" for an empty name or a path outside the folder.
   */
  public String viewCode ( HttpSession session, String codName )
  {
    if  (   codName == null  
        ||  codName.length () == 0
        )
    {
      return "";
    }
    
    String codePath = realPath+ codesPath + codName;
    if ( !isWithin( realPath + codesPath, codePath ) )
    {
      return "";
    }

    StringBuffer html = new StringBuffer();
    addHeader ( html, "" );
    html.append ( "<br>&nbsp;<textarea rows=30 cols=62 style=\"height:340px;\">" );
    html.append ( FileService.loadFile( codePath ) );  
    html.append ( "</textarea>" );
    addFooter ( html );
    return html.toString();
  }
  public String getBlankHtml ( String text )
  {
    // The text is inserted as given; every caller in this class passes a fixed message.
    return "<html><body>" + text + "</body></html>";
  }

  /**
   * Tells whether the given path lies inside the folder denoted by the given path prefix.
   */
  private static boolean isWithin ( String prefix, String path )
  {
    try
    {
      // Appending "x" and taking the parent gives the folder the prefix ends in: "/a/b/" yields
      // /a/b, while "/a/b" yields /a.
      File dir = new File( prefix + "x" ).getAbsoluteFile().getParentFile();
      String base = dir.getCanonicalPath();
      String target = new File( path ).getCanonicalPath();
      // Canonical paths resolve ".." segments and links. Requiring a trailing separator stops
      // /a/bc from counting as inside /a/b, and a base that already ends in a separator, such as a
      // root, is used as is.
      return target.startsWith( base.endsWith( File.separator ) ? base : base + File.separator );
    }
    catch ( IOException ex )
    {
      // A path that cannot be resolved counts as outside.
      return false;
    }
  }
}
