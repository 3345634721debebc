/*
 * Keeps a registry of active objects as three parallel lists of names, objects and parameter sets,
 * used as a stack whose last entry is the top. It also keeps a first-in-first-out execution queue
 * of objects with their parameters. Objects are created from class names by reflection,
 * registered, and executed. Unregistering an object first unwinds everything registered above it.
 * Commands come from the command factory and run through a lazily created command manager, with
 * this object as context. A clipboard stack and the topActive pointer sit beside the registry.
 */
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
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.FileService;

public class Application implements ICommandContext {
	/**
	 * Set by executeInstance, returnTo, setActive and unregister (which resets it to the registry
	 * top); isActive compares registry positions against it.
	 */
	protected IRegisteredObject topActive = null;						// top of active elements
	
	/**
	 * Entry k of executionParms holds the parameters for entry k of executionQueue; enqueue,
	 * doQueue and unregisterTo add or remove both lists together to keep them aligned.
	 */
	protected ArrayList executionQueue = null;							// queue of executable processes/objects (IRegisteredObject)
	protected ArrayList executionParms = null;							// parameters of executable processes(ParameterSet)
	
	/**
	 * The three registry lists are parallel: index k in each describes the same entry, and
	 * addToRegistry appends to all of them at once.
	 */
	protected ArrayList registryNames = null;		// names of active processes/objects
	protected ArrayList registryObjects = null;		// registry of active processes/objects
	protected ArrayList registryParms = null;			// parameters of active processes (ParameterSet)
	
	protected Stack clipboard = null;
	
	protected ArrayList packages = null;

	protected ICommandManager cmdManager = null;
	protected ICommandFactory cmdFactory = null;
	protected IDataManager dataManager = null;
	protected IKeyboardManager kbdManager = null;
	protected UserManager userManager = null;
	
	
	public Application() {
		super();
		init();
	}
	
	/**
	 * Clears the managers so the getters fall back to their defaults, and creates the empty queue,
	 * registry and clipboard. FileService's encoding is overridden only when the configured value
	 * is non-empty, and Debug is initialised last.
	 */
	protected void init() {
		cmdManager = null;
		cmdFactory = null;
		dataManager = null;
		kbdManager = null;

		executionQueue = new ArrayList();
		executionParms = new ArrayList();

		registryNames = new ArrayList();
		registryObjects = new ArrayList();
		registryParms = new ArrayList();
		clipboard = new Stack();

		String encoding = Configuration.getInstance().get("Locale.encoding");
		if(encoding != null && encoding.length() > 0) {
			FileService.fileEncoding = encoding;
		}
		
		Debug.init();
	}
	
	public ICommandFactory getCommandFactory() {
		return cmdFactory;
	}

	public void setCommandFactory(ICommandFactory value) {
		cmdFactory = value;
	}

	/**
	 * Creates a default CommandManager on first use, so the command methods get a manager even
	 * when none was set.
	 */
	public ICommandManager getCommandManager() {
		if(cmdManager == null)
			cmdManager = new CommandManager();
		return cmdManager;
	}
	
	public void setCommandManager(ICommandManager value) {
		cmdManager = value;
	}
	
	public IDataManager getDataManager() {
		return dataManager;
	}
	
	public void setDataManager(IDataManager value) {
		dataManager = value;
	}
	
	public IKeyboardManager getKeyboardManager() {
		if(kbdManager == null)
			kbdManager = new KeyboardManager();
		return kbdManager;
	}
	
	public void setKeyboardManager(IKeyboardManager value) {
		kbdManager = value;
	}
	
	public UserManager getUser() {
		return userManager;
	}
	
	/**
	 * If the UserManager constructor throws, false is returned and the previous user stays in
	 * place, because the assignment never happens.
	 */
	public boolean setUser(String userName, String userPassword) {
		try {
			userManager = new UserManager(userName, userPassword);
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Copies the characters into a String and delegates to the String overload.
	 */
	public boolean setUser(String userName, char[] userPassword) {
		StringBuffer sb = new StringBuffer();
		for(int k = 0; k < userPassword.length; k++)
			sb.append(userPassword[k]);
		return setUser(userName, sb.toString());
	}
	
	/**
	 * Strips everything up to the last dot, e.g. "a.b.Foo" becomes "Foo". A name with no dot, or
	 * whose only dot is the first character (".Foo"), is returned unchanged because dotPos must be
	 * greater than 0.
	 */
	public String getName(String fullName) {
		if(fullName == null)
			return fullName;
		int dotPos = fullName.lastIndexOf(".");
		if(dotPos > 0)
			fullName = fullName.substring(dotPos + 1);
		return fullName;
	}
	
	/**
	 * Returns the literal text "null" for a null object, so log messages can concatenate the
	 * result safely.
	 */
	public String getClassName(Object obj) {
		if(obj == null)
			return "null";
		return getName(obj.getClass().getName());
	}

	/**
	 * Lists the simple class name of every registry object, from bottom to top, after the registry
	 * size.
	 */
	public synchronized String traceStack() {
		StringBuffer trace = new StringBuffer();
		trace.append("\r\n----- Trace Action Stack -----\r\n");
		int count = registryNames.size();
		trace.append("Registry size: ");
		trace.append(count);
		for(int k = 0; k < count; k++) {
			trace.append("\r\n");
			trace.append(getClassName(registryObjects.get(k)));
		}
		trace.append("\r\n----- Trace Action Stack -----\r\n");
		return trace.toString();
	}

	public synchronized void debugRegistry() {
		System.out.println("\r\n\r\nDebug Registry:");
		int size = registryNames.size();
		for(int k = 0; k < size; k++)
			System.out.println(registryNames.get(k));
		System.out.println("\r\n");
	}
	
	/**
	 * The clipboard is last-in-first-out: getFromClipboard returns the most recent item.
	 */
	public void addToClipboard(Object data) {
		if(clipboard == null)
			clipboard = new Stack();
		clipboard.push(data);
	}
	
	/**
	 * Returns null rather than throwing when the clipboard is empty.
	 */
	public Object getFromClipboard() {
		if(!clipboard.isEmpty()) {
			return clipboard.pop();
		}
		return null;
	}
	
	public void clearClipboard() {
		clipboard.clear();
	}

	/**
	 * Null objects are ignored. A null parameter set is still stored, so both queue lists stay the
	 * same length.
	 */
	public void enqueue(IRegisteredObject rObj, ParameterSet ps) {
		if(rObj == null)
			return;
		executionQueue.add(rObj);
		executionParms.add(ps);
	}
	
	public void enqueue(IRegisteredObject rObj) {
		enqueue(rObj, null);
	}
	
	/**
	 * If the class cannot be found or instantiated, newObject gives null and nothing is queued.
	 */
	public void enqueue(String name) {
		enqueue(newObject(name), null);
	}

	/**
	 * Runs only when appObj is the very object at the head of the queue (identity check);
	 * otherwise the call does nothing. The head is removed from both lists before executing, so
	 * nested queue calls made during execute see the next entry. Self-closing objects are
	 * unregistered right after they run.
	 */
	public synchronized void doQueue(IRegisteredObject appObj) {
		if(executionQueue.size() > 0) {
			IRegisteredObject rObj = (IRegisteredObject) executionQueue.get(0);
			if(appObj == rObj) {
				ParameterSet ps = (ParameterSet) executionParms.get(0);
				executionQueue.remove(0);
				executionParms.remove(0);
				register(rObj);
				rObj.setApplication(this);
				rObj.execute(ps);
				if(rObj.isSelfClosing()) {
					unregister(rObj);
				}
			}
		}
	}
	
	/**
	 * Passes the head itself, so the identity check in doQueue(IRegisteredObject) always matches
	 * and the head runs.
	 */
	public void doQueue() {
		if(executionQueue.size() > 0) {
			doQueue((IRegisteredObject)executionQueue.get(0));
		}
	}

	/**
	 * Appends with no duplicate check; register performs that check before calling this.
	 */
	public void addToRegistry(IRegisteredObject appObject, String objectName, ParameterSet ps) {
		registryNames.add(objectName);
		registryObjects.add(appObject);
		registryParms.add(ps);
	}
	
	public synchronized void cleanUp(IRegisteredObject rObj) {
	}
	
	/**
	 * Out-of-range indexes, including -1 from indexOf, are ignored. The entry is removed from all
	 * three lists, then the object is halted and passed to cleanUp.
	 */
	public synchronized void removeFromRegistry(int index) {
		if(index < 0 || index >= registryObjects.size())
			return;
		IRegisteredObject rObj = (IRegisteredObject)registryObjects.get(index);
		if(rObj != null) {
			if(index >= 0 && index < registryNames.size())
				registryNames.remove(index);
			registryObjects.remove(rObj);
			if(index >= 0 && index < registryParms.size())
				registryParms.remove(index);
			rObj.halt();
			cleanUp(rObj);
		}
	}
	
	public void removeFromRegistry(IRegisteredObject rObj) {
		removeFromRegistry(indexOf(rObj));
	}
	
	/**
	 * Returns the top of the registry, or null when it is empty.
	 */
	public IRegisteredObject registryPeek() {
		IRegisteredObject rObj = null;
		int max = registryObjects.size();
		if(max > 0) {
			rObj = (IRegisteredObject) registryObjects.get(max - 1);
		}
		return rObj;
	}
	
	public int size() {
		return registryObjects.size();
	}
	
	public boolean isRegistered(IRegisteredObject appObject) {
		return contains(appObject);
	}
	
	public boolean contains(IRegisteredObject appObject) {
		return registryObjects.contains(appObject);
	}
	
	public boolean contains(String objectName) {
		return registryNames.contains(objectName);
	}
	
	public boolean contains(ParameterSet ps) {
		return registryParms.contains(ps);
	}
	
	/**
	 * Finds the first (lowest) entry whose name equals elementName; null or empty names give -1.
	 */
	public int indexOf(String elementName) {
		if(elementName == null || elementName.length() == 0)
			return -1;
		if(registryNames.size() == 0)
			return -1;
		return registryNames.indexOf(elementName);
	}

	/**
	 * Lowest position of an object equal to rObj, or -1 for null.
	 */
	public int indexOf(IRegisteredObject rObj) {
		if(rObj == null)
			return -1;
		if(registryObjects.size() == 0)
			return -1;
		return registryObjects.indexOf(rObj);
	}
	
	/**
	 * Scans from the top and compares by identity (==), unlike indexOf, which uses equals and
	 * searches from the bottom.
	 */
	public int lastIndexOf(IRegisteredObject rObj) {
		if(rObj == null)
			return -1;
		for(int k = registryObjects.size() - 1; k >= 0; k--) {
			if(rObj == registryObjects.get(k))
				return k;
		}
		return -1;
	}
	
	/**
	 * Topmost entry with this name, or -1 for a null or empty name.
	 */
	public int lastIndexOf(String elementName) {
		if(elementName == null || elementName.length() == 0)
			return -1;
		for(int k = registryNames.size() - 1; k >= 0; k--) {
			String regName = (String)registryNames.get(k);
			if(elementName.equals(regName))
				return k;
		}
		return -1;
	}
	
	public IRegisteredObject get(int index) {
		return (IRegisteredObject)registryObjects.get(index);
	}

	/**
	 * A null or empty name returns the registry top. Otherwise it returns the topmost entry
	 * registered under that name, or null if there is none.
	 */
	public IRegisteredObject get(String objName) {
		int max = registryObjects.size();
		if(max == 0)
			return null;
		if(objName == null || objName.length() == 0) {
			return (IRegisteredObject) registryObjects.get(max - 1);
		}
		max = lastIndexOf(objName);
		if(max >= 0) {
			return (IRegisteredObject) registryObjects.get(max);
		}
		return null;
	}
	
	public IRegisteredObject get() {
		return get(null);
	}
	
	/**
	 * Without a name, the object's simple class name is used, e.g. net.x.Foo is registered as
	 * "Foo". An object already present is only logged, not added again. The name is returned in
	 * both cases, and "" is returned for a null object.
	 */
	public String register(IRegisteredObject appObject, String objectName, ParameterSet ps) {
		if(appObject == null)
			return "";
		if(objectName == null || objectName.length() == 0) {
			objectName = getClassName(appObject);
		}
		if(contains(appObject)) {
			Debug.println(2, getClassName(this) + ".register ( " + objectName + " ): the object has been already registered");
		} else {
			addToRegistry(appObject, objectName, ps);
			appObject.setApplication(this);
		}
		return objectName;
	}

	public String register(IRegisteredObject appObject, String objectName) {
		return register(appObject, objectName, null);
	}
	
	public String register(IRegisteredObject appObject) {
		return register(appObject, null);
	}
	
	/**
	 * Removes every entry above index, from the top down; the entry at index and those below it
	 * stay. For example, with 5 entries and index 1, entries 4, 3 and 2 go. If a removed object is
	 * waiting in the execution queue, doQueue runs it only when it is at the head, and its queue
	 * entry is then dropped if still found at the same position. The k < size check is needed
	 * because running a queued object can unregister entries and shrink the list.
	 */
	public synchronized void unregisterTo(int index) {
		if(size() == 0)
			return;
		for(int k = registryObjects.size() - 1; k > index; k--) {
			if(k < registryObjects.size()) {
				IRegisteredObject rObj = (IRegisteredObject) registryObjects.get(k);
				int exInd = executionQueue.indexOf(rObj);
				if (exInd >= 0) { // run and drop the corresponding entry of the exec queue
					doQueue(rObj);
					if (exInd < executionQueue.size() && executionQueue.get(exInd) == rObj) {
						executionQueue.remove(exInd);
						executionParms.remove(exInd);
					}
				}
				removeFromRegistry(k);
			}
		}
	}

	/**
	 * Acts on the topmost occurrence of the object. With cleanUp, everything above it is removed
	 * first, then the object itself. It is then run from the queue if it is the queue head, and
	 * topActive moves to the new top.
	 */
	public boolean unregister(IRegisteredObject appObject, boolean cleanUp) {
		int index = lastIndexOf(appObject);
		if(index >= 0) {
			if(cleanUp)
				unregisterTo(index);
			removeFromRegistry(index);
			doQueue(appObject);
			topActive = registryPeek();
			return true;
		}
		return false;
	}
	
	public boolean unregister(IRegisteredObject appObject) {
		return unregister(appObject, true);
	}
	
	/**
	 * Unregisters the object of the topmost entry with this name, including everything above it.
	 */
	public boolean unregister(String objectName) {
		if(objectName == null || objectName.length() == 0)
			return false;
		for(int k = registryNames.size() - 1; k >= 0; k--) {
			if(objectName.equals(registryNames.get(k)))
				return unregister((IRegisteredObject) registryObjects.get(k));
		}
		return false;
	}
	
	/**
	 * Unwinds everything above the topmost entry named objName, makes that entry active and runs
	 * it again with the parameters it was registered with. The entry itself stays registered.
	 */
	public synchronized IRegisteredObject returnTo(String objName) {
		IRegisteredObject rObj = null;
		int index = lastIndexOf(objName);
		if(index >= 0) {
			rObj = get(index);
			Debug.println(2, rObj, "Application.returnTo ( " + objName + " )");
			unregisterTo(index);
			topActive = rObj;
			rObj.execute((ParameterSet)registryParms.get(index));
		}
		return rObj;
	}
	
	/**
	 * Returns null when the class cannot be found or instantiated; otherwise the new object is
	 * registered under alias, or under its class name when alias is empty.
	 */
	public IRegisteredObject getNewInstance(String objName, String alias, ParameterSet ps) {
		IRegisteredObject rObj = newObject(objName);
		if(rObj != null) {
			register(rObj, alias, ps);
		}
		return rObj;
	}

	public IRegisteredObject getNewInstance(String name, ParameterSet ps) {
		return getNewInstance(name, null, ps);
	}

	public IRegisteredObject getNewInstance(String name) {
		ParameterSet ps = null;
		return getNewInstance(name, null, ps);
	}

	public IRegisteredObject executeNewInstance(String name) {
		return executeNewInstance(name, null, null);
	}
	
	public IRegisteredObject executeNewInstance(String name, String givenName) {
		return executeNewInstance(name, givenName, null);
	}
	
	public IRegisteredObject executeNewInstance(String name, String givenName, ParameterSet ps) {
		return executeInstance(name, givenName, ps);
	}
	
	/**
	 * Reuses the topmost object registered under objName and creates and registers a new one only
	 * when none exists. A null name returns the registry top when the registry is not empty.
	 */
	public IRegisteredObject getOrNew(String objName, ParameterSet ps) {
		IRegisteredObject rObj = get(objName);
		if(rObj == null) {
			rObj = getNewInstance(objName, ps);
		}
		return rObj;
	}
	
	public IRegisteredObject getOrNew(String objName) {
		ParameterSet ps = null;
		return getOrNew(objName, ps);
	}
	
	/**
	 * Registers the new object before executing it, so during execute it is already in the
	 * registry and marked as topActive.
	 */
	public IRegisteredObject executeInstance(String name, String alias, ParameterSet ps) {
		IRegisteredObject rObj = getNewInstance(name, alias, ps);
		if(rObj != null) {
			topActive = rObj;
			rObj.execute(ps);
		}
		return rObj;
	}
	
	/**
	 * Uses the class's no-argument constructor. Any failure, including a class that does not
	 * implement IRegisteredObject and fails the cast, is logged and leaves the result null.
	 */
	public IRegisteredObject newObject(String name) {
		IRegisteredObject rObj = null;
		if(name == null || name.length() == 0)
			return rObj;
		Class objectClass = getClass(name);
		if(objectClass == null)
			return rObj;
		try {
			rObj = (IRegisteredObject) objectClass.newInstance();
		} catch(Exception e) {
			Debug.printStackTrace(e);
		}
		return rObj;
	}
	
	/**
	 * getClass searches these packages in the order they were added.
	 */
	public void addPackage(String packageName) {
		if(packages == null)
			packages = new ArrayList();
		packages.add(packageName);
	}
	
	// Looks the class up by its name, then in the added packages, then in all known packages
	public Class getClass(String name) {
		// The first successful lookup wins. For example, "Foo" with the added package "a.b" tries
		// "Foo", then "a.b.Foo", then "<p>.Foo" for each package returned by Package.getPackages.
		// If nothing matches, the failure is logged and null is returned.
		Class rClass = null;
		try {
			rClass = Class.forName(name);
			return rClass;
		}catch(ClassNotFoundException e) {
		}
		if(packages != null) {
			for(int i = 0; i < packages.size(); i++) {
				String pack = (String) packages.get(i);
				try {
					rClass = Class.forName(pack + "." + name);
					return rClass;
				}catch(ClassNotFoundException e) {
				}
			}
		}
		Package[] p = Package.getPackages();
		for(int i = 0, size = p.length; i < size; i++) {
			try {
				rClass = Class.forName(p[i].getName() + "." + name);
				return rClass;
			}catch(ClassNotFoundException e) {
			}
		}
		if(rClass == null) {
			Debug.println(2, "Application.getClass ( " + name + " ): Class not found");
		}
		return rClass;
	}
	

	
// Command processing	

	public void executeCommand(double commandId) {
		// The cast truncates toward zero, so 3.9 runs command 3.
		int cmd = (int)commandId;
		execute(cmd);
	}
	
	public void executeCommand(int commandId) {
		execute(commandId);
	}	
		
	public void executeCommand(String commandName) {
		execute(commandName);
	}	

	public void executeCommand(ICommand command) {
		execute(command);
	}

	public void callCommand(double commandId) {
		int cmd = (int)commandId;
		call(cmd);
	}

	public void callCommand(int commandId) {
		call(commandId);
	}	
		
	public void callCommand(String commandName) {
		call(commandName);
	}	

	public void callCommand(ICommand command) {
		call(command);
	}

	/**
	 * The shift is passed to the command manager's getLastCommand; "No Command" is returned when
	 * it yields nothing.
	 */
	public String getLastCommandName(int shift) {
		ICommand cmd = getLastAppCommand(shift);
		String cmdName = "No Command";
		if(cmd != null)
			cmdName = cmd.toString();
		return cmdName;
	}
	
	public String getLastCommandName() {
		return getLastCommandName(0);
	}
	
	public ICommand getLastCommand(int shift) {
		return getLastAppCommand(shift);
	}
	
	public ICommand getLastCommand() {
		return getLastCommand(0);
	}

	/**
	 * Returns null when no factory has been set.
	 */
	public ICommand commandFactory(String commandName) {
		if(cmdFactory != null) {
			return cmdFactory.factory(commandName);
		}
		return null;
	}

	public ICommand getLastAppCommand(int shift) {
		ICommand command = null;
		if(getCommandManager() != null) {
			command = cmdManager.getLastCommand(shift);
		}
		return command;
	}
	
	public ICommand getLastAppCommand() {
		return getLastAppCommand(0);
	}
	
	/**
	 * Tries registry objects from the top down as the command context. An object that is not an
	 * ICommandContext fails the cast and the next lower one is tried; any other exception from the
	 * manager also moves on to the next object. If none succeeds, this object is used as context,
	 * and after that the manager is called without a context.
	 */
	public void execute_old(ICommand command) {
		if(getCommandManager() != null) {
			IRegisteredObject rObj = null;
			boolean done = false;
			int count = registryObjects.size();
			int k = count - 1;
			while(k >= 0) {
				rObj = (IRegisteredObject) registryObjects.get(k);
				try {
					ICommandContext context = (ICommandContext)rObj;
					cmdManager.execute(command, context, true);
					done = true;
					break;
				}catch(Exception e) {
				}
				k--;
			}
			if(!done) {
				try {
					cmdManager.execute(command, this, true);
					done = true;
				}catch(Exception e) {
					Debug.printStackTrace(2, e);
				}
			}
			if(!done) {
				cmdManager.execute(command, true);
			}
		}
	}
	
	/**
	 * Does nothing when there is no factory or the factory returns no command for this name.
	 */
	public void execute(String commandName) {
		ICommand command = null;
		if(cmdFactory != null) {
			command = cmdFactory.factory(commandName);
		}
		if(command == null)
			return;
		Debug.println(2, "Application.execute ( \"" + commandName + "\" ) : " + getName(command.getClass().getName()));
		execute(command);
	}
	
	public void execute(int commandId) {
		ICommand command = null;
		if(cmdFactory != null) {
			command = cmdFactory.factory(commandId);
		}
		if(command == null)
			return;
		Debug.println(2, "Application.execute ( " + commandId + " ) : " + getClassName(command));
		execute(command);
	}

	/**
	 * Runs the command with this object as context and leaves the registry untouched. Manager
	 * exceptions are logged, not rethrown.
	 */
	public void call(ICommand command) {
		if(command == null)
			return;
		if(getCommandManager() != null) {
			try {
				cmdManager.execute(command, this, true);
			}catch(Exception e) {
				Debug.printStackTrace(e);
			}
		} else {
			command.execute();
		}
	}


	/**
	 * Unlike call, this first removes and halts the top registry entry, then runs the command with
	 * this object as context.
	 */
	public void execute(ICommand command) {
		if(command == null)
			return;
		IRegisteredObject rObj = null;
		rObj = get();
		if(rObj != null) {
			removeFromRegistry(rObj);
		}
		if(getCommandManager() != null) {
			try {
				cmdManager.execute(command, this, true);
			}catch(Exception e) {
				Debug.printStackTrace(e);
			}
		} else {
			command.execute();
		}
	}

	public void call(String commandName) {
		ICommand command = null;
		if(cmdFactory != null) {
			command = cmdFactory.factory(commandName);
		}
		if(command == null)
			return;
		Debug.println(2, "Application.call ( \"" + commandName + "\" ) : " + getClassName(command));
		call(command);
	}
	
	public void call(int commandId) {
		ICommand command = null;
		if(cmdFactory != null) {
			command = cmdFactory.factory(commandId);
		}
		if(command == null)
			return;
		Debug.println(2, "Application.call ( " + commandId + " ) : " + getClassName(command));
		call(command);
	}
	
	public String getMode() {
		Debug.println(2, "Application.getMode ( ) - not supported yet");
		return "";
	}
	
	public void browseToField(String form, String field) {
		Debug.println(2, "Application.browseToField ( \"" + form + "\", \"" + field + "\" ) - not supported yet");
	}

	public boolean isCurrentField(String form, String field) {
		Debug.println(2, "Application.isCurrentField ( \"" + form + "\", \"" + field + "\" ) - not supported yet");
		return true;
	}

	public IRegisteredObject getActive() {
		return topActive;
	}
	
	public void setActive(IRegisteredObject value) {
		topActive = value;
	}
	
	/**
	 * True when the object is registered at or below topActive's position. If topActive is null or
	 * not registered, any registered object counts as active. For example, with registry [A, B, C]
	 * and topActive B, A and B are active and C is not.
	 */
	public boolean isActive(IRegisteredObject appObject) {
		if(appObject == null)
			return false;
		int ind1 = indexOf(appObject);
		if(ind1 < 0)
			return false;
		if(topActive == null)
			return true;
		int ind0 = indexOf(topActive);
		if(ind0 < 0)
			return true;
		if(ind1 <= ind0)
			return true;
		return false;
	}
	
}
