/*
 * An object run by an Application with a ParameterSet; it reports whether it closes itself and can
 * be halted.
 */
package net.lorrelin.interfaces;

import net.lorrelin.appmanager.Application;
import net.lorrelin.interlink.ParameterSet;

public interface IRegisteredObject {
	void setApplication(Application app);
	boolean isSelfClosing();
	void setParameters(ParameterSet value);
	ParameterSet getParameters();
	void execute(ParameterSet parms);
	void halt();
}
