/*
 * Keeps an undo history in two lists: executed holds recorded commands oldest first, and recycled
 * holds undone ones for redo. execute records a command and then runs it, add only records it, and
 * undo and redo move the newest entry from one list to the other before calling undo or execute on
 * it. Each command gets a context first: the one passed in, or else the AppManager singleton.
 * Recording a new command leaves the redo list as it is; only clearUndoHistory or clearHistory
 * empty it.
 */
package net.lorrelin.appmanager;

import java.util.ArrayList;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.ICommandManager;

public class CommandManager implements ICommandManager {
  /**
   * Commands in run order, newest last; undo takes from the end.
   */
  protected ArrayList executed;
  /**
   * Undone commands, the most recently undone last; redo takes from the end.
   */
  protected ArrayList recycled;
  protected int depthLimit;   // <= 0 does not limit, else limits the undo history depth
  
  public int getDepthLimit() { return depthLimit; }
  
  /**
   * Returns the newest recorded command, or null when nothing is recorded; undone commands are not
   * counted.
   */
  public ICommand getLastCommand() {
    int size = executed.size();
    ICommand command = null;
    if (size > 0)
      command = (ICommand)executed.get(size-1);
    return command;
  }
  
  public void setDepthLimit(int limit) { depthLimit = limit; }
  
  /**
   * A null command does nothing. The context is set even when isExecuted is false, in which case
   * the command is not recorded.
   */
  public void add(ICommand command, ICommandContext context, boolean isExecuted) throws Exception {
    if (command == null) return;
    if (context != null)
      command.setContext(context);
    else
      command.setContext( AppManager.getInstance() );
    if (isExecuted) {
      if (depthLimit <= 0) { // infinite depth limit
        executed.add(command);
      }
      else {      // set finite depth limit
        // The oldest entry is dropped only when the size already exceeds the limit. With a limit
        // of 3, the fourth add makes the size 4; the fifth sees 4 > 3, drops the first entry and
        // adds, so the list stays at limit+1 from then on.
        if (executed.size() > depthLimit)
          executed.remove(0);
        executed.add(command);  
      }
    }
    return;
  }
  
  public void add(ICommand command, boolean isExecuted) throws Exception { 
    add(command, null, isExecuted); 
    return;
  }
  
  public void add(ICommand command) throws Exception { 
    add(command, null, true); 
    return;
  }
  
  public void execute(ICommand command, ICommandContext context, boolean isUndoable) throws Exception { 
    executeCommand(command, context, isUndoable);
    return;
  }
  
  protected void executeCommand(ICommand command, ICommandContext context, boolean isUndoable) throws Exception {
    if (command != null) {
      // A context already on the command wins over the one passed in. The command is recorded
      // before it runs, and taken out again when its execute throws.
      if (command.getContext() == null)
        command.setContext(context);
      else
        context = command.getContext();
      add(command, context, isUndoable);
      try {
        command.execute();
      } catch (RuntimeException e) {
        // Only undoable runs were recorded, so only they are taken back out; the exception then
        // propagates unchanged.
        if (isUndoable) executed.remove(command);
        throw e;
      }
    }
  }
  
  /**
   * Exceptions from the command are passed on unchecked.
   */
  public void execute(ICommand command, boolean isUndoable) { 
    try {
      executeCommand(command, null, isUndoable);
    } catch (Exception e) {
      throw new IllegalStateException("Command failed", e);
    }
  }
  
  public void execute(ICommand command) { execute(command, true); }
  
  /**
   * Moves the last element of fromList to the end of toList and returns it. It returns null and
   * moves nothing when either list is null or fromList is empty. Because both lists keep the
   * newest entry last, repeated undos walk back through history and redos replay it in the
   * original order.
   */
  protected ICommand moveCmd(ArrayList fromList, ArrayList toList) {
    ICommand command = null;
    if ((fromList == null) || (toList == null)) return command;
    int idx = fromList.size();
    if (idx == 0) return command;
    command = (ICommand)fromList.get(idx-1);
    toList.add(command);
    fromList.remove(idx-1);
    return command;
  }
  
  public boolean undo() {
    ICommand command = moveCmd(executed, recycled);
    if (command != null) {
      // The command is moved before undo runs, so if undo throws it still sits on the redo list.
      command.undo();
      return true;
    }
    return false;
  }
  
  public boolean redo() {
    ICommand command = moveCmd(recycled, executed);
    if (command != null) {
      command.execute();
      return true;
    }
    return false;
  }
  
  public void clearHistory() {
    executed.clear();
    recycled.clear();
  }
  
  public void clearUndoHistory() { recycled.clear(); }
  
  public CommandManager() { 
    executed = new ArrayList();
    recycled = new ArrayList();
    depthLimit = 0;
  }
  
  /**
   * A depth of 0 or less keeps unlimited history, as the no-argument constructor does.
   */
  public CommandManager(int depth) { 
    executed = new ArrayList();
    recycled = new ArrayList();
    depthLimit = depth;
  }
  
}
