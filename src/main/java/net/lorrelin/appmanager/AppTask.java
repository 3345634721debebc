/*
 * Gives a thread its own NameValueStack of registered objects, which it can hold, look up and run
 * apart from the AppManager registry. execute pushes an object onto that stack before calling its
 * execute, and register skips objects already present. run does nothing here, so a started task
 * ends at once unless run is overridden.
 */
package net.lorrelin.appmanager;

import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.util.NameValueStack;

public class AppTask extends Thread implements ICommandContext {
  
  protected String name;
  protected NameValueStack actionStack;
  
  public void run() {}
  
  public boolean contains(IRegisteredObject obj) {
    return actionStack.containsValue(obj);
  }
  
  public IRegisteredObject get(String key) {
    return (IRegisteredObject)actionStack.get(key);
  }
  
  public void register(IRegisteredObject obj) {
    if (actionStack.containsValue(obj)) return;
    actionStack.push(obj);
  }
  
  // not supported at AppTask level:
  public void register(IRegisteredObject obj, String name) {
    if (obj == null) return;
  }
  
  /**
   * Returns whether obj was on the stack before removal.
   */
  public boolean unregister(IRegisteredObject obj) {
    boolean valid = false;
    if (obj != null) {
      valid = actionStack.containsValue(obj);
      actionStack.remove(obj);
    }
    return valid;
  }
  
  /**
   * Returns false for every key.
   */
  public boolean unregister(String str) {
    boolean valid = false;

    return valid;
  }
  
  public void execute(IRegisteredObject obj, ParameterSet parameters) {
    if (obj == null) return;
    
    register(obj);   // add calling obj to top of stack
    obj.execute(parameters);
  }
  
  protected AppTask() {
    actionStack = new NameValueStack();
  }
  
}
