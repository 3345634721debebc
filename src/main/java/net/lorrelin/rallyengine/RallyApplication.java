/*
 * Holds the running application: it connects the databases for a user, keeps the registry of
 * tasks, ADL objects, form sheets, forms and menus it inherits from Application, and turns the
 * topmost visual entry into HTML. setDbUser must run before forms are built, since doAppObject,
 * show and printForm hand them the dataManager it installs. Objects enter through register and
 * doAppObject and leave through unregister, which closes their resources and resumes an ADL left
 * on top. show() drives each page: it drops forms queued for closing, resumes an ADL, runs pending
 * menu actions and renders the result. Print output and error codes wait in two side lists that
 * callers read back by code or in arrival order.
 */
package net.lorrelin.rallyengine;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.appmanager.Application;
import net.lorrelin.appmanager.CommandManager;
import net.lorrelin.datamanager.DataConnectionSql;
import net.lorrelin.datamanager.DataManager;
import net.lorrelin.datamanager.SqlConnectionString;
import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandFactory;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.interfaces.IErrorLog;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.commands.JDPCommandDebug;
import net.lorrelin.jdatapanel.JDataPanelHtmlRenderer;
import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.rallyengine.appcommands.AppCommand;
import net.lorrelin.rallyengine.appcommands.RallyCommand_ExecuteQuery;
import net.lorrelin.rallyengine.appcommands.RallyCommand_InsertRecordNextGroup;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.FileService;
import net.lorrelin.util.StringService;

public class RallyApplication extends Application implements IErrorLog
{
	/**
	 * Starts as English; setDbUser switches it to Spanish only when so configured, and every HTML
	 * renderer built here is given this value.
	 */
	public StringService.Language language = StringService.Language.ENGLISH; 
	/**
	 * Written only through setJDPDefinitonPathBase, which also copies it to Form and DataManager.
	 */
	public String jdpDefinitionPathBase;
	protected Task currentTask;
	/**
	 * Maps an ADL class to its one ADL instance; cleanUp removes the entry when that ADL is
	 * unregistered.
	 */
	protected Hashtable adlRegistry;
	/**
	 * Each entry is one string "code\r\ntype\r\nvalue", as built by registerClientContent.
	 */
	protected ArrayList contentRegistry;
	/**
	 * Error codes in arrival order; getFirstErrorCode reads from the front.
	 */
	protected ArrayList errorsRegistry;
	/**
	 * getRealObject unregisters forms queued for closing only while this is true.
	 */
	public boolean errorFlag = true;
	/**
	 * Set by setRefreshStatus after a query or next-group insert command, and cleared at the start
	 * of show().
	 */
	public boolean requireRefresh = false;
	/**
	 * Only ever increases, so each client content code is used once for the life of this
	 * application.
	 */
	protected int contentCounter;
	/**
	 * Forms waiting to be closed by getRealObject, each mapped to whether it must be updated
	 * first.
	 */
	protected Hashtable<Form, Boolean> objectCloseList;

	protected ICommandFactory presentationFactory = null;

	public RallyApplication ()
	{
		super ();
		adlRegistry = new Hashtable ();
		errorsRegistry = new ArrayList ();
		contentCounter = 0;
		contentRegistry = new ArrayList ();
		// The command manager is created before the factory and keyboard manager, which are given
		// this application.
		cmdManager = new CommandManager (3);
		setCommandFactory ( new RallyAppCommandFactory (this));
		setKeyboardManager ( new RallyKeyboardManager (this));
		objectCloseList = new Hashtable<Form, Boolean>();
		// Hands this instance to AppManager as the application, so each construction replaces the
		// one held there.
		AppManager.setApplication ( this );
	}

	/**
	 * The message returned by setDbUser is not kept; callers that need the connection result call
	 * setDbUser themselves.
	 */
	public RallyApplication ( String userName , String password)
	{
		this ();
		setDbUser ( userName , password);
	}

	/**
	 * A DataManager is given this object as its IErrorLog, so its errors reach errorsRegistry
	 * through the setError overloads.
	 */
	public void setDataManager(IDataManager value)
	{
		super.setDataManager ( value );
		if (dataManager instanceof DataManager)
		{
			((DataManager)dataManager).setErrorLog(this);
		}
	}

	/**
	 * Returns "" on success or the primary connection's message, in which case the data manager is
	 * not replaced. Null credentials become empty, and they override configured logins only when
	 * both are non-empty. Example: configured primary login "app", call with "ana"/"pw": the
	 * primary connects as ana; a secondary that names its own login keeps it, one with no login
	 * connects as ana.
	 */
	public String setDbUser ( String userName , String password)
	{
		if (userName == null) userName = "";
		if (password == null) password = "";
		setUser ( userName , password);
		Configuration conf = Configuration.getInstance ();
		// Makes sure a data manager exists even if the primary connection below fails.
		if ( this.dataManager == null ) this.dataManager = new RallyDataManager ();
		String conInfo = conf.get ("ConnectionString");
		SqlConnectionString sqlConnString = new SqlConnectionString ( conInfo );
		String conUserName = sqlConnString.getLogin ();
		if (userName.length () > 0 && password.length () > 0)
		{// The login and password for the request will substitute the values from the configuration file, if they exist
			sqlConnString.setLogin ( userName );
			sqlConnString.setPassword ( password );
			conInfo = sqlConnString.toString ();
		}
		DataConnectionSql sqlConn = new DataConnectionSql ();
		// Connect to primary database
		String msg = sqlConn.connectDb ( conInfo );
		// Any non-empty message stops here, before the data manager is swapped and before any
		// secondary database is connected.
		if ( ! "".equals ( msg ) )
		{
			return msg;
		}
		// A fresh data manager replaces the one created above, holding the primary connection as
		// default.
		DataManager dm = new RallyDataManager ();
		dm.setDefaultConnection ( sqlConn );
		dm.setConnectionInfo ( conInfo );
		setDataManager ( dm );
		// Connect to secondary databases
		Hashtable settings = conf.getCategory ("Connection");
		Enumeration keys = settings.keys ();
		while (keys.hasMoreElements ())
		{
			String dbName = (String)keys.nextElement ();
			conInfo = (String)settings.get ( dbName );
			// The same parser object is reused for each secondary connection string.
			sqlConnString.parse ( conInfo );
			conUserName = sqlConnString.getLogin ();
			if ((conUserName == null || conUserName.length () == 0) && userName.length () > 0 && password.length () > 0)
			{// The login and password will substitute the ones from configuration file, if they don't exist
				sqlConnString.setLogin ( userName );
				sqlConnString.setPassword ( password );
				conInfo = sqlConnString.toString ();
			}
			sqlConn = new DataConnectionSql ();
			// Only the primary connection's message is checked; this connection is stored under
			// its name whatever connect reports.
			sqlConn.connect ( conInfo );
			dm.setNamedConnection ( dbName , sqlConn );
		}
		// Configure appropriate values
		DataManager.setDefaultDateTimeFormat(conf.get("DBDefaultDateTimeFormat"));
		DataManager.setDefaultDateFormat(conf.get("DBDefaultDateFormat"));
		String encoding = conf.get("Locale.encoding");
		// The one configured value sets both the file encoding and the default Locale; with no
		// value both are left as they were.
		if ( encoding != null && encoding.length () > 0)
		{
			FileService.fileEncoding = encoding;
			Locale.setDefault(new Locale ( encoding ));
		}
		String lang = conf.get("StringService.Language");
		// Any value other than SPANISH, in any letter case, leaves the language unchanged; it is
		// not reset to English.
		if ("SPANISH".equalsIgnoreCase ( lang))
		{
			language = StringService.Language.SPANISH;
		}
		return "";
	}

	/**
	 * The desktop login (LoginDialog): connects the database as the user; a failed connection
	 * shows the database's message and refuses the user.
	 */
	public boolean setUser ( String userName , char[] userPassword )
	{
		// A null array throws from the String constructor; only null strings are mapped to empty
		// by setDbUser.
		String msg = setDbUser ( userName , new String ( userPassword ) );
		if ( ! "".equals ( msg ) )
		{
			MDIFrame.showDialog ( "Login" , msg , false );
			return false;
		}
		return true;
	}

	/**
	 * The desktop start, as AppManagerServlet.login on the web: reads the configuration
	 * (DefaultConfiguration.xml in the working directory, or the file given), creates the
	 * application and its frame, logs the user in and runs the main task.
	 */
	public static void main ( String[] args ) throws Exception
	{
		// The first argument, when given, names the configuration file to load instead of the
		// default instance.
		Configuration conf = args.length > 0 ? Configuration.getNewInstance ( args[0] ) : Configuration.getInstance ();
		// The configured class must have a public no-argument constructor; creating it also hands
		// it to AppManager.
		RallyApplication app = (RallyApplication) Class.forName ( conf.get ( "AppManager.ClassName" ) ).newInstance ();
		String title = conf.get ( "AppManager.ClassName" );
		MDIFrame.getAppFrame ( title ).open ();
		// The login dialog opens once the application frame is open; the class path base is set
		// only after it.
		new LoginDialog ( "Login" , "" , conf.get ( "RallyApp.Login.title" ) , app ).open ();
		app.setJDPDefinitonPathBase ( conf.get ( "ClassesPath" ) );
		Task task = (Task) Class.forName ( conf.get ( "MainTask.ClassName" ) ).newInstance ();
		// Registering the task also makes it currentTask, through the register override below.
		app.register ( task );
		task.execute ();
	}

	/**
	 * Returns null when no ADL is stored for the class.
	 */
	public ADL getADL ( Class adlClass )
	{
		if ( adlRegistry == null)
		{
			return null;
		}
		return (ADL) adlRegistry.get ( adlClass );
	}
	/**
	 * A second ADL of the same class replaces the first.
	 */
	public void setADL ( Class adlClass , ADL adl )
	{
		if ( adlRegistry == null)
		{
			adlRegistry = new Hashtable (); 
		}
		adlRegistry.put ( adlClass , adl );
	}

	public ICommandFactory getPresentationFactory()
	{
		return presentationFactory;
	}
	public void setPresentationFactory(ICommandFactory factory)
	{
		presentationFactory = factory;
	}

	public String getJDPDefinitionPathBase ()
	{
		return jdpDefinitionPathBase;
	}
	/**
	 * The value also becomes static state of Form and DataManager, so it holds for every form and
	 * data manager in the process.
	 */
	public void setJDPDefinitonPathBase ( String value )
	{
		jdpDefinitionPathBase = value;
		Form.DefinitionPathBase = value;
		DataManager.setPathBase(value);
	}

	public void debug ( String msg )
	{
		Debug.println (2, msg);
	}

	public Task getCurrentTask ()
	{
		return currentTask;
	}

	/**
	 * Null values are ignored. Example: the first call with ("<html>…", "printStr") stores
	 * "1\r\nprintStr\r\n<html>…" under code 1.
	 */
	public void registerClientContent ( String value , String type )
	{
		if ( value == null) return;
		contentCounter++;
		contentRegistry.add ( contentCounter + "\r\n" + type + "\r\n" + value );
	}
	/**
	 * Returns codes joined with a trailing separator, e.g. "1;3;" after entry 2 was fetched, or ""
	 * when nothing waits.
	 */
	public String getClientContentCodes ()
	{
		StringBuffer sb = new StringBuffer (); 
		for ( int k=0; k < contentRegistry.size (); k++)
		{
			String content = (String)contentRegistry.get ( k );
			int index = content.indexOf ("\r\n");
			sb.append ( content.substring ( 0, index));
			sb.append ( ';');
		}
		return sb.toString ();
	}
	public String getClientContentType ( String code )
	{
		// The code is matched together with its line break, so code "1" never matches the entry
		// for "12".
		code += "\r\n";
		for ( int k=0; k < contentRegistry.size (); k++)
		{
			String content = (String)contentRegistry.get ( k );
			if ( content.startsWith (code))
			{
				int ind0 = code.length ();
				int ind1 = content.indexOf ( "\r\n" , ind0);
				// Returns "" when the type is empty or the code is unknown; the entry stays in the
				// list.
				if ( ind1 > ind0)
				{
					return content.substring ( ind0, ind1);
				}
			}
		}
		return "";
	}

	/**
	 * Returns the type line and the value, e.g. "printStr\r\n<html>…" for code 1, then removes the
	 * entry, so a second call for the same code returns "".
	 */
	public String getClientContent ( String code )
	{
		code += "\r\n";
		for ( int k=0; k < contentRegistry.size (); k++)
		{
			String content = (String)contentRegistry.get ( k );
			if ( content.startsWith ( code))
			{
				content = content.substring ( code.length ());
				contentRegistry.remove ( k );
				return content;
			}
		}
		return "";
	}

	public void registerError ( String value )
	{
		errorsRegistry.add ( value );
	}

	/**
	 * The numeric overloads queue the value as text; the step is only written to the debug output.
	 */
	public void setError ( int value )
	{
		registerError ( String.valueOf ( value ));
		debug ("RallyApplication.setError"+" ( "+value+" )");
	}
	public void setError ( int step , int value)
	{
		registerError ( String.valueOf ( value ));
		debug ("RallyApplication.setError"+" ( "+step+", "+value+" )");
	}
	public void setError ( double value )
	{
		registerError ( String.valueOf ( value ));
		debug ("RallyApplication.setError"+" ( "+value+" )");
	}
	public void setError ( int step , double value)
	{
		registerError ( String.valueOf ( value ));
		debug ("RallyApplication.setError"+" ( "+step+", "+value+" )");
	}
	/**
	 * Null or empty code or message is ignored. The message is stored in MessageRegistry under the
	 * code, the code is queued, and on the desktop it is also shown in the frame's message sheet.
	 */
	public void setError ( String code , String message )
	{
		if (message == null || code == null || code.length () == 0 || message.length () == 0) return;
		MessageRegistry.register ( code , "error" , "0" , "0" , "0" , "0" , message );
		registerError ( code );
		// On the desktop the message sheet of the frame shows the message.
		if ( MDIFrame.getAppFrame () != null )
		{
			MessageSheet sheet = MessageSheet.showDefaultMessage ();
			// Line breaks become <br> so a multi-line message keeps its lines inside the HTML
			// legend.
			sheet.setLegendText ( "<html><br><i>" + message.replace ( "\n" , "<br>" ) + "</i></html>" );
			sheet.pack ();
			MDIFrame.getAppFrame ().reshapeSheet ( sheet , MDIFrame.Centered );
		}
	}
	public int getErrorsCount ()
	{
		return errorsRegistry.size ();
	}
	/**
	 * Reads codes first-in first-out and returns null when none are queued; with remove false the
	 * code stays at the front.
	 */
	public String getFirstErrorCode ( boolean remove )
	{
		if ( errorsRegistry == null) return null;
		if ( errorsRegistry.size () == 0) return null;
		String code = (String) errorsRegistry.get ( 0 );
		if ( remove)
		{
			errorsRegistry.remove ( 0 );
		}
		return code;
	}
	public String getFirstErrorCode ()
	{
		return getFirstErrorCode ( true );
	}
	/**
	 * Both translateLogical overloads return the value unchanged.
	 */
	public String translateLogical ( String value )
	{
		return value;
	}
	public String translateLogical ( String value , String table )
	{
		return value;
	}

	public String register(IRegisteredObject appObject, String objectName, ParameterSet ps)
	{
		// The base class may return a name different from the one passed, and that name is
		// returned.
		objectName = super.register ( appObject , objectName , ps );
		if ( appObject != null )
		{
			if ( appObject instanceof FormSheet )
			{
				FormSheet fSheet = (FormSheet)appObject;
				fSheet.setApplication ( this );
				Form form = fSheet.getModel ();
				form.registerPickLists ( this );
				// A form sheet's model is registered under the form's own name as well, so both
				// the sheet and its form are entries in the registry.
				register ( form , form.getName ());
			}
			else if ( appObject instanceof Task )
			{
				// The last registered task is what getCurrentTask returns.
				currentTask = (Task)appObject;
			}
		}
		return objectName;
	}

	/**
	 * Only forms and ADL objects need cleanup; other objects and null pass through untouched.
	 */
	public synchronized void cleanUp ( IRegisteredObject rObj )
	{
		if ( rObj == null ) return;
		if ( rObj instanceof Form )
		{
			Form form = (Form)rObj;
			form.unregisterPickLists ();
			form.unregisterDataStores ();
			FormSheet fSheet = form.getFormSheet ();
			if ( fSheet != null && MDIFrame.getAppFrame () != null)
			{
				// The internal sheet is closed only when a desktop frame exists.
				MDIFrame.getAppFrame ().closeInternalSheet ( fSheet );
			}
		}
		else if ( rObj instanceof ADL )
		{
			ADL adl = (ADL)rObj;
			adl.closeDataStores ();
			// Removes the ADL's class from adlRegistry, so getADL returns null for it afterwards.
			adlRegistry.remove ( rObj.getClass ());
		}
	}

	/**
	 * A form is removed together with its sheet, and the returned result is that of the sheet's
	 * removal. Whatever is on top afterwards, if it is an ADL, resumes with its key parameters.
	 */
	public boolean unregister(IRegisteredObject rObj)
	{
		cleanUp ( rObj);
		if ( rObj instanceof Form )
		{
			super.unregister ( rObj );
			rObj = ((Form)rObj).getFormSheet ();
		}
		boolean result = super.unregister ( rObj);
		rObj = registryPeek ();
		if ( rObj instanceof ADL)
		{
			ADL adl = (ADL)rObj;
			adl.process ( adl.keyParms );
		}
		return result;
	}

	/**
	 * Returns null when no entry has the name. When the named entry is a form sheet, the return
	 * goes to its form's name, the name register gave the form.
	 */
	public synchronized IRegisteredObject returnTo ( String objName )
	{
		IRegisteredObject rObj = null;
		int index = lastIndexOf (objName);
		if ( index >= 0)
		{
			rObj = get ( index );
			if ( rObj instanceof FormSheet)
			{
				Form form = ((FormSheet)rObj).getModel ();
				if ( form != null) objName = form.getName ();
			}
			rObj = super.returnTo ( objName );
		}
		return rObj;
	}

	/**
	 * Only an ADL on top is resumed; any other top object is left as it is.
	 */
	public void goOn ()
	{
		IRegisteredObject rObj = registryPeek ();
		if ( rObj instanceof ADL)
		{
			ADL adl = (ADL)rObj;
			adl.process ( adl.keyParms );
		}
	}

	/**
	 * These typed lookups fetch or create the named object through getOrNew; a wrong type is
	 * logged and yields null. formSheet also opens the sheet it returns.
	 */
	public ADL adl ( String objName )
	{
		IRegisteredObject rObj = getOrNew ( objName );
		if ( rObj != null && rObj instanceof ADL )
		{
			return (ADL) rObj;
		}
		debug ("RallyApplication.adl"+" ( "+objName+" ): the object is not an ADL instance");
		return null;
	}
	public Form form ( String objName )
	{
		IRegisteredObject rObj = getOrNew ( objName );
		if ( rObj != null && rObj instanceof Form )
		{
			return (Form)rObj;
		}
		debug ("RallyApplication.form"+" ( "+objName+" ): the object is not a Form instance");
		return null;
	}
	public FormSheet formSheet ( String objName )
	{
		IRegisteredObject rObj = getOrNew ( objName );
		if ( rObj != null && rObj instanceof FormSheet )
		{
			FormSheet sheet = (FormSheet)rObj;
			sheet.open ();
			return sheet;
		}
		debug ("RallyApplication.formSheet"+" ( "+objName+" ): the object is not a FormSheet instance");
		return null;
	}
	public Menu menu ( String objName )
	{
		IRegisteredObject rObj = getOrNew ( objName );
		if ( rObj != null && rObj instanceof Menu )
		{
			return (Menu) rObj;
		}
		debug ("RallyApplication.menu"+" ( "+objName+" ): the object is not a Menu instance");
		return null;
	}
	public ConfirmationMenu confMenu ( String objName )
	{
		IRegisteredObject rObj = getOrNew ( objName );
		if ( rObj != null && rObj instanceof ConfirmationMenu )
		{
			return (ConfirmationMenu) rObj;
		}
		debug ("RallyApplication.confMenu"+" ( "+objName+" ): the object is not a ConfirmationMenu instance");
		return null;
	}
	public Task task ( String objName )
	{
		IRegisteredObject rObj = getOrNew ( objName );
		if ( rObj != null && rObj instanceof Task )
		{
			return (Task) rObj;
		}
		debug ("RallyApplication.task"+" ( "+objName+" ): the object is not a Task instance");
		return null;
	}

	/**
	 * The ADL callback path is reset to "|" on every execution. A form sheet's form is built and
	 * the sheet opened and post-opened only once; the sheet is executed only when a graphical
	 * frame exists, and always gets "AfterLoad".
	 */
	public void doAppObject (IRegisteredObject rObj , ParameterSet parms)
	{
		if (rObj instanceof ADL)
		{
			ADL adl = (ADL)rObj;
			adl.setApplication ( this );
			adl.callbackPath = "|";
			adl.execute ( parms );
		}
		else if (rObj instanceof FormSheet)
		{
			FormSheet fSheet = (FormSheet)rObj;
			if ( ! fSheet.isOpened ())
			{
				Form form = fSheet.getModel ();
				if ( form != null )
				{// retrieve the form's data
					form.setDataManager ( dataManager );
					form.build ();
				}
				fSheet.open ();
				fSheet.postOpen ();
			}
			if ( MDIFrame.getAppFrame () != null)
			{// Open the form only on the graphical environment
				fSheet.execute ( parms);
			}
			fSheet.notifyListener ( "AfterLoad" );
		}
		else
		{
			rObj.setApplication ( this );
			rObj.execute ( parms );
		}
	}

	/**
	 * Returns false only when getOrNew yields no object, which lets call and exec fall back to
	 * running the name as a command.
	 */
	public boolean doAppObject (String objName , ParameterSet parms)
	{
		IRegisteredObject rObj = getOrNew ( objName , parms );
		if ( rObj != null )
		{
			doAppObject ( rObj , parms );
			return true;
		}
		return false;
	}

	/**
	 * Lists command class names newest first, at most eleven of them: with 15 executed commands, k
	 * runs from 14 down to 4.
	 */
	public synchronized String traceCommands ()
	{
		ArrayList executed = ((CommandManager)cmdManager).getExecuted ();
		if ( executed == null || executed.size () == 0)
		{
			return "No executed commands";
		}
		StringBuffer sb = new StringBuffer ();
		int max = executed.size () - 1;
		int min = max - 10;
		if ( min < 0) min = 0;
		for ( int k = max; k >= min; k--)
		{
			sb.append ( executed.get ( k ).getClass().getName ());
			sb.append ( "\r\n");
		}
		return sb.toString ();
	}

	/**
	 * Only ever sets requireRefresh to true; show() is what clears it.
	 */
	public void setRefreshStatus ()
	{
		if ( cmdManager != null )
		{
			ICommand lastCommand = cmdManager.getLastCommand ();
			if ( lastCommand != null )
			{
				if ( lastCommand instanceof RallyCommand_ExecuteQuery )
				{
					requireRefresh = true;
				}
				else if ( lastCommand instanceof RallyCommand_InsertRecordNextGroup )
				{
					requireRefresh = true;
				}
			}
			else
			{
				Debug.println (2, "RallyApplication.setRefreshStatus: last command is null");
			}
		}
		else
		{
			Debug.println (2, "RallyApplication: no command manager");
		}
	}

	/**
	 * The refresh flag is evaluated after the command has run, from the command manager's last
	 * command.
	 */
	public void call ( ICommand command)
	{
		super.call ( command );
		setRefreshStatus ();
	}

	public void execute ( ICommand command)
	{
		// execute finishes the confirmation menu on top first; the command knows it (FINISH ACTION)
		if ( command instanceof AppCommand && get () instanceof ConfirmationMenu ) ( (AppCommand) command ).setLastRegistered ( get () );
		super.execute ( command );
		setRefreshStatus ();
	}

	/**
	 * Does nothing when there is no command manager.
	 */
	public void notify ( ICommand command)
	{
		if ( cmdManager != null)
		{
			cmdManager.notify ( command );
		}
	}

	/**
	 * A registry object of that name wins; otherwise the name goes to the base call as a command.
	 */
	public void call ( String objName , ParameterSet parms)
	{
		if ( ! doAppObject ( objName , parms))
		{
			call ( objName );
		}
	}

	public void exec ( String objName , ParameterSet parms)
	{
		if ( ! doAppObject ( objName , parms))
		{
			execute ( objName );
		}
	}

	public void exec ( String objName )
	{
		ParameterSet parms = null;
		exec ( objName , parms );
	}

	/**
	 * Codes 0 to 6 map to mode names; any other value, e.g. 7, returns defaultMode unchanged.
	 */
	public String translateMode ( int value , String defaultMode )
	{
		String mode = defaultMode;
		switch ( value )
		{
		case 0:
			mode = "INSERT";
			break;
		case 1:
			mode = "PRINT";
			break;
		case 2:
			mode = "QUERY";
			break;
		case 3:
			mode = "READONLY";
			break;
		case 4:
			mode = "READONLYQUERY";
			break;
		case 5:
			mode = "UPDATE";
			break;
		case 6:
			mode = "WRITE";
			break;
		}
		return mode;
	}
	/**
	 * Uses the form nearest the registry top; "UNKNOWN" when no form is registered.
	 */
	public String getFormMode ()
	{
		String mode = "UNKNOWN";
		Form model = getLastForm ();
		if ( model != null )
		{
			mode = translateMode ( model.getMode () , mode );
		}
		return mode;
	}

	public String getInstanceMode ()
	{
		String mode = "UNKNOWN";
		Form model = getLastForm ();
		if ( model != null )
		{
			mode = translateMode ( model.getInstanceMode () , mode );
		}
		return mode;
	}

	/**
	 * Same as getFormMode.
	 */
	public String getMode ()
	{
		return getFormMode ();
	}

	/**
	 * Acts on the last form with that name and does nothing when none is found.
	 */
	public void browseToField ( String formName , String fieldName)
	{
		Debug.println ( 2 , "RallyApplication.browseToField ( \"" + formName + "\", \"" + fieldName + "\" )" );
		Form form = getLastForm ( formName);
		if ( form != null)
		{
			form.getCurrentInstance ().set ( form.getInDepth (fieldName));
		}
	}
	/**
	 * Field names are compared exactly; false when the form or its current field is missing.
	 */
	public boolean isCurrentField ( String formName , String fieldName)
	{
		boolean result = false;
		Form form = getLastForm ( formName);
		if ( form != null)
		{
			JDataPanelField field = form.getCurrentInstance ().getField ();
			if ( field != null)
			{
				result = field.getName ().equals ( fieldName );
			}
		}
		Debug.println (2, "RallyApplication.isCurrentField ( \""+formName + "\", \"" + fieldName + "\" ) = " + result);
		return result;
	}

	/**
	 * The getLast… lookups scan from the end of the registry and return the first match, or null.
	 */
	public Menu getLastMenu ()
	{
		Menu menu = null;
		int max = size () - 1;
		for ( int k = max; k >= 0; k--)
		{
			IRegisteredObject rObj = get ( k );
			if ( rObj instanceof Menu )
			{
				menu = (Menu) rObj;
				break;
			}
		}
		return menu;		
	}

	public ConfirmationMenu getLastConfirmationMenu ()
	{
		ConfirmationMenu menu = null;
		int max = size () - 1;
		for ( int k = max; k >= 0; k--)
		{
			IRegisteredObject rObj = get ( k );
			if ( rObj instanceof ConfirmationMenu )
			{
				menu = (ConfirmationMenu) rObj;
				break;
			}
		}
		return menu;		
	}

	public Form getLastForm ()
	{
		Form form = null;
		int max = size () - 1;
		for ( int k = max; k >= 0; k--)
		{
			IRegisteredObject rObj = get ( k );
			if ( rObj instanceof Form )
			{
				form = (Form) rObj;
				break;
			}
		}
		return form;		
	}
	/**
	 * The name is read from every form scanned, so each registered form needs a non-null name or
	 * equals throws.
	 */
	public Form getLastForm ( String formName )
	{
		Form form = null;
		int max = size () - 1;
		for ( int k = max; k >= 0; k--)
		{
			IRegisteredObject rObj = get ( k );
			if ( rObj instanceof Form && ((Form)rObj).getName ().equals ( formName))
			{
				form = (Form) rObj;
				break;
			}
		}
		return form;		
	}

	public FormSheet getLastFormSheet ()
	{
		FormSheet formSheet = null;
		int max = size () - 1;
		for ( int k = max; k >= 0; k--)
		{
			IRegisteredObject rObj = get ( k );
			if ( rObj instanceof FormSheet )
			{
				formSheet = (FormSheet) rObj;
				break;
			}
		}
		return formSheet;		
	}

	/**
	 * Always returns null.
	 */
	public Task getMainTask ()
	{
		return null;
	}

	/**
	 * Level 0 is the topmost menu, confirmation menu or form; each further level resumes the scan
	 * below the last hit. Example: [Menu, Form, FormSheet, ConfirmationMenu] with level 1 finds
	 * the ConfirmationMenu, then skips the FormSheet and returns the Form. When fewer visuals
	 * exist than asked for, the deepest one found is returned.
	 */
	public IRegisteredObject getLastVisual ( int level )
	{
		IRegisteredObject visualObj = null;
		int max = size () - 1;
		level++;
		for (int m = 0; m < level; m++)
		{
			int k = max;
			for ( k = max; k >= 0; k--)
			{
				IRegisteredObject rObj = get ( k );
				if ( rObj != null && ! ( rObj instanceof FormSheet ))
				{
					if ( rObj instanceof Menu || rObj instanceof ConfirmationMenu || rObj instanceof Form )
					{
						visualObj = rObj;
						break;
					}
				}
			}// end for k (depth)
			max = k - 1;
		}// end for m (level)
		return visualObj;
	}
	/**
	 * Same as getLastVisual(0), but returns on the first hit.
	 */
	public IRegisteredObject getLastVisual ()
	{
		IRegisteredObject rObj = null;
		int max = size () - 1;
		for ( int k = max; k >= 0; k--)
		{
			rObj = get ( k );
			if ( rObj != null && ! ( rObj instanceof FormSheet ))
			{
				if ( rObj instanceof Menu || rObj instanceof ConfirmationMenu || rObj instanceof Form )
				{
					return rObj;
				}
			}
		}// end for k
		return null;
	}
	/**
	 * Form sheets are not skipped here; a ConfirmationMenu entry is passed over unless it is also
	 * a Menu or Form.
	 */
	public IRegisteredObject getLastNonConfirmationVisual ()
	{
		IRegisteredObject rObj = null;
		int max = size () - 1;
		for ( int k = max; k >= 0; k--)
		{
			rObj = get ( k );
			if ( rObj != null)
			{
				if ( rObj instanceof Menu || rObj instanceof Form )
				{
					return rObj;
				}
			}
		}// end for k
		return null;
	}

	/**
	 * The form keeps one renderer, built on first use and reset before each render. When
	 * pageToCurrentInstance reports a page change the form is drawn a second time, so the HTML
	 * shows the page holding the current instance.
	 */
	public synchronized String getFormHtml ( Form form )
	{
		JDataPanelHtmlRenderer htmlRenderer;
		if ( form.getRenderer () instanceof JDataPanelHtmlRenderer )
		{
			htmlRenderer = (JDataPanelHtmlRenderer)form.getRenderer ();
			htmlRenderer.setLanguage(language);
		}
		else
		{
			htmlRenderer = new JDataPanelHtmlRenderer ( form , this );
			htmlRenderer.setLanguage(language);
			form.setRenderer ( htmlRenderer );
		}
		htmlRenderer.reset ();
		form.show ();
		if ( form.pageToCurrentInstance () ) { htmlRenderer.reset (); form.show (); }
		return StringService.toUnicodeHtml(htmlRenderer.getHtml ());
	}
	/**
	 * Same render path as getFormHtml, but returns the renderer's data and sets no language.
	 */
	public synchronized String getFormData ( Form form )
	{
		JDataPanelHtmlRenderer htmlRenderer;
		if ( form.getRenderer () instanceof JDataPanelHtmlRenderer )
		{
			htmlRenderer = (JDataPanelHtmlRenderer)form.getRenderer ();
		}
		else
		{
			htmlRenderer = new JDataPanelHtmlRenderer ( form , this );
			form.setRenderer ( htmlRenderer );
		}
		htmlRenderer.reset ();
		form.show ();
		if ( form.pageToCurrentInstance () ) { htmlRenderer.reset (); form.show (); }
		return htmlRenderer.getData ();
	}
	/**
	 * No reset or show here; it prints whatever the renderer produces for the form as it is.
	 */
	public String getPrintHtml ( Form form )
	{
		JDataPanelHtmlRenderer htmlRenderer;
		if ( form.getRenderer () instanceof JDataPanelHtmlRenderer )
		{
			htmlRenderer = (JDataPanelHtmlRenderer)form.getRenderer ();
			htmlRenderer.setLanguage(language);
		}
		else
		{
			htmlRenderer = new JDataPanelHtmlRenderer ( form , this );
			htmlRenderer.setLanguage(language);
			form.setRenderer ( htmlRenderer );
		}
		return StringService.toUnicodeHtml(htmlRenderer.getPrintHtml());
	}
	/**
	 * Builds a new instance with this application's data manager and queues its print HTML as
	 * "printStr" client content; the instance is unregistered afterwards whatever its type.
	 */
	public void printForm ( String formName )
	{
		IRegisteredObject rObj = getNewInstance ( formName );
		if ( rObj != null && rObj instanceof Form )
		{
			Form form = (Form) rObj;
			form.setDataManager ( dataManager );
			form.build ();
			String html = getPrintHtml ( form );
			registerClientContent ( html , "printStr" );
		}
		unregister ( rObj );
	}
	/**
	 * Renders the form's text once and repeats it: with 3 copies the output is head, text, break,
	 * text, break, text, footer. The instance is unregistered before the copies are assembled from
	 * the text already captured.
	 */
	public void printChain ( String formName , int copies )
	{
		if ( copies <= 0) return;
		if ( formName == null || formName.length () <= 0) return;
		StringBuffer sb = new StringBuffer ();
		JDataPanelHtmlRenderer renderer = null;
		int maxWidth = 0;
		IRegisteredObject rObj = getNewInstance ( formName );
		if (rObj != null && rObj instanceof FormSheet)
		{
			FormSheet fSheet = (FormSheet)rObj;
			fSheet.open ();
			Form form = fSheet.getModel ();
			if ( form != null )
			{
				if ( form.getRenderer () instanceof JDataPanelHtmlRenderer )
				{
					renderer = (JDataPanelHtmlRenderer)form.getRenderer ();
					renderer.setLanguage(language);
				}
				else
				{
					renderer = new JDataPanelHtmlRenderer ( form , this );
					renderer.setLanguage(language);
					form.setRenderer ( renderer );
				}
				StringBuffer txt = new StringBuffer ();
				// getPrintText returns the rendered width, which the footer is given.
				int w = renderer.getPrintText (txt);
				if ( maxWidth < w) maxWidth = w;
				unregister ( rObj );
				for (int k=0; k < copies; k++)
				{
					if ( sb.length () == 0)
					{
						renderer.getPrintHtmlHead ( sb );
					}
					else
					{
						renderer.getPageBreak ( sb );
					}
					sb.append (txt);
				}// end for k
			}// end if (form != null)
			if ( renderer != null)
			{
				renderer.getPrintHtmlFooter ( sb , maxWidth );
			}
			registerClientContent ( sb.toString () , "printStr" );
		}
	}
	/**
	 * Each name that yields a form sheet adds its text, with a head before the first and page
	 * breaks between the rest. The footer comes from the last renderer with the widest width seen;
	 * with no usable form an entry with empty text is still registered.
	 */
	public void printChain ( String[] list )
	{
		if ( list == null || list.length == 0) return;
		StringBuffer sb = new StringBuffer ();
		JDataPanelHtmlRenderer renderer = null;
		int maxWidth = 0;
		for (int k=0; k < list.length; k++)
		{
			IRegisteredObject rObj = getNewInstance ( list[k] );
			if (rObj != null && rObj instanceof FormSheet)
			{
				FormSheet fSheet = (FormSheet)rObj;
				fSheet.open ();
				Form form = fSheet.getModel ();
				if ( form != null )
				{
					if ( form.getRenderer () instanceof JDataPanelHtmlRenderer )
					{
						renderer = (JDataPanelHtmlRenderer)form.getRenderer ();
						renderer.setLanguage(language);
					}
					else
					{
						renderer = new JDataPanelHtmlRenderer ( form , this );
						renderer.setLanguage(language);
						form.setRenderer ( renderer );
					}
					if ( sb.length () == 0)
					{
						renderer.getPrintHtmlHead ( sb );
					}
					else
					{
						renderer.getPageBreak ( sb );
					}
					int w = renderer.getPrintText (sb);
					if ( maxWidth < w) maxWidth = w;
				}
				unregister ( rObj );
			}// end if
		}// end for k
		if ( renderer != null)
		{
			renderer.getPrintHtmlFooter ( sb , maxWidth );
		}
		registerClientContent ( sb.toString () , "printStr" );
	}
	public void printChain ( String list )
	{
		// Trailing empty names are dropped by split, so "a;b;" prints a and b.
		printChain ( list.split (";"));
	}

	public String getFormDebug ( Form form )
	{
		if ( form != null )
		{
			return new JDPCommandDebug ().getDebugText ( form );
		}
		return "Form is null";
	}

	/**
	 * Null forms are ignored; adding a form again replaces its commit flag.
	 */
	public void addFormToBeClosed ( Form form , boolean commit )
	{
		if ( form != null)
		{
			objectCloseList.put ( form , commit );
		}
	}
	public boolean formToBeClosedListContains ( Form form )
	{
		if ( form != null && objectCloseList.containsKey ( form) )
		{
			return true;
		}
		return false;
	}
	public boolean formToBeClosedListRemove ( Form form )
	{
		if ( form != null && objectCloseList.containsKey ( form) )
		{
			objectCloseList.remove ( form );
			return true;
		}
		return false;
	}
	/**
	 * False for forms that are not queued.
	 */
	public boolean formToBeClosedListNeedCommit ( Form form )
	{
		if ( form != null && objectCloseList.containsKey ( form) )
		{
			return objectCloseList.get ( form).booleanValue ();
		}
		return false;
	}

	/**
	 * Returns the top visual after running any pending menu choice. The flag is cleared before the
	 * action runs; afterMenuCommand wins over afterMenuReturnObject, and the top is read again
	 * afterwards since either action can change the registry.
	 */
	public IRegisteredObject preShow()
	{
		IRegisteredObject rObj = getLastVisual ();
		if ( rObj == null ) return rObj;
		if ( rObj instanceof Menu)
		{
			Menu menu = (Menu) rObj;
			if ( menu.afterChoice )
			{
				menu.afterChoice = false;
				if ( menu.afterMenuCommand != null && menu.afterMenuCommand.length () > 0 )
				{
					call ( menu.afterMenuCommand );
				}
				else if ( menu.afterMenuReturnObject != null && menu.afterMenuReturnObject.length () > 0)
				{
					returnTo ( menu.afterMenuReturnObject );
					goOn ();
				}
				menu.after ();
				rObj = getLastVisual ();
			}
		}
		else if ( rObj instanceof ConfirmationMenu)
		{
			ConfirmationMenu menu = (ConfirmationMenu) rObj;
			if ( menu.afterChoice )
			{
				menu.afterChoice = false;
				if ( menu.afterMenuCommand != null && menu.afterMenuCommand.length () > 0 )
				{
					call ( menu.afterMenuCommand );
				}
				else if ( menu.afterMenuReturnObject != null && menu.afterMenuReturnObject.length () > 0)
				{
					returnTo ( menu.afterMenuReturnObject );
					goOn ();
				}
				menu.after ();
				rObj = getLastVisual ();
			}
		}
		return rObj;
	}
	/**
	 * Returns HTML, or a diagnostic text when rObj is null or of another type. A form sheet
	 * without a form yields "" and the problem reaches only the debug output.
	 */
	public synchronized String show ( IRegisteredObject rObj )
	{
		String title = getClass().getName()+".show ( ";
		if ( rObj == null )
		{
			return title+"): no visual objects to be shown";
		}
		title += rObj.getClass ().getName ()+" )";
		String msg = "";
		if ( rObj instanceof Menu)
		{
			Menu menu = (Menu)rObj;
			msg =  StringService.toUnicodeHtml(menu.getHtml ());
		}
		else if ( rObj instanceof ConfirmationMenu )
		{
			ConfirmationMenu cMenu = (ConfirmationMenu)rObj;
			msg =  StringService.toUnicodeHtml(cMenu.getHtml ());
		}
		else if ( rObj instanceof FormSheet)
		{
			FormSheet fSheet = (FormSheet)rObj;
			fSheet.setApplication ( this );
			Form form = fSheet.getModel ();
			if ( form != null )
			{
				// The form is built with the current data manager each time it is shown.
				form.setDataManager ( dataManager );
				form.build ();
				msg = getFormHtml ( form );
			}
			else
			{
				title += "The JDataPanelModel object for FormSheet " +
						"["+fSheet.getTitle ()+"] is null )";
			}
		}
		else if ( rObj instanceof Form )
		{
			Form form = (Form) rObj;
			form.setApplication ( this );
			form.setDataManager ( dataManager );
			msg = getFormHtml ( form );
		}
		else
		{
			msg = title;
		}
		Debug.println (2, title);
		return msg;
	}

	/**
	 * While the top is a queued form, it is dropped from the queue, updated if flagged, and
	 * unregistered. Example: top A queued with commit, below it B without: A is updated and
	 * removed, then B is removed without update. With errorFlag false the form leaves the queue
	 * but stays registered, and the loop ends.
	 */
	public IRegisteredObject getRealObject ()
	{
		IRegisteredObject rObj = get ();
		while (rObj instanceof Form && formToBeClosedListContains ( (Form)rObj))
		{
			Form model = (Form)rObj;
			boolean update = formToBeClosedListNeedCommit ( model);
			formToBeClosedListRemove ( (Form)rObj );
			if (errorFlag)
			{
				if (update) model.update ();
				unregister ( rObj );
				rObj = get ();
			}
		}
		return rObj;
	}
	public synchronized String show ()
	{
		requireRefresh = false;
		IRegisteredObject rObj = getRealObject ();
		// The top is read from the registry, not taken from getRealObject's result.
		rObj = get ();
		if ( ! ( rObj instanceof Form) && ! ( rObj instanceof Menu ) && ! ( rObj instanceof ConfirmationMenu ))
		{
			// Anything other than a form or menu on top, such as an ADL, is given the chance to
			// continue before rendering.
			goOn ();
		}
		rObj = preShow ();
		return show ( rObj );
	}

	/**
	 * Backslashes become slashes and a slash is appended when missing: "C:\work" gives "C:/work/".
	 */
	public String getWorkDirectory ()
	{
		String wDir = Configuration.getInstance().get("WorkDir.Path");
		wDir = wDir.replace('\\', '/');
		if ( ! wDir.endsWith ("/") )
		{
			wDir = wDir + '/';
		}
		return wDir;
	}
	public String getUserDirectory ()
	{
		// Appends the user's name to the work directory: "C:/work/" and "ana" give "C:/work/ana/".
		String wDir = getWorkDirectory () + getUser ().getUser ();
		wDir = wDir.replace('\\', '/');
		if ( ! wDir.endsWith ("/") )
		{
			wDir = wDir + '/';
		}
		return wDir;
	}
}
