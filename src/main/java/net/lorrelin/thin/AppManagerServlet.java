package net.lorrelin.thin;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.datamanager.DataConnectionSql;
import net.lorrelin.datamanager.DataManager;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.Task;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.FileService;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;

/**
 * Main servlet that serves all INT RALLY and Lorrelin Engine requests.
 */
public class AppManagerServlet extends HttpServlet {

	public static final long serialVersionUID = 513281527203L;

	/** RallyApplication class name */
	protected String appManagerClassName = "";

	/** Main task class name */
	protected String mainTaskClass = "";

	/** Main task object */
	protected Task mainTask = null;

	/** Database connection string */
	protected String conInfo = "";

	/** Classes path */
	protected String classesPath = "";

	/** Configuration xml file path */
	protected String configPath = "";

	/** Data model services packages */
	protected String dalPackage = "";
	protected String facadePackage = "";
	protected String uiPackage = "";

	/** server side real path of the web application */
	protected String realPath = "";

	public String getConfigPath()
	//-------------------------------------------------------------------------------------
	{
		if ( configPath == null || configPath.length ( ) == 0 )
		{
			ServletContext context = getServletContext ( );
			realPath = context.getRealPath ( "/" ) + "/";
			realPath = StringService.replaceAll ( realPath, "/\\", "/" );
			configPath = realPath + "Configuration.xml";
			configPath = StringService.replaceAll ( configPath, "/\\", "/" );
		}

		return configPath;
	}

	public synchronized void internalInit( boolean recreateConfig )
	//-------------------------------------------------------------------------------------
	{
		Configuration conf = null;

		if ( recreateConfig )
			conf = Configuration.getNewInstance ( getConfigPath ( ) );
		else
			conf = Configuration.getInstance ( getConfigPath ( ) );

		// RallyApplication class name
		appManagerClassName = conf.get ( "AppManager.ClassName" );

		// Main task class name
		mainTaskClass = conf.get ( "MainTask.ClassName" );

		// Database Connection String
		conInfo = conf.get ( "ConnectionString" );

		// Data Model services packages
		dalPackage = conf.get ( "DALPackage" );
		facadePackage = conf.get ( "FacadePackage" );
		uiPackage = conf.get ( "UIPackage" );

		classesPath = conf.get ( "ClassesPath", "WEB-INF/classes/" );
	}

	/**
	* Initializes the servlet
	*/
	@Override
	//-------------------------------------------------------------------------------------
	public void init( ServletConfig config ) throws ServletException
	//-------------------------------------------------------------------------------------
	{
		super.init ( config );

		// read initialization parameters
		internalInit ( false );
	} // End of init


	/**
	* Returns an application instance stored for the current session
	* or creates a new one if the application instance does not exist
	*/
	public synchronized RallyApplication getApplication( HttpSession session )
	//-------------------------------------------------------------------------------------
	{
		RallyApplication app = null;
		Object candidate = session.getAttribute ( "appManager" );

		if ( candidate != null && candidate instanceof RallyApplication )
			app = ( RallyApplication ) candidate; // Application instance already exists
		else
		{
			// Creating new instance of application class
			if ( appManagerClassName == null || appManagerClassName.length ( ) == 0 )
				// Reinitialize configuration if class name is empty or null
				internalInit ( true );

			try
			{
				Class appClass = Class.forName ( appManagerClassName );
				candidate = appClass.newInstance ( );
				app = ( RallyApplication ) candidate;
				session.setAttribute ( "appManager", app );
			}
			catch ( Exception e )
			{
				Debug.println ( 8, appManagerClassName );
				Debug.printStackTrace ( 8, e );
			}
		}

		return app;
	} // End of getApplication


	/**
	* Main method that handles all INT RALLY and Lorrelin Engine requests.
	* It creates a RallyApplication instance per user session and uses the
	* command factory to create ThinCommands to handle specific user requests.
	*/
	public void service( HttpServletRequest request, HttpServletResponse response )
	//-------------------------------------------------------------------------------------
	throws ServletException, IOException
	//-------------------------------------------------------------------------------------
	{
		HttpSession session = request.getSession ( );
		String reqCommand = request.getParameter ( "command" );

		// Clear session information on close application command
		if ( reqCommand != null && reqCommand.equals ( "closeApp" ) )
		{
			// Close the application and send the restart XML command
			closeApplication ( request, response, true );
			return;
		}

		session.setAttribute ( "ConnectionInfo", conInfo );
		session.setAttribute ( "DALPackage", dalPackage );
		session.setAttribute ( "FacadePackage", facadePackage );
		session.setAttribute ( "UIPackage", uiPackage );
		session.setAttribute ( "ClassesPath", classesPath );
		session.setAttribute ( "RealPath", realPath );

		// name of the requesting servlet path
		session.setAttribute ( "RequestURL", request.getServletPath ( ).substring ( 1 ) );

		// if Rally Application is not in session attributes, it will be created
		RallyApplication rApp = getApplication ( session );
		// the generated code of this request reaches the session's application
		AppManager.setApplication ( rApp );

		if ( rApp == null )
		{
			// no application object in session
			response.setContentType ( "text/html" );
			PrintWriter out = response.getWriter ( );
			out.println ( "Application Object from session is null" );
			out.println ( "Configuration path is: " + Configuration.getInstance ( ) );
			out.println ( "Application class name is: " + appManagerClassName );
			out.flush ( );
			out.close ( );
			return;
		}

		ThinCommandFactory commandFactory = ( ThinCommandFactory ) rApp.getPresentationFactory ( );
		if ( commandFactory == null )
		{
			// create a factory if the application has none
			commandFactory = new ThinCommandFactory ( );
			rApp.setPresentationFactory ( commandFactory );
		}

		String loginPage = request.getParameter ( "loginPage" );

		// an empty application is closed unless the request comes from the login page
		if ( loginPage != null && "true".equals ( loginPage ) || rApp.size ( ) != 0 )
		{
			if ( reqCommand == null || reqCommand.length ( ) == 0 )
			{
				// nothing to do without a command
				return;
			}
		}
		else
		{
			closeApplication ( request, response, true );
			return;
		}

		String html = "";

		if ( "login".equals ( reqCommand ) )
		{
			String userName = request.getParameter ( "usr" );
			String password = request.getParameter ( "pwd" );

			html = login ( rApp, userName, password );
		}
		else
		{
			html = getHtml ( request, response, session, reqCommand );
		}

		if ( html.indexOf ( "no visual objects to be shown" ) >= 0 )
		{
			// no visual objects left: close the application
			closeApplication ( request, response, false );
			return;
		}

		response.setContentType ( "text/html" );
		PrintWriter out = response.getWriter ( );
		out.println ( html );
		out.flush ( );
		out.close ( );
	} // End of service

	public String getHtml( HttpServletRequest request, HttpServletResponse response,
		HttpSession session, String reqCommand )
	//-------------------------------------------------------------------------------------
	{
		// create NameValueCollection object
		NameValueCollection parmsCollection = new NameValueCollection ( );
		Enumeration parms = request.getParameterNames ( );

		// Convert request parameters to name value collection
		while ( parms.hasMoreElements ( ) )
		{
			String parmName = ( String ) parms.nextElement ( );
			String parmValue = request.getParameter ( parmName );
			parmsCollection.put ( parmName, parmValue );
		}
		session.setAttribute ( "parmsCollection", parmsCollection );

		ThinCommandFactory factory = ( ThinCommandFactory ) getApplication ( session ).getPresentationFactory ( );
		ThinCommand command = factory.getCommand ( reqCommand );
		String html = command.getHtml ( session );

		if ( html.indexOf ( "no visual objects to be shown" ) >= 0 )
		{
			// no visual objects left: close the application
			closeApplication ( request, response, false );
			html = "";
		}

		return html;
	} // End of getHtml

	/**
	* Returns main task object
	*/
	public Task getMainTask( )
	//-------------------------------------------------------------------------------------
	{
		Task task = null;

		try
		{
			task = ( Task ) Class.forName ( mainTaskClass ).newInstance ( );
		}
		catch ( Exception e )
		{
			Debug.println ( 8, mainTaskClass );
			Debug.printStackTrace ( 8, e );
		}

		return task;
	} // End of getMainTask


	public void setJSExtensions( )
	//-------------------------------------------------------------------------------------
	{
		Configuration config = Configuration.getInstance ( );

		String appJSDir = config.get ( "JavaScript.Path" );

		if ( appJSDir == null || appJSDir.length ( ) <= 0 )
			return;

		String[] list = FileService.listDirectory ( realPath + "/" + appJSDir );
		if ( list == null )
			return;

		String js = "";
		String file = "";
		int index = 0;
		for ( int k = 0; k < list.length; k++ )
		{
			file = list[ k ];
			index = file.indexOf ( '.' );
			if ( index > 0 )
			{
				js = "<script language=\"JavaScript\" src=\"";
				js += appJSDir + "/" + file + "\"></script>";
				config.set ( "HtmlHead." + file.substring ( 0, index ), js );
			}
		}
	}

	/**
	* Connects to the database, sets default path for JDP files,
	* registers the Main Task for the session, and returns an XML command "start"
	* that has to be parsed on the client side.
	*/
	public String login( RallyApplication app, String userName, String userPassword )
	//-------------------------------------------------------------------------------------
	{
		String connectMessage = app.setDbUser ( userName, userPassword );
		if ( "".equals ( connectMessage ) )
		{
			// successfully connected
			setJSExtensions ( );
			// set default path for JDP files
			app.setJDPDefinitonPathBase ( realPath + classesPath );
			Task task = getMainTask ( );
			if ( task != null )
			{
				app.register ( task );
				task.execute ( );
				return ThinCommand.XMLSTART
					+ "<cmd command=\"start\"/>";
			}

			return ThinCommand.ALERTCMD
				+ "<alert>Main Task does not exist</alert>"
				+ ThinCommand.ENDCMD;
		}
		else
		{
			// unsuccessful login
			connectMessage = connectMessage.replace ( '"', '`' );
			return ThinCommand.XMLSTART
				+ "<cmd command=\"failure\" message=\"" + connectMessage + "\"/>";
		}
	} // End of login

	/*
	* Closes the application and its database connection,
	*  and clears the session attributes.
	 */
	public void closeApplication( HttpServletRequest request,
		HttpServletResponse response, boolean useXmlCommand )
	//-------------------------------------------------------------------------------------
	{
		HttpSession session = request.getSession ( );
		Object candidate = session.getAttribute ( "appManager" );

		// if candidate exists, use it to close database connection
		if ( candidate != null && candidate instanceof RallyApplication )
		{
			RallyApplication app = ( RallyApplication ) candidate;
			try
			{
				DataManager dm = ( DataManager ) app.getDataManager ( );
				dm.rollback ( );
				DataConnectionSql connection = ( DataConnectionSql ) dm.getDefaultConnection ( );
				connection.disconnect ( );
			}
			catch ( Exception e )
			{ }

			app = null;
		}

		// Iterate through all attributes and set null to close session
		Enumeration sessionAttr = session.getAttributeNames ( );
		while ( sessionAttr.hasMoreElements ( ) )
		{
			String attrName = ( String ) sessionAttr.nextElement ( );
			session.setAttribute ( attrName, null );
		}

		try
		{
			if ( useXmlCommand )
			{
				// Send Xml command to client app to ask the user for relogin
				response.setContentType ( "text/html" );
				PrintWriter out = response.getWriter ( );
				out.println ( ThinCommand.XMLSTART
					+ "<restart command=\"Restart\" />" );
				out.flush ( );
				out.close ( );
			}
			else
			{
				// just redirect to the login page
				response.sendRedirect ( "login.jsp" );
			}
		}
		catch ( Exception e )
		{
			Debug.printStackTrace ( e );
		}
	} // End of closeApplication

} // End of AppManagerServlet
