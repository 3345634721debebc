package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.AppCommand;

/**
* This is an analog to ThinCommandCallApplicationCommand. The one difference is that
* this command calls RallyApplication.execute()
*/
public class ThinCommandExecuteApplicationCommand extends ThinCommand
{
	/**
	* Returns a string XML containing the results of calling
	* the requested application command (execute one).<BR>
	* <BR>
	* Parameters used: 'appCommand' or 'action'<BR>
	* <BR>
	* <code>javascript:sendRequest( ... ,'command=executeCommand&action=YourCommandNameHere',...)</code><br>
	*/
	public String getHtml( HttpSession session )
	{
		RallyApplication app = getAppManager(session);
		Form model = app.getLastForm();
		String fullName = getParameter( session, "field" );
		String changed = getParameter( session, "changed" );
		String value = getParameter( session, "value" );
		String action = getParameter( session, "action" );
		if ( action == null || action.length() == 0 ) {
			action = getParameter( session, "appCommand" );
		}
		if ( action == null || action.length() == 0 ) {
			return processOutput( DUMMYCMD, app );
		}
		AppCommand command = (AppCommand) app.commandFactory( action );
		if ( command == null ) {
			return processOutput( DUMMYCMD, app );
		}
		command.setApplication( app );
		command.setFiredByUser( true );
		app.notify( command );

		ThinCommandJDP jdpCommand = new ThinCommandJDP();
		JDataPanelObject pObj = jdpCommand.getPanelObject( model, fullName );
		if ( pObj != null ) {
			if ( "true".equals( changed ) == true ) {
				JDataPanelGroupInstance gInst = jdpCommand.getFieldGroupInstance( model, fullName );
				if ( gInst != null ) {
					if ( pObj instanceof JDataPanelField ) {
						JDataPanelField field = (JDataPanelField) pObj;
						field.notifyListener( "BeforeValueChange", false );
						field.setGroupInstance( gInst );
						field.setText( gInst, jdpCommand.decodeValue( value ) );
						field.notifyListener( "AfterValueChange", false );
					}
				}
			}
			pObj.notifyListener( "BeforeLeave", false );
		}
		
		// Execute the command only if it is still registered with the command manager
		if ( app.getCommandManager().contains( command ) ) {
			app.execute( command );
			// execute took the form off the registry: its sheet goes too, as on the desktop
			if ( app.get() instanceof FormSheet ) {
				app.unregister( app.get() );
			}
		}
		return getCommandResponse( app );
	}
}
