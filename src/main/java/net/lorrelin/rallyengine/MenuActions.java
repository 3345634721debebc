/*
 * Holds a menu's MenuAction choices, which Menu reads through size() and get(), and keeps the
 * RallyApplication that Menu passes in. executeCommand forwards command strings to that
 * application and does nothing while none is set. The parameter, execute and halt hooks are empty,
 * and the object reports itself as self-closing.
 */
package net.lorrelin.rallyengine;

import net.lorrelin.appmanager.Application;
import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.mdi.MDIWindowActions;

/**
 * The object having menu choices as MenuAction objects.
 */
public class MenuActions extends MDIWindowActions
	implements IRegisteredObject {
	public RallyApplication app = null;
	public MenuActions ( IExecutable actionExecutor ) {
		super( actionExecutor );
	}
	/**
	 * A null application is only logged, and the previous one is kept.
	 */
	public void setApplication ( RallyApplication rApp ) {
		if ( rApp != null ) {
			this.app = rApp;
		}
		else {
			System.out.println (
				"MenuActions.setApplication: the application instance is null" );
		}
	}
	public void setApplication ( Application app ) {
		this.setApplication ( (RallyApplication)app );
	}
	public boolean isSelfClosing() {
		return ( true );
	}
	
	public ParameterSet getParameters() {
		return ( null );
	}
	public void setParameters( ParameterSet value ) {
		// do nothing
	}
	public void execute( ParameterSet parms ) {
		// do nothing
	}
	public void halt() {
		// do nothing
	}
	
	public void executeCommand( String command ) {
		if ( this.app != null ) {
			this.app.executeCommand( command );
		}
	}
}
