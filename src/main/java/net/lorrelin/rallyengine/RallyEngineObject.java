/*
 * Base registered object that binds to a RallyApplication and caches that application's data
 * manager as a RallyDataManager; the parameter and execute hooks do nothing, and halt unregisters
 * the object.
 */
package net.lorrelin.rallyengine;

import net.lorrelin.appmanager.Application;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;

public class RallyEngineObject implements IRegisteredObject {

	public RallyEngineObject(){}
	public RallyEngineObject(RallyApplication rApp){
		setApplication(rApp);
	}
	/**
	 * A null argument keeps any earlier app, and dm is refreshed from whichever app remains.
	 */
	public void setApplication(RallyApplication rApp){
		if (rApp != null) app = rApp;
		if (app != null) dm = (RallyDataManager)app.getDataManager();
	}
	/**
	 * Throws ClassCastException unless the application is a RallyApplication.
	 */
	public void setApplication(Application app) {
		setApplication((RallyApplication)app);
	}

	public RallyApplication app = null;
	public RallyDataManager dm = null;

	public boolean isSelfClosing() {
		return true;
	}

	public ParameterSet getParameters() {
		return null;
	}

	public void setParameters(ParameterSet value) {
	}

	public void execute(ParameterSet parms) {
	}

	/**
	 * Needs a prior setApplication call with a non-null application, since app is used directly.
	 */
	public void halt() {
		app.unregister(this);
	}
}
