package net.lorrelin.thin;

import java.util.Hashtable;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandFactory;

/**
* Maintains a hashtable with Thin Commands  where the command name
* is the key while the value is an instance of a ThinCommand the
* class. Thus for each command name in the system, there SHALL
* be one ( and one only ) predefined instance of that ThinCommand
* class. Thus this class provides a singleton per command.
*/
public class ThinCommandFactory implements ICommandFactory
{
	/**
	* The main registry of the command factory. Contains ThinCommand objects
	*/
	protected Hashtable<String, ThinCommand> registry = new Hashtable<>();

	/**
	* Constructor. Instantiates the registry with system Thin Command objects.
	*/
	public ThinCommandFactory(){
		registry.put( "dummy", new ThinCommandDummy() );
		registry.put( "callCommand", new ThinCommandCallApplicationCommand() );
		registry.put( "executeCommand", new ThinCommandExecuteApplicationCommand() );
		registry.put( "notifyCommand", new ThinCommandNotifyApplicationCommand() );

		registry.put( "SHOW", new ThinCommandShow() );
		registry.put( "SHOW2", new ThinCommandShow2() );
		registry.put( "lastMenu", new ThinCommandLastMenu() );
		registry.put( "mainMenu", new ThinCommandMainMenu() );
		registry.put( "menuAction", new ThinCommandMenuAction() );
		registry.put( "menuNotify", new ThinCommandMenuNotify() );
		registry.put( "confMenuAction", new ThinCommandConfirmationMenuAction() );

		registry.put( "debugJDP", new ThinCommandDebugJDP() );
		registry.put( "debugStack", new ThinCommandDebugStack() );
		registry.put( "debugGlobals", new ThinCommandDebugGlobals() );
		registry.put( "debugCommands", new ThinCommandDebugAppCommands() );
		registry.put( "appAction", new ThinCommandAppAction() );
		registry.put( "backgroundAction", new ThinCommandAppBackgroundAction() );
		registry.put( "printForm", new ThinCommandPrintForm() );
		
		registry.put( "JDPEVENT", new ThinCommandJDPEvent() );
		registry.put( "QBE", new ThinCommandJDPQBE() );
		registry.put( "QUERY", new ThinCommandJDPQuery() );
		registry.put( "UPDATE", new ThinCommandJDPUpdate() );
		registry.put( "itemChanged", new ThinCommandJDPItemChanged() );
		registry.put( "PICKLIST", new ThinCommandJDPShowJDPPickList() );
		registry.put( "ADDINSTANCE", new ThinCommandJDPAddInstance() );
		registry.put( "INSERTINSTANCE", new ThinCommandJDPInsertInstance() );
		registry.put( "INSERTINSTANCEBEFORE", new ThinCommandJDPInsertInstance() );
		registry.put( "INSERTINSTANCENEXTGROUP", new ThinCommandJDPInsertInstanceNextGroup() );
		registry.put( "DELINSTANCE", new ThinCommandJDPDeleteInstance() );
		registry.put( "NOTIFYINSTANCE", new ThinCommandJDPNotifyFieldInstance() );
		registry.put( "PREVINSTANCE", new ThinCommandJDPPrevInstance() );
		registry.put( "NEXTINSTANCE", new ThinCommandJDPNextInstance() );
		registry.put( "PREVPAGE", new ThinCommandJDPPrevPage() );
		registry.put( "PREV_PAGE", new ThinCommandJDPPrevPage() );
		registry.put( "PREVIOUS_PAGE", new ThinCommandJDPPrevPage() );
		registry.put( "PAGEUP", new ThinCommandJDPPrevPage() );
		registry.put( "NEXTPAGE", new ThinCommandJDPNextPage() );
		registry.put( "NEXT_PAGE", new ThinCommandJDPNextPage() );
		registry.put( "PAGEDOWN", new ThinCommandJDPNextPage() );

	}
	/**
	* Obtains an instance of a system ThinCommand class from the registry.
	* @param String command Required. The name of the command to look for.
	* @return ThinCommand. If the requested command is not in the registry
	* then a new ThinCommand class is created with the request command name.<br>
	*/
	public ThinCommand getCommand( String command )
	{
		ThinCommand toReturn = null;
		if ( command != null && registry != null ) {
			toReturn = registry.get( command );
		}
		if ( toReturn == null  ) {
			toReturn = new ThinCommand( command );
		}
		return toReturn;
	}
	/**
	* Registers a command given its name
	* @param String command Required. The command name
	* @param ICommand command. The command instance. If not an instance of ThinCommand then
	* this method shall simply return without doing anything.
	*/
	public void register( String command, ICommand comm )
	{
		if ( comm instanceof ThinCommand ) {
			registry.put( command, (ThinCommand) comm );
		}
	}
	/**
	* Obtains an instance of a system ThinCommand class from the registry.
	* @param String command Required. The name of the command to look for.
	* @return ThinCommand. If the requested command is not in the registry
	* then a new ThinCommand class is created with the request command name.<br>
	*/
	public ICommand factory( String command )
	{
		return getCommand( command );
	}
	/**
	* Lookup by numeric ID is not supported by this factory.
	* @return always null
	*/
	public ICommand factory( int command_id )
	{
		return null;
	}
}
