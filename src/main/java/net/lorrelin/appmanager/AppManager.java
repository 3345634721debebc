/*
 * Acts as the process-wide hub that holds named stacks of registered task objects, tracks which
 * stack is active, creates tasks by class name and routes commands to a context. taskRegistry maps
 * each stack name to a NameValueStack of key/object pairs, while taskStack holds stack names with
 * the active one on top; most lookups and registrations go to the stack named at taskStack's top.
 * Tasks are loaded reflectively through getClass and newObject, registered on a stack, and then
 * run either by a direct execute call or by starting them as threads. Commands built by the
 * command factory go to the command manager, which tries stack objects as contexts from the top
 * down, then this AppManager, then no context.
 */
package net.lorrelin.appmanager;

import java.util.ArrayList;
import java.util.Stack;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.ICommandFactory;
import net.lorrelin.interfaces.ICommandManager;
import net.lorrelin.interfaces.IKeyboardManager;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.NameValueStack;
import net.lorrelin.util.Trace;

public class AppManager implements ICommandContext {
  
  /**
   * Singleton created lazily by getInstance; after setInstance, later static calls use the
   * replacement.
   */
  protected static AppManager instance = null;
  /**
   * Static, so it is shared by every AppManager instance.
   */
  protected static Clipboard clipboard = new Clipboard();
  /**
   * Set by executeInstance, executeModal, returnTo and setActive; isActive uses its position on
   * the active stack as the cut-off.
   */
  protected IRegisteredObject topActive;  // current top task
  protected NameValueCollection taskRegistry;    // full collection of tasks 
  protected Stack taskStack;              // tracks (user settable) active task
  public boolean multiObjects;

  /**
   * Created lazily by getCommandManager as an unlimited-depth CommandManager; the instance methods
   * reach it through that call so it is set before use.
   */
  protected ICommandManager cmdManager;
  protected ICommandFactory cmdFactory;
  protected IKeyboardManager kbdManager;
  protected String jdpPath;
  protected ArrayList packages;
  protected UserManager userManager; 
  
  
  /**
   * Must run after initFields, which nulls taskRegistry. Opening "Main" leaves one active stack,
   * so register and get can peek at taskStack right away.
   */
  protected void init() {
    taskRegistry = new NameValueCollection();
    taskStack = new Stack ();
    cmdManager = null;
    cmdFactory = null;
    kbdManager = null;
    // Default: create "Main" stack automatically upon the first reference to the AppManager
    openStack("Main");
  }
  
  /**
   * The first call constructs the instance, which also opens the "Main" stack.
   */
  public static AppManager getInstance() {
    if (instance == null) 
      instance = new AppManager();
    return instance;
  }
  
  public static void setInstance(AppManager ctx) { instance = ctx; }

  // The session's application, which generated code reaches: the one set on this thread (a web
  // request), else the last one set.
  protected static RallyApplication application = null;
  protected static ThreadLocal<RallyApplication> threadApplication = new ThreadLocal<RallyApplication>();
  public static RallyApplication getApplication() { RallyApplication app = threadApplication.get(); return app != null ? app : application; }
  /**
   * Sets both the fallback and the calling thread's value, so other threads without their own
   * value see this one.
   */
  public static void setApplication(RallyApplication app) { application = app; threadApplication.set(app); }
  
  public static Clipboard getClipboard() { return clipboard; }
  
  public ICommandFactory getCommandFactory() { return cmdFactory; }
  public void setCommandFactory(ICommandFactory factory) { cmdFactory = factory; }
  
  /**
   * Creates a default KeyboardManager on the first request unless setKeyboardManager supplied one.
   */
  public IKeyboardManager getKeyboardManager() {
    if (kbdManager == null)
      kbdManager = new KeyboardManager();
    return kbdManager;
  }
  
  public void setKeyboardManager(IKeyboardManager manager) { kbdManager = manager; }
  
  public UserManager getUser() { return userManager; }
  
  /**
   * Returns false when the UserManager constructor throws, and the previous user stays in place.
   */
  public boolean setUser(String userID, String password) {
    try {
      userManager = new UserManager(userID, password);
      return true;
    } catch (Exception e) {
      return false;
    }
  }
  
  /**
   * A new stack becomes the active one; an existing name returns early without being made active,
   * which is what switchStack is for.
   */
  public void openStack(String stackName) {
    if (taskRegistry.containsKey(stackName)) return; // stack exists, returns without creating

    NameValueStack stack = new NameValueStack();
    taskRegistry.put(stackName, stack);  // store stack in task/stack collection
    taskStack.push(stackName);     // make stack active in AppManager
  }
  
  // switch execution context to the named stack
  public void switchStack(String newStack) {
    if (!taskRegistry.containsKey(newStack)) return;
    // Removing the name before pushing moves it to the top instead of duplicating it: with [Main,
    // Edit], switchStack("Main") gives [Edit, Main].
    taskStack.remove(newStack);
    taskStack.push(newStack);
  }
  
  // Close the active stack: abort, halt and remove from list
  public void closeStack() {
    if (taskStack.empty()) return;
    closeStack(taskStack.peek().toString());
  }
  
  // Close the named stack: abort, halt and remove from list
  public void closeStack(String stackName) {
    if (!taskRegistry.containsKey(stackName)) return;

    // shut down stack:
    NameValueStack stack = (NameValueStack)taskRegistry.get(stackName);
    // Objects are halted newest first, in pop order.
    while (!stack.empty()) {
      IRegisteredObject obj = (IRegisteredObject)stack.pop();
      obj.halt();
    }
    
    // remove stack:
    taskRegistry.remove(stackName);
    // If this was the active stack, the one beneath it in taskStack becomes active. Closing the
    // last one leaves taskStack empty, and methods that peek at it then throw EmptyStackException.
    taskStack.remove(stackName);
  }
  
  /**
   * Registers under the full class name on the active stack; it needs an open stack, as peek
   * throws EmptyStackException on an empty taskStack.
   */
  public void register(IRegisteredObject obj) {
    registerToStack(obj, taskStack.peek().toString());
  }
  
  public void register(IRegisteredObject obj, String key) {    
    if (obj == null) return;

    registerToStack(obj, key, taskStack.peek().toString());
  }
  
  public void registerToStack(IRegisteredObject obj, String stackName) {
    if (obj == null) return;
    registerToStack(obj, obj.getClass().getName(), stackName);
  }
  
  /**
   * The key defaults to the object's fully qualified class name, the form returnOldInstance later
   * shortens with getName. An unknown stack name is created in taskRegistry but not pushed onto
   * taskStack, so it becomes active only through switchStack.
   */
  public void registerToStack(IRegisteredObject obj, String key, String stackName) {
    if (obj == null) return;
    if ((stackName == null) || (stackName.length() == 0)) return;  // no active stack
    if ((key == null) || (key.length() == 0)) 
      key = obj.getClass().getName();

    NameValueStack stack = null;
    if (taskRegistry.containsKey(stackName)) {
      stack = (NameValueStack)taskRegistry.get(stackName);
    }
    else {
      stack = new NameValueStack();
      taskRegistry.put(stackName, stack);  // create new stack
    }
    // get finds keys with lastIndexOf, so it returns the newest entry under a key.
    stack.push(key, obj);
  }
  
  // uses the current top task as the instance container
  public boolean unregister(IRegisteredObject obj) {  return unregister(obj, ""); }
  
  /**
   * A null or empty name means the active stack; an unknown stack name gives false.
   */
  public boolean unregister(IRegisteredObject obj, String instanceName) {
    if (instanceName == null || (instanceName.length() == 0)) 
      instanceName = taskStack.peek().toString();  // get active stack as default
    if (!taskRegistry.containsKey(instanceName)) return false;  // not a key
    
    return unregister(obj, (NameValueStack)taskRegistry.get(instanceName));
  }
  
  // uses the current top task as the instance container
  public boolean unregister(String key) { return unregister(key, ""); }
  
  /**
   * Unlike the object form, this returns false rather than throwing when no stack is open.
   */
  public boolean unregister(String key, String instanceName) {
    if ((instanceName == null) || (instanceName.length() == 0)) {
      if (taskStack.empty()) return false;
      instanceName = taskStack.peek().toString();  // get active stack as default
    }

    if (key == null || (key.length() == 0)) return false;
    if (!taskRegistry.containsKey(instanceName)) return false;  // not a key

    NameValueStack actionStack = (NameValueStack)taskRegistry.get(instanceName);
    if (!actionStack.containsKey(key)) return false;  // not a key

    // The object stored under key is passed to the object form, which removes and halts it.
    return unregister((IRegisteredObject)actionStack.get(key), actionStack);
  }
  
  /**
   * Returns true only when obj was on the stack. It is removed before halt is called, so halt runs
   * with the object already off the stack.
   */
  public boolean unregister(IRegisteredObject obj, NameValueStack actionStack) {
    if (actionStack == null) return false;  // not a stack
    if (obj == null) return false;  // nothing to release
    if (!actionStack.containsValue(obj)) return false;  // obj not on stack
    
    // remove from stack:
    actionStack.remove(obj);
    // close down obj
    obj.halt();

    return true;
  }
  
  /**
   * Passes a null key, so it returns the top object of the stack registered under name, or null.
   */
  public IRegisteredObject getFromStack(String name) { return get(null, name); }
  
  /**
   * Returns null instead of an empty stack.
   */
  protected Stack getTaskStack () {
    if (taskStack.empty()) return null;
    return taskStack;
  }
  
  // attempts to get the top element from the current default task stack
  public IRegisteredObject get() { return get(null); }
  
  public IRegisteredObject get(String key) {
    if (taskStack.empty()) return null;
    return get(key, taskStack.peek().toString());
  }
  
  // attempts to find the object in the registry, as identified by key and instanceName
  public IRegisteredObject get(String key, String instanceName) {
    if (!taskRegistry.containsKey(instanceName)) return null;  // not a key
    NameValueStack actionStack = (NameValueStack)taskRegistry.get(instanceName);
    if (actionStack.empty()) return null;

    // With no key, the newest object on the stack is returned.
    if ((key == null) || (key.length() == 0)) return (IRegisteredObject)actionStack.peek();
    // method: get last registered entry with matching key
    int index = actionStack.lastIndexOf(key);
    if (index < 0) return null;
    return (IRegisteredObject)actionStack.get(index);
  }
  
  // contains: true if key is on the current stack
  public boolean contains(String key) { if (indexOf(key) >= 0) return true; else return false; }
  
  /**
   * Searches the active stack and returns the first match counting from index 0.
   */
  public int indexOf(String key) { // 0 .. N
    if ((key == null) || (key.length() == 0)) return -1;
    NameValueStack actionStack = getTaskStackElements();
    if (actionStack.empty()) return -1;
    return actionStack.indexOf(key);  // returns -1 or 0 .. N
  }
  
  public int lastIndexOf(String key) { // 0 .. N
    if ((key == null) || (key.length() == 0)) return -1;
    NameValueStack actionStack = getTaskStackElements();
    if (actionStack.empty()) return -1;
    return actionStack.lastIndexOf(key);  // returns -1 or 0 .. N
  }
  
  /**
   * Returns the NameValueStack of the active stack; it assumes taskStack is not empty.
   */
  public NameValueStack getTaskStackElements(){
    String topKey = taskStack.peek().toString();
    return (NameValueStack)taskRegistry.get(topKey);
  }
  
  /**
   * topActive changes only when a match is found; the trace is written either way, with a null
   * object on a miss.
   */
  public static IRegisteredObject returnTo(String className) {
    IRegisteredObject obj = getInstance().returnOldInstance(className);
    if (obj != null) getInstance().topActive = obj;
    Trace.put(obj, "AppManager.returnTo ( "+className+" )");
    return obj;
  }
  
  public static IRegisteredObject getNewInstance(String className) { return getNewInstance(className, null); }
  
  /**
   * The new object goes on the active stack when param is null or empty, and on the stack named by
   * param otherwise.
   */
  public static IRegisteredObject getNewInstance(String className, String param) {
    return getInstance().newInstance(className, param);
  }
    
  // execute ClassName on current task stack (assume that class is loadable)
  public static IRegisteredObject executeNewInstance(String className) {
      return executeNewInstance(className, null, null);
  }
  
  // execute ClassName on a task stack (assume that class is loadable)
  public static IRegisteredObject executeNewInstance(String className, String stack) {
      return executeNewInstance(className, stack, null);
  }

  // execute ClassName on a task stack (assume that class is loadable)
  public static IRegisteredObject executeNewInstance(String className, String stack, ParameterSet parameters) {
      return getInstance().executeInstance(className, stack, parameters);
  }
  
  // looks for the last instance of className on the Action Stack, returns that instance (if found)
  public synchronized IRegisteredObject returnOldInstance(String className) {
    IRegisteredObject obj = null;

    if ((className == null) || (className.length() == 0)) return obj;
    NameValueStack actionStack = getTaskStackElements();
    if (actionStack == null) return obj;
    // Walks down from the newest entry and halts and unregisters every non-matching object it
    // passes. With [A, B, C], a call for "A" removes C and B and returns A; with no match the
    // whole stack is cleared and null is returned. Walking downward keeps the lower indices valid
    // while the entries above are removed.
    for (int idx=actionStack.size() - 1; idx >= 0; --idx) {
      obj = (IRegisteredObject)actionStack.get(idx);
      if (obj != null) {
        String className2 = actionStack.getKey(idx).toString();
        if ((className2 == null) || (className2.length() == 0)) className2 = getName(obj.getClass().getName());
        // Keys are compared by simple class name and case-insensitively, so "editor" matches a key
        // ending in ".Editor".
        className2 = getName(className2);   // drops package qualifier, ".../"
        if (className2.equalsIgnoreCase(className)) 
          return obj;
        else
          unregister(obj);
      }
    }
    return null;
  }
  
  // loads (and places on the action stack at stackName) an instance of className
  public IRegisteredObject newInstance(String className, String stack) {
    IRegisteredObject obj = newObject(className);
    if (obj != null) {
      // Registered with the full class name as key.
      if ((stack == null) || (stack.length() == 0)) register(obj);
      else registerToStack(obj, stack);
    }
    return obj;
  }
  
  public IRegisteredObject executeInstance(String className, String stack, ParameterSet parameters, boolean modal) {
    // modal chooses between starting the object as a thread and calling its execute on this
    // thread.
    if (modal) {
      return executeModal(className, stack, parameters);
    }
    else {
      return executeInstance(className, stack, parameters);
    }
  }
  
  // executes modally
  public void executeModal(IRegisteredObject obj) {
    // The object must be a Thread, such as an AppTask subclass; otherwise the ClassCastException
    // is swallowed and nothing starts. Exceptions from start, such as IllegalThreadStateException
    // for a thread already started, are swallowed too.
    try {
      Thread newThread = (Thread)obj;
      if (obj != null) {
        topActive = obj;
        newThread.start();
      }
    }
    catch (Exception e) {}
  }
  
  // executes modally
  public IRegisteredObject executeModal(String className, String stack, ParameterSet parameters) {
    IRegisteredObject obj = newInstance(className, stack);
    // Parameters are set before start, so the thread's run sees them.
    if (obj != null) obj.setParameters(parameters);
    executeModal(obj);
    return obj;
  }
  
  /**
   * Starts the object without setting parameters.
   */
  public IRegisteredObject executeModal(String className, String stack) {
    IRegisteredObject obj = newInstance(className, stack);
    executeModal(obj);
    return obj;
  }
  
  // executes non-modally
  public IRegisteredObject executeInstance(String className, String stack, ParameterSet parameters) {
    IRegisteredObject obj = newInstance(className, stack);
    if (obj != null) {
      topActive = obj;  // set the new top/active object
      // execute runs on the calling thread, after topActive points at the new object.
      obj.execute(parameters);
    }
    return obj;
  }
  
  // allocates an instance (of className), but does not place it on the Action Stack
  public IRegisteredObject newObject(String className) {
    // Needs a no-argument constructor the caller can reach. Access and instantiation failures give
    // null, while a class that does not implement IRegisteredObject raises a ClassCastException
    // that is not caught here.
    IRegisteredObject obj = null;
    if ((className == null) || (className.length() == 0)) return obj;
    Class myClass = getClass(className);
    if (myClass == null) return obj;
    
    try {
      obj = (IRegisteredObject)myClass.newInstance();
    }
    catch (IllegalAccessException ie) {}
    catch (InstantiationException ie) {}

    return obj;
  }
  
  public void addPackage(String name) {
    if (packages == null) packages = new ArrayList();
    packages.add(name);
  }
  
  /**
   * Resolves a name in three steps, and the first hit wins: the name as given, then each package
   * from addPackage in the order added, then every package the runtime already knows through
   * Package.getPackages. After addPackage("net.lorrelin.tasks"), getClass("Editor") tries "Editor"
   * and then "net.lorrelin.tasks.Editor". Returns null when all steps fail.
   */
  public Class getClass(String className) {
    Class clas = null;
    try {
      clas = Class.forName(className);
    }
    catch (ClassNotFoundException ce) {
      boolean found = false;

      // try packages:
      if (packages != null) {
        for (int i=0; i < packages.size(); ++i) {
          String name = (String)packages.get(i);
          try {
            clas = Class.forName(name+"."+className);
            found = true;
            break;
          }
          catch (ClassNotFoundException ce2) {}
        }
      }

      if (!found) {
        // try system packages:
        Package[] pkg = Package.getPackages();
        // The order of Package.getPackages is not specified, so if two loaded packages hold the
        // same simple name, either may be returned.
        for (int i=0; i < pkg.length; ++i) {
          try {
            clas = Class.forName(pkg[i].getName()+"."+className);
            found = true;
            break;
          }
          catch (ClassNotFoundException ce2) {}
        }
      }
    }
    return clas;
  }
  
  // static general entry point for custom wrappers:
  public static ICommandManager getCommandManager() {
    AppManager manager = getInstance();
    if (manager.cmdManager == null)
      manager.cmdManager = new CommandManager();
    return manager.cmdManager;
  }
  
  public static void setCommandManager(ICommandManager cmdManager) {
    AppManager manager = getInstance();
    manager.cmdManager = cmdManager;
  }
  
  /**
   * The cast truncates toward zero, so 3.9 runs command 3.
   */
  public static void executeCommand(double commandID) { getInstance().execute((int)commandID); }
  
  public static void executeCommand(int commandID) { getInstance().execute(commandID); }
  
  public static void executeCommand(String commandName) { getInstance().execute(commandName); }
  
  public static void executeCommand(ICommand command) { getInstance().execute(command); }
  
  public static void callCommand(double commandID) { getInstance().call((int)commandID); }
  
  public static void callCommand(int commandID) { getInstance().call(commandID); }
  
  public static void callCommand(String commandName) { getInstance().call(commandName); }
  
  public static void callCommand(ICommand command) { getInstance().call(command); }
  
  /**
   * Returns "No Command" when nothing is recorded. execute and call pass isUndoable false, so with
   * the default CommandManager the commands they run are not recorded and do not show up here.
   */
  public static String getLastCommandName() {
    ICommand command = getInstance().getLastAppCommand();
    String cmd = "No Command";
    if (command != null) cmd = command.toString();
    System.out.println("AppManager.getLastCommandName ( ) = "+cmd);
    return cmd;
  }
  
  public static ICommand getLastCommand() {
    return getInstance().getLastAppCommand();
  }
  
  public ICommand commandFactory(String commandName) {
    ICommand command = null;
    if (cmdFactory != null)
      command = cmdFactory.factory(commandName);
    return command;
  }
  
  /**
   * getCommandManager is called to create the manager if needed, so the field read below is set.
   */
  public ICommand getLastAppCommand() {
    ICommand cmd = null;
    if (getCommandManager() != null) {
      cmd = cmdManager.getLastCommand();
    }
    return cmd;
  }
  
  /**
   * Treats the top object of the active stack as the caller: it is unregistered and halted before
   * the command runs, and the objects beneath it are then tried as contexts from the top down. An
   * object that is not an ICommandContext, or whose run throws, is skipped. The command is passed
   * with isUndoable false, so it never enters the undo history.
   */
  public void execute(ICommand command) {
    if (getCommandManager() != null) {
      NameValueStack actionStack = getTaskStackElements();
      boolean result = false;
      
      // remove top task (presumed to be the task executing the command)
      int last = actionStack.size();
      IRegisteredObject obj = null;
      if (last > 0)
        unregister( (IRegisteredObject)actionStack.get(last-1) );
      
      // find next task on the stack that accepts the command:
      for (int idx=last-2; idx >= 0; --idx) {
        obj = (IRegisteredObject)actionStack.get(idx);
        try {
          ICommandContext context = (ICommandContext)obj;
          // With the default CommandManager, a context stored on the command stays there when
          // execute throws, so later tries reuse that first context instead of the one passed in.
          cmdManager.execute(command, context, false);
          result = true;  // successfully executed with stack frame
          break;  // obj did accept the executed command
        } catch (Exception e) {}
      }
      
      // if failed, try application context
      if (!result) {
        try {
          cmdManager.execute(command, getInstance(), false);
          result = true;
        }
        catch (Exception e) {}
      }
      
      // fall back to executing without a context:
      if (!result) 
        cmdManager.execute(command, false);
      
    }
  }
  
  /**
   * Commands come from the factory by name; without a factory, or for an unknown name, a message
   * is printed and nothing runs.
   */
  public void execute(String commandName) {
    ICommand command = null;
    if (cmdFactory != null)
      command = cmdFactory.factory(commandName);
    
    if (command == null) {
      System.out.println("Command not yet supported: "+commandName);
      return;
    }
    Trace.put("AppManager.execute ( \""+commandName+"\" ) : "+getName(command.getClass().getName()) );
    execute( command );
  }
  
  /**
   * Same lookup and fallback as the String form, keyed by numeric ID.
   */
  public void execute(int commandID) {
    ICommand command = null;
    if (cmdFactory != null)
      command = cmdFactory.factory(commandID);
    
    if (command == null) {
      System.out.println("Command not yet supported: "+commandID);
      return;
    }
    Trace.put("AppManager.execute ( "+commandID+" ) : "+getName(command.getClass().getName()) );
    execute( command );
  }

  /**
   * Like execute, but the top object of the active stack is kept and tried first as the context,
   * so nothing is halted.
   */
  public void call(ICommand command) {
    if (getCommandManager() != null) {
      NameValueStack actionStack = getTaskStackElements();
      boolean result = false;
      
      IRegisteredObject obj = null;
      for (int idx=actionStack.size()-1; idx >= 0; --idx) {
        obj = (IRegisteredObject)actionStack.get(idx);
        try {
          ICommandContext context = (ICommandContext)obj;
          cmdManager.execute(command, context, false);
          result = true;  // successfully executed with stack frame
          break;
        } catch (Exception e) {}
      }
      
      if (!result) {
        try {
          cmdManager.execute(command, getInstance(), false);
          result = true;
        }
        catch (Exception e) {}
      }
      
      if (!result) 
        cmdManager.execute(command, false);
      
    }
  }
  
  public void call(String commandName) {
    ICommand command = null;
    if (cmdFactory != null)
      command = cmdFactory.factory(commandName);
    
    if (command == null) {
      System.out.println("Command not yet supported: "+commandName);
      return;
    }
    Trace.put("AppManager.call ( \""+commandName+"\" ) : "+getName(command.getClass().getName()) );
    call( command );
  }
  
  public void call(int commandID) {
    ICommand command = null;
    if (cmdFactory != null)
      command = cmdFactory.factory(commandID);
    
    if (command == null) {
      System.out.println("Command not yet supported: "+commandID);
      return;
    }
    Trace.put("AppManager.call ( "+commandID+" ) : "+getName(command.getClass().getName()) );
    call( command );
  }
  
  public static String getMode() {
    Trace.put("AppManager.getMode ( ) - not supported yet");
    return ""; // not supported yet
  }
  
  public void browseToField(String form, String field) {
    Trace.put("AppManager.browseToField ( \""+form+"\", \""+field+"\" ) - not supported yet");
    // not supported yet
  }
  
  public boolean isCurrentField(String form, String field) {
    Trace.put("AppManager.isCurrentField ( \""+form+"\", \""+field+"\" ) - not supported yet");
    return true;  // not supported yet
  }
  
  /**
   * Checks only the active stack.
   */
  public boolean isRegistered(IRegisteredObject obj) {
    return getTaskStackElements().containsValue(obj);
  }
  
  public IRegisteredObject getActive() { return topActive; }
  
  public void setActive(IRegisteredObject obj) { topActive = obj; }
  
  /**
   * An object counts as active when it is on the active stack at or below topActive, with
   * positions counted from the bottom. With [A, B, C] and topActive B, A and B are active and C is
   * not; with topActive null or off the stack, every object on the stack is active.
   */
  public boolean isActive(IRegisteredObject obj) {
    if (obj == null) return false;
    NameValueStack actionStack = getTaskStackElements();
    
    int queryDepth = actionStack.indexOfValue(obj);
    if (queryDepth < 0) return false;  // not on stack, not active

    if (topActive == null) return true;
    int topDepth = actionStack.indexOfValue(topActive);
    if (topDepth < 0) return true;
    
    return (queryDepth <= topDepth);
  }
  
  /**
   * Keeps the text after the last dot, so "a.b.C" gives "C"; a name whose only dot is at index 0
   * is returned unchanged.
   */
  public String getName(String className) {
    if (className == null) return className;
    int idx = className.lastIndexOf(".");
    if (idx > 0) className = className.substring(idx+1);
    return className;
  }
  
  /**
   * Lists the simple class name of each stored object, bottom first, one per CRLF line between two
   * banner lines.
   */
  public synchronized String traceStack(NameValueStack actionStack) {
    String outString = "";
    int cnt = actionStack.size();
    for (int i=0; i < cnt; ++i) {
      outString += "\r\n"+getName(actionStack.get(i).getClass().getName());
    }
    outString = "\r\n----- Trace Action Stack -----"+outString+"\r\n----- Trace Action Stack -----\r\n";
    return outString;
  }
  
  public String traceStack() { return traceStack(getTaskStackElements()); }
  
  private final void initFields() {
    topActive = null;
    taskRegistry = null;
    multiObjects = true;
    packages = null;
    userManager = null;
  }
  
  /**
   * Protected, so code outside this package and its subclasses gets the object through
   * getInstance. initFields must come first because it sets taskRegistry to null, which would
   * discard the registry and its "Main" stack if it ran after init.
   */
  protected AppManager() {
    initFields();
    init();
  }
  
}
