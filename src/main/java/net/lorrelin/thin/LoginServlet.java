package net.lorrelin.thin;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.Task;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.FileService;
import net.lorrelin.util.StringService;

public class LoginServlet extends HttpServlet {
	public static final long serialVersionUID = 513281527203L;

	/** Classes path */
	protected String classesPath = "";

	/** Configuration xml file path */
	protected String configPath = "";

	/** Main task class name */
	protected String mainTaskClass = "";

	/** server side real path of the web application */
	protected String realPath = "";

	/** Main task object */
	protected Task mainTask = null;

	/**
	* Initializes the servlet
	*/
	//-------------------------------------------------------------------------------------
	public void init( ServletConfig config ) throws ServletException
	//-------------------------------------------------------------------------------------
	{
		super.init ( config );


		ServletContext context = getServletContext ( );
		realPath = context.getRealPath ( "/" ) + "/";
		realPath = StringService.replaceAll ( realPath, "/\\", "/" );
		configPath = realPath + "Configuration.xml";
		configPath = StringService.replaceAll ( configPath, "/\\", "/" );
		Configuration conf = Configuration.getInstance ( configPath );

		classesPath = conf.get ( "ClassesPath", "WEB-INF/classes/" );
		mainTaskClass = conf.get ( "MainTask.ClassName" );
	} // End of init

	/**
	* Returns an application instance stored for the current session
	*/
	//-------------------------------------------------------------------------------------
	public RallyApplication getApplication( HttpSession session )
	//-------------------------------------------------------------------------------------
	{
		RallyApplication app = null;
		Object candidate = session.getAttribute ( "appManager" );

		if ( candidate != null && candidate instanceof RallyApplication )
			app = ( RallyApplication ) candidate; // Application instance already exists

		return app;
	} // End of getApplication


	/**
	* Main method that handles login.
	* It extracts application from session and tries to connect to the database
	*/
	//-------------------------------------------------------------------------------------
	public void service( HttpServletRequest request, HttpServletResponse response )
	//-------------------------------------------------------------------------------------
	throws ServletException, IOException
	//-------------------------------------------------------------------------------------
	{
		HttpSession session = request.getSession ( );

		session.setAttribute ( "ClassesPath", classesPath );
		session.setAttribute ( "RealPath", realPath );

		// name of the requesting servlet path
		session.setAttribute ( "RequestURL", request.getServletPath ( ).substring ( 1 ) );

		// if Rally Application exists in session attributes, get it
		RallyApplication rApp = getApplication ( session );
		// the generated code of this request reaches the session's application
		AppManager.setApplication ( rApp );

		if ( rApp == null )
		{
			// no application object in session
			response.setContentType ( "text/html" );
			PrintWriter out = response.getWriter ( );
			out.println ( "Application Object from session is null" );
			out.println ( "Configuration path is: " + configPath );
			out.flush ( );
			out.close ( );
			return;
		}

		String userName = request.getParameter ( "usr" );
		String password = request.getParameter ( "pwd" );

		response.setContentType ( "text/html" );
		PrintWriter out = response.getWriter ( );
		out.println ( getHtml ( rApp, userName, password ) );
		out.flush ( );
		out.close ( );
	} // End of service


	/**
	* Returns main task object
	*/
	//-------------------------------------------------------------------------------------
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


	//-------------------------------------------------------------------------------------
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
	} // End of setJSExtensions


	/**
	* Connects to the database, sets default path for JDP files,
	* registers the Main Task for the session, and returns an XML command "start"
	* that has to be parsed on the client side.
	*/
	//-------------------------------------------------------------------------------------
	public String getHtml( RallyApplication app, String userName, String userPassword )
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
	} // End of getHtml

} // End of LoginServlet
