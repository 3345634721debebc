/*
 * Task has empty execute and halt methods, plus newObject, which creates an object from a class
 * name that the inherited app resolves.
 */
package net.lorrelin.rallyengine;

import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.util.Debug;

public class Task extends RallyEngineObject {
    
	public Task() {
	}
	
	public void execute() {
	}
	
	@Override
    public void halt() {
	}
	
	/**
	 * Returns null for a null or empty name, for a name app cannot resolve, or when creating the
	 * instance or casting it fails; failures log their stack trace through Debug.
	 */
	public IRegisteredObject newObject(String name) {
        IRegisteredObject rObj = null;
	    if((name == null) || (name.length() == 0))
	        return rObj;
	    Class objectClass = app.getClass(name);
	    if(objectClass != null) {
	        try {
	            rObj = (IRegisteredObject)objectClass.newInstance();
	        } catch(Exception re) {
	            Debug.printStackTrace(re);
	        }
	    }
	    return rObj;
	}
}
