package net.lorrelin.appmanager;

import java.util.ArrayList;
import java.util.Stack;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.ICommandFactory;
import net.lorrelin.interfaces.ICommandManager;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.interfaces.IKeyboardManager;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.util.Debug;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.NameValueStack;

/**
 *  Manages applications:  Management of application Stack.
 */

public class AppManagerSaved implements ICommandContext
{
	protected static AppManagerSaved instance = null;
	/**
	 * Static, so the clipboard is shared even after setInstance replaces the instance.
	 */
	protected static Clipboard clipboard = new Clipboard();

	protected IRegisteredObject topActive = null;
	protected NameValueCollection taskRegistry = null;
	protected Stack taskStack;
	protected String jdpPath;
	protected ArrayList packages = null;
	protected ICommandManager cmdManager;
	protected ICommandFactory cmdFactory;
	protected IDataManager dataManager = null;
	protected IKeyboardManager kbdManager;
	protected UserManager userManager = null;


	/**
	 *  AppManager Constructor
	 */
	protected AppManagerSaved ()
	{
		init();
		
	}	

	protected void init()
	{
		taskRegistry = new NameValueCollection();
		taskStack = new Stack();
		cmdManager = null;
		cmdFactory = null;
		kbdManager = null;
		// Every instance starts with a current list named "Main", which the register and lookup
		// methods rely on.
		openStack("Main");

	}


	public static AppManagerSaved getInstance()
	{
		// Created on first call. setInstance can replace it, and later calls return the
		// replacement.
		if ( instance == null )
			instance = new AppManagerSaved();
		return instance;
	}

	public static void setInstance ( AppManagerSaved value )
	{
		instance = value;
	}

	public static Clipboard getClipboard() {
		return clipboard;
	}


	/**
	 * The CommandFactory is the interface between the command and
	 * a string or integer representing a command name or number
	 * respectively.
	 *
	 */
	public ICommandFactory getCommandFactory() 
	{ 
		return cmdFactory; 
	}


	public void setCommandFactory(ICommandFactory value) 
	{ 
		cmdFactory = value; 
	}


	/** 
	 * @return The KeyboardManager Property
	 */
	public IKeyboardManager getKeyboardManager() 
	{ 
		// Creates a default KeyboardManager on first use when none was set.
		if ( kbdManager == null )
			kbdManager = new KeyboardManager();
		return kbdManager; 
	}


	/** 
	 * @param value The new KeyboardManager property
	 */
	public void setKeyboardManager(IKeyboardManager value)
	{ 
		kbdManager = value; 
	}


	public UserManager getUser()
	{
		return userManager;
	}

	public boolean setUser(String userName, String userPassword)
	{
		try
		{
			// If the constructor throws, false is returned and the previous user is kept.
			userManager = new UserManager(userName, userPassword);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public boolean setUser(String userName, char[] userPassword)
	{
		// Copies the characters into a String. A null array throws NullPointerException.
		java.lang.StringBuffer sb = new java.lang.StringBuffer();
		for (int k = 0; k < userPassword.length; k++)
			sb.append(userPassword[k]);
		return setUser(userName, sb.toString());
	}

	/**
	 * Pushes a new list of named objects.
	 *
	 *@param  stackName  New List of named objects.
	 */
	public void openStack(String stackName)
	{
		// A name already open is ignored and is not moved to the top. Use switchStack for that.
		if(taskRegistry.containsKey(stackName))
			return;
		taskRegistry.put(stackName, new NameValueStack());
		taskStack.push(stackName);
	}


	/**
	 * Brings an old list on the top, above lists created more recently.
	 *
	 *@param  stackName  Name of list put on top.
	 */
	public void switchStack(String stackName)
	{
		// Unknown names are ignored. Stack.remove drops the name's existing position before it is
		// pushed on top.
		if(!taskRegistry.containsKey(stackName))
			return;
		taskStack.remove(stackName);
		taskStack.push(stackName);
	}


	/**
	 * Closes the last list put on the stack.
	 * Halts all programs associated with the objects of the list and removes all
	 * objects from the list.
	 */
	public void closeStack()
	{
		if(taskStack.empty())
			return;
		closeStack(taskStack.peek().toString());
	}


	/**
	 * Closes a named list. <P>
	 * Halts all programs associated with the objects of the list and removes all
	 * objects from the list.
	 *
	 *@param  stackName  Name of list to close and remove.
	 */
	public void closeStack(String stackName)
	{
		if(!taskRegistry.containsKey(stackName))
			return;
		NameValueStack elements = (NameValueStack)taskRegistry.get(stackName);
		// Pops from the top, so objects are halted newest first.
		for(;!elements.empty();)
			((IRegisteredObject)elements.pop()).halt();
		taskRegistry.remove(stackName);
		taskStack.remove(stackName);
	}


	/**
	 * Adds an RegisteredObject to a list. <P>
	 * The object is named after its class.
	 *
	 *@param  appObject  RegisterdObject for the list.
	 */
	public void register(IRegisteredObject appObject)
	{
		// The key is the fully qualified class name. So a lookup by short name, as in returnTo,
		// compares against the stripped form.
		registerToStack(appObject, taskStack.peek().toString());
	}


	/**
	 * Adds an RegisteredObject to a list.
	 *
	 *@param  appObject  RegisterdObject for the list.
	 *@param  objectName  Name of RegisterdObject for the list.
	 */
	public void register(IRegisteredObject appObject, String objectName)
	{

		if(appObject == null)
			return;
		registerToStack(appObject, objectName, taskStack.peek().toString());
	}


	/**
	 * Adds an RegisteredObject to a list. <P>
	 * The RegisterdObject is named after its class.
	 *
	 *@param  appObject  RegisterdObject for the list.
	 *@param  stackName  Name of list for RegisterdObject.
	 */
	public void registerToStack(IRegisteredObject appObject, String stackName)
	{
		if(appObject == null)
			return;
		registerToStack(appObject, appObject.getClass().getName(), stackName);
	}


	/**
	 * Adds an RegisteredObject to a named list.
	 *
	 *@param  appObject  RegisterdObject for the list.
	 *@param  objectName  Name of RegisterdObject for the list.
	 *@param  stackName  Name of list for RegisterdObject.
	 */
	public void registerToStack(IRegisteredObject appObject, String objectName, String stackName)
	{
		if(appObject == null)
			return;
		if(stackName == null || stackName.length() == 0)
			return;
		// An empty or null name falls back to the fully qualified class name.
		if(objectName == null || objectName.length() == 0)
			objectName = appObject.getClass().getName();
		NameValueStack stack = null;
		if(taskRegistry.containsKey(stackName))
			stack = (NameValueStack)taskRegistry.get(stackName);
		else
		{
			// A list created here is not pushed on taskStack, so it does not become current until
			// switchStack names it.
			stack = new NameValueStack();
			taskRegistry.put(stackName, stack);
		}
		stack.push(objectName, appObject);
	}


	/**
	 * 
	 *@param  appObject  RegisterdObject for the list.
	 *@return true - appObject is registered with current list;<br>
	 * false - otherwise
	 */
	public boolean unregister(IRegisteredObject appObject)
	{
		return unregister(appObject, "");
	}


	/**
	 * 
	 *@param  appObject  RegisterdObject for the list.
	 *@return  true - appObject is registered with a named list;<br>
	 * false - otherwise
	 */
	public boolean unregister(IRegisteredObject appObject, String stackName)
	{
		if(stackName == null || stackName.length() == 0)
			stackName = taskStack.peek().toString();
		if(!taskRegistry.containsKey(stackName))
			return false;
		NameValueStack stack = (NameValueStack)taskRegistry.get(stackName);
		return unregister(appObject, stack);
	}


	/**
	 * 
	 *@param  objectName  Name of RegisterdObject for current list.
	 *@return true - RegisterdObject was registered with list;<br>
	 * false - otherwise
	 */
	public boolean unregister(String objectName)
	{
		return unregister(objectName, "");
	}


	/**
	 * 
	 *@param  objectName  Name of RegisterdObject for named list.
	 *@return true - RegisterdObject was registered with named list;<br>
	 * false - otherwise
	 */
	public boolean unregister(String objectName, String stackName)
	{
		// An empty list name means the current list. Returns false when no list is open.
		if(stackName == null || stackName.length() == 0)
		{
			if(taskStack.empty())
				return false;
			stackName = taskStack.peek().toString();
		}
		if(objectName == null || objectName.length() == 0)
			return false;
		if(!taskRegistry.containsKey(stackName))
			return false;
		NameValueStack stack = (NameValueStack)taskRegistry.get(stackName);
		if(!stack.containsKey(objectName))
			return false;
		IRegisteredObject rObj = ((IRegisteredObject)stack.get(objectName));
		return unregister(rObj, stack);
	}


	/**
	 * Unregisters an RegisterdObject from a list.
	 *
	 *@param  appObject  RegisterdObject for the list.
	 *@param  stack  A named list of regisedObject
	 *@return true - RegisterdObject was registered with named list;<br>
	 * false - otherwise
	 */
	public boolean unregister(IRegisteredObject appObject, NameValueStack stack)
	{
		if(stack == null)
			return false;
		if(appObject == null)
			return false;
		if(!stack.containsValue(appObject))
			return false;
		// Removes before halting. An object not in the list is neither removed nor halted.
		stack.remove(appObject);
		appObject.halt();
		return true;
	}


	/**
	 * 
	 *@return      Last registered IRegisteredObject of the named list.
	 */
	public IRegisteredObject getFromStack(String stackName)
	{
		return get(null, stackName);
	}


	protected Stack getTaskStack()
	{
		// Returns null rather than an empty stack when no list is open.
		if(taskStack.empty())
			return null;
		return taskStack;
	}


	/**
	 * 
	 *@return      Last registered active IRegisteredObject.
	 */
	public IRegisteredObject get()
	{
		return get(null);
	}


	/**
	 * Gets an RegisterdObject from the list on top of the stack.
	 *
	 *@param  elementName  Name of RegisterdObject in current list.
	 *@return      The active value
	 */
	public IRegisteredObject get(String elementName)
	{
		if(taskStack.empty())
			return null;
		String stack = taskStack.peek().toString();
		return get(elementName, stack);
	}


	/**
	 * Gets an RegisterdObject from a named list.
	 *
	 *@param  elementName  Name of RegisterdObject in a named list.
	 *@param  stackName  Name of a list
	 *@return      The active value
	 */
	public IRegisteredObject get(String elementName, String stackName)
	{
		if(!taskRegistry.containsKey(stackName))
			return null;
		NameValueStack elements = (NameValueStack)taskRegistry.get(stackName);
		if(elements.empty())
			return null;
		if(elementName == null || elementName.length() == 0)
			return (IRegisteredObject)elements.peek();
		// lastIndexOf picks the most recently registered entry when several share a name. An empty
		// name returns the top entry.
		int index = elements.lastIndexOf(elementName);
		if(index < 0)
			return null;
		return (IRegisteredObject)elements.get(index);
	}


	public boolean contains(String elementName)
	{
		int index = indexOf(elementName);
		if(index >= 0)
			return true;
		return false;
	}


	/**
	 * 
	 *@param  elementName 
	 *@return      The index in the current list of an RegisterdObject
	 */
	public int indexOf(String elementName)
	{
		// Returns the first, oldest index for the name. lastIndexOf returns the newest.
		if(elementName == null || elementName.length() == 0)
			return -1;
		NameValueStack elements = getTaskStackElements();
		if(elements.empty())
			return -1;
		int index = elements.indexOf(elementName);
		return index;
	}


	/**
	 * 
	 *@param  elementName 
	 *@return      The last index in the current list of an RegisterdObject
	 */
	public int lastIndexOf(String elementName)
	{
		if(elementName == null || elementName.length() == 0)
			return -1;
		NameValueStack elements = getTaskStackElements();
		if(elements.empty())
			return -1;
		int index = elements.lastIndexOf(elementName);
		return index;
	}


	/**
	 * 
	 *@return      The current list of RegisteredObjects.
	 */
	public NameValueStack getTaskStackElements()
	{
		// Requires an open list. Peek on an empty Stack throws EmptyStackException.
		String stackName = taskStack.peek().toString();
		return (NameValueStack)taskRegistry.get(stackName);
	}


	/**
	 * Swithes execution to the named instance that is already running. <P>
	 * This method searches for a named instance going back through the stack to
	 * find the most-recently instantiated instance with that name. When it 
	 * finds the name in the stack, it switches execution to that instance. All
	 * objects on the stack that were instantiated more recently are removed,
	 * halted and discarded in order to update the stack.
	 *
	 *@param  name  The desired instance.
	 *@return      Registered object reterned to control.
	 */
	public static IRegisteredObject returnTo(String name)
	{
		IRegisteredObject rObj = getInstance().returnOldInstance(name);
		// topActive changes only when a matching object was found.
		if(rObj != null)
			getInstance().topActive = rObj;
		Debug.println(2,rObj,"AppManagerSaved.returnTo ( " + name + " )");
		return rObj;
	}


	/**
	 * Instantiates a new object.
	 *
	 *@param  name  Name of class of new object.
	 *@return      A new object.
	 */
	public static IRegisteredObject getNewInstance(String name)
	{
		return getNewInstance(name, null);
	}


	/**
	 * Instantiates a new named object.
	 *
	 *@param  name  Name of new object.
	 *@param  givenName Given name of new object.
	 *@return      A new named object.
	 */
	public static IRegisteredObject getNewInstance(String name, String givenName)
	{
		return getInstance().newInstance(name, givenName);
	}


	/**
	 * Instantiates and executes a new object.
	 *
	 *@param  name  Name of the class of the new object.
	 *@return      The RegisterdObject created.
	 */
	public static IRegisteredObject executeNewInstance(String name)
	{
		return executeNewInstance(name, null, null);
	}


	/**
	 * Instantiates and executes a new named object.
	 *
	 *@param  name  Name of the new object.
	 *@param  givenName Given Name of the new object.
	 *@return      The RegisterdObject created.
	 */
	public static IRegisteredObject executeNewInstance(String name, String givenName)
	{
		return executeNewInstance(name, givenName, null);
	}


	/**
	 * Instantiates and executes a new named object with specified properties.
	 *
	 *@param  name  Name of the new object
	 *@param  givenName Given Name of the new object.
	 *@param  ps  Property values of the new object.
	 *@return      A new object.
	 */
	public static IRegisteredObject executeNewInstance(String name, String givenName, ParameterSet ps)
	{
		return getInstance().executeInstance(name, givenName, ps);
	}


	/**
	 * Walks the current list from the top and halts and removes every object above the first whose
	 * short name matches, ignoring case. For example "Foo" matches a key of
	 * "net.lorrelin.app.FOO". If no name matches, every object in the list is halted and removed.
	 */
	public synchronized IRegisteredObject returnOldInstance(String name)
	{
		IRegisteredObject rObj = null;
		if(name == null || name.length() == 0)
			return rObj;
		// check that stc exists
		NameValueStack stc = getTaskStackElements();
		if (stc == null)
			return rObj;
		// search from the top for the named instance, unregistering the ones above it
		int count = stc.size();
		// Going downward is what keeps this loop correct while unregistering: each removal takes
		// the top entry, so index i - 1 still points at the next object.
		for(int i = count - 1; i >= 0; i--)
		{
			rObj = (IRegisteredObject)stc.get(i);
			if(rObj == null)
				continue;
			String objName = stc.getKey(i).toString();
			if(objName == null || objName.length() == 0)
				objName = getName(rObj.getClass().getName());
			objName = getName(objName);
			if(objName.equalsIgnoreCase(name))
				return rObj;
			else
				unregister(rObj);
		}
		return null;
	}


	public IRegisteredObject newInstance(String name, String givenName)
	{
		IRegisteredObject rObj = newObject(name);
		if(rObj != null)
			register(rObj, givenName);
		return rObj;
	}


	public IRegisteredObject executeInstance(String name, String givenName, ParameterSet ps, boolean modal)
	{
		if(modal)
			return executeModal(name, givenName, ps);
		return executeInstance(name, givenName, ps);
	}


	/**
	 * The object must be a Thread. Otherwise the cast fails before topActive is set, and the error
	 * is only printed. Starting an already started thread is caught the same way.
	 */
	public void executeModal(IRegisteredObject rObj)
	{
		if(rObj == null)
			return;
		try
		{
			Thread tr = (Thread)rObj;
			topActive = rObj;
			tr.start();
		}
		catch(Exception e)
		{
			Debug.printStackTrace(e);
		}
	}


	/**
	 * Instantiates the new object with specified properties and makes it
	 * execute in its own thread.
	 */
	public IRegisteredObject executeModal(String name, String givenName, ParameterSet params)
	{
		// The object is registered in the current list before its thread starts.
		IRegisteredObject rObj = newInstance(name, givenName);
		if(rObj != null)
			rObj.setParameters(params);
		executeModal(rObj);
		return rObj;
	}


	/**
	 * Instantiates the new object and makes it execute in its own thread.
	 */
	public IRegisteredObject executeModal(String name, String givenName)
	{
		IRegisteredObject rObj = newInstance(name, givenName);
		executeModal(rObj);
		return rObj;
	}


	/**
	 * Instantiates and executes a new object with specified properties.
	 *
	 *@param  name  Name of the new object
	 *@param  givenName Given Name of the new object.
	 *@param  ps  Property values of the new object.
	 *@return      A new object.
	 */
	public IRegisteredObject executeInstance(String name, String givenName, ParameterSet ps)
	{
		IRegisteredObject rObj = newInstance(name, givenName);
		if(rObj != null)
		{
			// Marked active before execute runs, so it counts as the active application during its
			// own execution.
			topActive = rObj;
			rObj.execute(ps);
		}
		return rObj;
	}


	/**
	 * Instantiates a new object.
	 */
	public IRegisteredObject newObject(String name)
	{
		IRegisteredObject rObj = null;
		if(name == null || name.length() == 0)
			return rObj;
		Class objectClass = getClass(name);
		if(objectClass == null)
			return rObj;
		try
		{
			// Needs an accessible no-argument constructor. A class that does not implement
			// IRegisteredObject raises a ClassCastException, which is not caught here.
			rObj = (IRegisteredObject)(objectClass.newInstance());
		}
		catch(InstantiationException e)
		{
			Debug.printStackTrace(e);
		}
		catch(IllegalAccessException e)
		{
			Debug.printStackTrace(e);
		}
		return rObj;
	}


	public void addPackage(String packageName)
	{
		if(packages == null)
			packages = new ArrayList();
		packages.add(packageName);
	}


	/**
	 * Finds a class by its name, trying it also within the added packages
	 * and all known packages.
	 *
	 *@param  name  Name of the class.
	 *@return      The class found, or null.
	 */
	public Class getClass(String name)
	{
		// Lookup order is the exact name, then each added package in the order added, then every
		// package the runtime currently reports. The first class found wins. A miss on the exact
		// name is printed even when a later try succeeds.
		Class rClass = null;
		try
		{
			rClass = Class.forName(name);
			return rClass;
		}
		catch(ClassNotFoundException e)
		{
			System.out.println("Class not found: " + name);
			Debug.printStackTrace(e);
		}
		if(packages != null)
		{
			for(int i = 0; i < packages.size(); i++)
			{
				String pack = (String)packages.get(i);
				try
				{
					rClass = Class.forName(pack + "." + name);
					return rClass;
				}
				catch(ClassNotFoundException e){}
			}
		}
		Package[] p = Package.getPackages();
		int size = p.length;
		for(int i = 0; i < size; i++)
		{
			try
			{
				rClass = Class.forName(p[i].getName() + "." + name);
				return rClass;
			}
			catch(ClassNotFoundException e){}
		}
		return rClass;
	}


	/**
	 * Returns the CommandManager, creating a default one when none is set.
	 */
	public static ICommandManager getCommandManager()
	{
		AppManagerSaved inst = getInstance();
		// Creates a default CommandManager on first use. Callers that test this method for null
		// therefore also trigger that creation.
		if(inst.cmdManager == null)
			inst.cmdManager = new CommandManager();
		return inst.cmdManager;
	}


	public static void setCommandManager(ICommandManager value)
	{
		AppManagerSaved inst = getInstance();
		inst.cmdManager = value;
	}


	/**
	 * Finds the Command corresponding to commandId and executes it.
	 *
	 *@param  commandId  The commandId to execute
	 */
	public static void executeCommand(double commandId)
	{
		// The cast truncates toward zero. 12.9 becomes 12 and -1.5 becomes -1.
		getInstance().execute((int)commandId);
	}


	public static void executeCommand(int commandId)
	{
		getInstance().execute(commandId);
	}


	public static void executeCommand(String commandName)
	{
		getInstance().execute(commandName);
	}


	public static void executeCommand(ICommand command)
	{
		getInstance().execute(command);
	}


	public static void callCommand(double commandId)
	{
		getInstance().call((int)commandId);
	}


	public static void callCommand(int commandId)
	{
		getInstance().call(commandId);
	}


	public static void callCommand(String commandName)
	{
		getInstance().call(commandName);
	}


	public static void callCommand(ICommand command)
	{
		getInstance().call(command);
	}


	public static String getLastCommandName()
	{
		ICommand cmd = getInstance().getLastAppCommand();
		// The fallback text is returned when the manager has no last command.
		String cmdName = "No Command";
		if(cmd != null)
			cmdName = cmd.toString();
		return cmdName;
	}


	public static ICommand getLastCommand()
	{
		return getInstance().getLastAppCommand();
	}


	public ICommand commandFactory(String commandName)
	{
		if(cmdFactory != null)
		{
			return cmdFactory.factory(commandName);
		}
		return null;
	}


	public ICommand getLastAppCommand()
	{
		ICommand command = null;
		// Goes through getCommandManager so the field is filled before it is read directly.
		if(getCommandManager() != null)
			command = cmdManager.getLastCommand();
		return command;
	}


	/**
	 * Closes the current list's top object first (halted and removed), then runs the command in
	 * the context of the nearest object below it that is an ICommandContext. Objects that fail the
	 * cast or throw are skipped. Without any such object, this manager is tried as context, then
	 * no context at all; that last call is not guarded, so its exceptions reach the caller.
	 */
	public void execute(ICommand command)
	{
		if(getCommandManager() == null)
			return;
		NameValueStack cStack = getTaskStackElements();
		IRegisteredObject rObj = null;
		boolean done = false;
		int count = cStack.size();
		if(count > 0)
		{
			rObj = (IRegisteredObject)cStack.get(count - 1);
			unregister(rObj);
		}
		// Starting at count - 2 stays valid after the top was removed, because removing the top
		// leaves the indices below it unchanged.
		for(int k = count - 2; k >= 0; k--)
		{
			rObj = (IRegisteredObject)cStack.get(k);
			try
			{
				ICommandContext context = (ICommandContext)rObj;
				cmdManager.execute(command, context, false);
				done = true;
				break;
			}
			catch(Exception e)
			{
				System.out.println(e + ": " + rObj.getClass().getName());
			}
		}
		if(!done)
		{
			try
			{
				cmdManager.execute(command, getInstance(), false);
				done = true;
			}
			catch(Exception e){}
		}
		if(!done)
			cmdManager.execute(command, false);
	}


	/**
	 * Finds the Command corresponding to commandName and executes it.
	 *
	 *@param  commandName  The commandName to execute
	 */
	public void execute(String commandName)
	{
		ICommand command = null;
		if(cmdFactory != null)
			command = cmdFactory.factory(commandName);
		if(command == null)
		{
			System.out.println("Command not yet supported: " + commandName);
			return;
		}
		Debug.println(2,"AppManagerSaved.execute ( \"" + commandName + "\" ) : " + getName(command.getClass().getName()));
		execute(command);
	}


	/**
	 * Finds the Command corresponding to commandId and executes it.
	 *
	 *@param  commandId  Id of Command to execute.
	 */
	public void execute(int commandId)
	{
		ICommand command = null;
		if(cmdFactory != null)
			command = cmdFactory.factory(commandId);
		if(command == null)
		{
			System.out.println("Command not yet supported: " + commandId);
			return;
		}
		Debug.println(2,"AppManagerSaved.execute ( " + commandId + " ) : " + getName(command.getClass().getName()));
		execute(command);
	}


	/**
	 * Calls a Command in the context of the current list, keeping its top object.
	 *
	 *@param  command  Command to call.
	 */
	public void call(ICommand command)
	{
		// Unlike execute(ICommand), the top object is kept and is itself the first context tried.
		if(getCommandManager() == null)
			return;
		NameValueStack cStack = getTaskStackElements();
		IRegisteredObject rObj = null;
		boolean done = false;
		int count = cStack.size();
		for(int k = count - 1; k >= 0; k--)
		{
			rObj = (IRegisteredObject)cStack.get(k);
			try
			{
				ICommandContext context = (ICommandContext)rObj;
				cmdManager.execute(command, context, false);
				done = true;
				break;
			}
			catch(Exception e)
			{
			}
		}
		if(!done)
		{
			try
			{
				cmdManager.execute(command, getInstance(), false);
				done = true;
			}
			catch(Exception e){}
		}
		if(!done)
			cmdManager.execute(command, false);
	}


	/**
	 * Finds the Command corresponding to commandName and calls it.
	 *
	 *@param	commandName	Name of Command to call.
	 */
	public void call(String commandName)
	{
		ICommand command = null;
		if(cmdFactory != null)
			command = cmdFactory.factory(commandName);
		if(command == null)
		{
			System.out.println("Command not yet supported: " + commandName);
			return;
		}
		Debug.println(2,"AppManagerSaved.call ( \"" + commandName + "\" ) : " + getName(command.getClass().getName()));
		call(command);
	}


	/**
	 * Finds the Command corresponding to commandId and calls it.
	 *
	 *@param	commandId	Id of Command to call.
	 */
	public void call(int commandId)
	{
		ICommand command = null;
		if(cmdFactory != null)
			command = cmdFactory.factory(commandId);
		if(command == null)
		{
			System.out.println("Command not yet supported: " + commandId);
			return;
		}
		Debug.println(2,"AppManagerSaved.call ( " + commandId + " ) : " + getName(command.getClass().getName()));
		call(command);
	}


	/**
	 * Not supported yet.
	 */
	public static String getMode()
	{
		Debug.println(2,"AppManagerSaved.getMode ( ) - not supported yet");
		return "";
	}


	/**
	 * Not supported yet.
	 */
	public void browseToField(String form, String field)
	{
		Debug.println(2,"AppManagerSaved.browseToField ( \"" + form + "\", \"" + field + "\" ) - not supported yet");
	}


	/**
	 * Not supported yet.
	 */
	public boolean isCurrentField(String form, String field)
	{
		Debug.println(2,"AppManagerSaved.isCurrentField ( \"" + form + "\", \"" + field + "\" ) - not supported yet");
		return true;
	}


	public boolean isRegistered(IRegisteredObject appObject)
	{
		return getTaskStackElements().containsValue(appObject);
	}


	/**
	 * Top active application.
	 */
	public IRegisteredObject getActive()
	{
		return topActive;
	}


	/**
	 * Sets the top active application.
	 */
	public void setActive(IRegisteredObject value)
	{
		topActive = value;
	}


	/**
	 * Checks if an application is registered in the current list at or below
	 * the top active application.
	 */
	public boolean isActive(IRegisteredObject appObject)
	{
		// The index grows with registration order, so ind1 <= ind0 means the object was registered
		// no later than the top active one. When there is no top active object, or it is not in
		// the current list, any registered object counts as active.
		if(appObject == null)
			return false;
		NameValueStack stack = getTaskStackElements();
		int ind1 = stack.indexOfValue(appObject);
		if(ind1 < 0)
			return false;
		if(topActive == null)
			return true;
		int ind0 = stack.indexOfValue(topActive);
		if(ind0 < 0)
			return true;
		if(ind1 <= ind0)
			return true;
		return false;
	}


	/**
	 * Name of a Named Object without the package path.
	 */
	public String getName(String fullName)
	{
		if(fullName == null)
			return fullName;
		// Only a dot after the first character is cut. "net.lorrelin.Foo" gives "Foo", while
		// ".Foo" is returned unchanged.
		int dotPos = fullName.lastIndexOf(".");
		if(dotPos > 0)
			fullName = fullName.substring(dotPos + 1);
		return fullName;
	}


	/**
	 * Returns a printable trace of the given application stack.
	 */
	public synchronized String traceStack(NameValueStack stc)
	{
		String trace = "";
		int count = stc.size();
		// Lists short class names from bottom to top, one per line.
		for(int k = 0; k < count; k++)
		{
			trace += "\r\n" + getName(stc.get(k).getClass().getName());
		}
		return "\r\n----- Trace Action Stack -----" + trace +
			"\r\n----- Trace Action Stack -----" + "\r\n";
	}


	/**
	 * Returns a printable trace of the current application stack.
	 */
	public String traceStack()
	{
		return traceStack(getTaskStackElements());
	}


}
