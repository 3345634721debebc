/*
 * MessageServlet answers query-string requests for registry messages, for content that the
 * session's application gives out by code, for saving edited files and for printable form pages.
 * service checks the upper-cased query for getMessageAction, getMessages, getContentAction,
 * setContentAction and printFormAction in that order, and the first match wins. The session
 * attribute "appManager" holds the application. "editableContentFiles" collects the file names
 * that getClientContent offered as editable, and setContentAction writes only a file in that set
 * while an application is present. init loads the Configuration from Configuration.xml under the
 * web application's real path.
 */
package net.lorrelin.thin;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.MessageRegistry;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.FileService;
import net.lorrelin.util.StringService;

public class MessageServlet extends HttpServlet {

	public static final long serialVersionUID = 513281527203L;

	/** server side real path of the web application */
	protected String realPath = "";

	/**
	 * Initializes the servlet
	 */
	//-------------------------------------------------------------------------------------
	public void init( ServletConfig config ) throws ServletException
	//-------------------------------------------------------------------------------------
	{
		super.init ( config );

		ServletContext context = getServletContext ( );
		// Appends "/" to the real path, then collapses each "/\" pair into "/".
		realPath = context.getRealPath ( "/" ) + "/";
		realPath = StringService.replaceAll ( realPath, "/\\", "/" );
		String configPath = realPath + "Configuration.xml";
		configPath = StringService.replaceAll ( configPath, "/\\", "/" );
		// The returned Configuration is discarded; the call is made only for what getInstance does
		// with this path.
		Configuration.getInstance ( configPath );
	} // End of init


	/**
	 * Returns an application instance stored for the current session
	 * or null if the application instance does not exist
	 */
	//-------------------------------------------------------------------------------------
	public RallyApplication getApplication( HttpSession session )
	//-------------------------------------------------------------------------------------
	{
		RallyApplication app = null;
		Object candidate = session.getAttribute ( "appManager" );

		// Returns null when the attribute is missing or has another type; this servlet never
		// creates an application.
		if ( candidate != null && candidate instanceof RallyApplication )
			app = ( RallyApplication ) candidate; // Application instance already exists

		return app;
	} // End of getApplication


	//-------------------------------------------------------------------------------------
	public String getFormHTML( HttpSession session, String code )
	//-------------------------------------------------------------------------------------
	{
		RallyApplication app = getApplication ( session );

		if ( app != null )
		{
			String html = "";
			String content = app.getClientContent ( code );
			if ( content != null && content.trim ( ).length ( ) != 0 )
			{
				// Content is a type line, then CRLF, then the payload: "printStr\r\nTotal 5" gives
				// type "printStr" and payload "Total 5".
				int pos = content.indexOf ( "\r\n" );
				String type = content.substring ( 0, pos );
				if ( type.equals ( "printStr" ) )
				{
					html = content.substring ( pos + 2 );

					if ( html.toLowerCase ( ).indexOf ( "<html>" ) > -1 )
					{
						// A page whose body has no onload attribute at index above zero is
						// returned unchanged.
						int ind =  html.indexOf ( "<body onload=\"" );
						if ( ind > 0 )
						{
							// 14 is the length of <body onload=", so the search for the closing
							// quote starts inside the attribute value and the print script is
							// appended to the existing handler.
							ind += 14;
							ind = html.indexOf ( "\"", ind );

							// insert print logic at the end of the onload handler
							html = html.substring ( 0, ind )
								+ " if ( document.body.all ) "
								+ "{ window.print ( ); "
								+ "window.open('html/close.html', '_self'); }"
								+ " else { window.print ( ); window.close ( ); }"
								+ html.substring ( ind );
						}
					}
					else
					{
						// Line breaks become <p> and spaces become &nbsp; before wrapping, so the
						// wrapper's own markup spaces stay intact.
						html = StringService.replaceAll ( html, "\r\n", "<p>" );
						html = StringService.replaceAll ( html, " ", "&nbsp;" );
						html =
						"<html><body "
						+ "onload=\"if ( document.body.all ) { window.print ( ); "
							+ "window.open('/html/close.html', '_self');} "
							+ "else { window.print ( ); window.close ( ); }\">"
						+ html
						+ "</body></html>";
					}
				}
				else
				{
					// Types other than printStr produce an empty page.
					html = "";
				}
			}
			else
			{
				// Empty content yields a page that only closes its window.
				html =
					"<html><body>"
				+ "<script language=\"JavaScript\">"
					+ "if ( document.body.all ) { window.opener = top; window.open('html/close.html', '_self');}"
					+ " else { window.close ( ); } "
				+ "</script>"
				+ "</body></html>";
			}

			return html;
		}

		return "";
	} // End of getFormHTML


	//-------------------------------------------------------------------------------------
	public String getClientContent( HttpSession session, String code )
	//-------------------------------------------------------------------------------------
	{
		RallyApplication app = getApplication ( session );

		if ( app != null )
		{
			String type = app.getClientContentType ( code );
			// For printStr the code itself is returned, not the content; getFormHTML builds the
			// printable page for such a code.
			if ( type.equals ( "printStr" ) )
			{
				return "printStr\r\n" + code;
			}

			String content = app.getClientContent ( code );
			if ( content != null && content.trim ( ).length ( ) != 0 )
			{
				int pos = content.indexOf ( "\r\n" );
				type = content.substring ( 0, pos );
				// Any type starting with "mail" carries its text in the payload, which is returned
				// as is.
				if ( type.startsWith ( "mail" ) )
				{
					String mailText = content.substring ( pos + 2 );
					return type + "\r\n" + mailText;
				}
				// For other types the payload is a file name; an unreadable file gives an empty
				// body.
				String fileName = content.substring ( pos + 2 );
				String body = FileService.loadFile ( fileName );
				if ( body == null )
				{
					body = "";
				}
				// Editable answers keep the whole content, type line and file name included,
				// before the body, and record the name so that a later setContentAction may save
				// it.
				if ( content.startsWith ( "edit" ) )
				{
					rememberEditableFile ( session, fileName );
					// send editable content and file name info
					return content + "\r\n" + body;
				}
				// Read-only bodies get <br> before each CRLF for display.
				body = StringService.replaceAll ( body, "\r\n", "<br>\r\n" );
				return type + "\r\n" + body;
			}

			return "";
		}

		return "";
	} // End of getClientContent


	/** Records a file name offered for editing in the given session */
	private void rememberEditableFile( HttpSession session, String fileName )
	{
		Object files = session.getAttribute ( "editableContentFiles" );
		// The set is created lazily, replacing any attribute that is not a Set.
		if ( !( files instanceof Set ) )
		{
			files = new HashSet ( );
			session.setAttribute ( "editableContentFiles", files );
		}
		( ( Set ) files ).add ( fileName );
	}


	//-------------------------------------------------------------------------------------
	public String setClientContent( String file, String text )
	//-------------------------------------------------------------------------------------
	{
		String result = "false";

		// Reverses the display conversion: <p>, <P>, <BR>, <br> and <br/> become CRLF and closing
		// p tags are dropped; other spellings are kept as text.
		text = StringService.replaceAll ( text, "<p>", "\r\n" );
		text = StringService.replaceAll ( text, "</p>", "" );
		text = StringService.replaceAll ( text, "<P>", "\r\n" );
		text = StringService.replaceAll ( text, "</P>", "" );
		text = StringService.replaceAll ( text, "<BR>", "\r\n" );
		text = StringService.replaceAll ( text, "<br>", "\r\n" );
		text = StringService.replaceAll ( text, "<br/>", "\r\n" );
		if ( FileService.saveFile ( file, text ) )
		{
			result = "true";

			try
			{
				// pass the file name as a single argument so names with spaces work
				Process process = Runtime.getRuntime ( ).exec ( new String[] { "chmod", "666", file } );
				process.getOutputStream ( ).close ( );
				process.waitFor ( );
				process.getInputStream ( ).close ( );
				process.getErrorStream ( ).close ( );
			}
			catch ( Exception e )
			{
				Debug.printStackTrace ( 1, e );
			}
		}

		return result;
	} // End of setClientContent


	public void service( HttpServletRequest request, HttpServletResponse response )
		throws ServletException, IOException
	//-------------------------------------------------------------------------------------
	{
		HttpSession session =  request.getSession ( );

		String messageId = "";
		String result = "";
		String query = "";

		// Without a query string nothing is written and the response stays empty.
		if ( request.getQueryString ( ) != null )
		{
			// Keywords are matched as substrings of the upper-cased query, while values are then
			// read with getParameter under their exact-case names.
			query =  request.getQueryString ( ).toUpperCase ( );

			response.setContentType ( "text/html" );
			// These headers ask browsers and proxies not to cache the answer.
			response.setHeader ( "Pragma", "no-cache" );
			response.setHeader ( "Expires", "0" );
			response.setHeader ( "Cache-Control", "no-store" );
			if ( query.indexOf ( "getMessageAction".toUpperCase ( ) ) > -1 )
			{
				messageId = request.getParameter ( "getMessageAction" );
				if ( messageId != null && messageId.length ( ) > 0 )
				{
					result = MessageRegistry.getXML ( messageId );
				}
			}
			else if ( query.indexOf ( "getMessages".toUpperCase ( ) ) > -1 )
			{
				// return XML representation of all messages
				result = MessageRegistry.getInstance ( ).getMessageList ( );
			}
			else if ( query.indexOf ( "getContentAction".toUpperCase ( ) ) > -1 )
			{
				messageId = request.getParameter ( "getContentAction" );
				result = getClientContent ( session, messageId );
			}
			else if ( query.indexOf ( "setContentAction".toUpperCase ( ) ) > -1 )
			{
				String fileName = request.getParameter ( "setContentAction" );
				String text = request.getParameter ( "text" );
				Object files = session.getAttribute ( "editableContentFiles" );

				// A save needs an application in the session, a file name and an earlier editable
				// offer of that same name in this session; otherwise the answer is "false".
				if ( getApplication ( session ) != null && fileName != null
					&& files instanceof Set && ( ( Set ) files ).contains ( fileName ) )
					result = setClientContent ( fileName, text );
				else
					result = "false";
			}
			else if ( query.indexOf ( "printFormAction".toUpperCase ( ) ) > -1 )
			{
				String code = request.getParameter ( "printFormAction" );
				result = getFormHTML ( session, code );
			}
			// result stays empty when no keyword matched or when getMessageAction had no id.
			PrintWriter out = response.getWriter ( );
			out.print ( result );
			out.close ( );
		}
	} // End of service
} // End of MessageServlet
