/*
 * Keeps an undo and redo history of commands in two lists, with the newest entry at the end of
 * each. executed is the undo stack and recycled is the redo stack. execute gives a command a
 * context, stores it first when it is undoable, and then runs it. If the run throws a
 * RuntimeException, the command is taken back out of the history. undo moves the newest executed
 * command to recycled and calls its undo, and redo moves it back and calls execute. depthLimit
 * caps executed by dropping the oldest entry. Executing a new command leaves recycled as it is;
 * only clearUndoHistory or clearHistory empties it.
 */
package net.lorrelin.appmanager;

import java.util.ArrayList;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.ICommandManager;

//=============================================================
public class CommandManager
      implements ICommandManager {

//=============================================================
//Fields
//=============================================================
  protected ArrayList executed = new ArrayList();
  /**
   * Commands taken off executed by undo, newest last, waiting for redo.
   */
  protected ArrayList recycled = new ArrayList();
  /**
   * Maximum size of executed that store keeps; zero or a negative value means no limit.
   */
  protected int depthLimit;

//=============================================================
//constructors
//=============================================================
  public CommandManager() {
    depthLimit = 0;
  }

  public CommandManager(int limit) {
    depthLimit = limit;
  }

//=============================================================
//support methods
//=============================================================

  //-------------------------------------------------------------
  public int getDepthLimit() {
    return depthLimit;
  }

  //-------------------------------------------------------------
  public void setDepthLimit(int value) {
    depthLimit = value;
  }

  //-------------------------------------------------------------
  public ICommand getLastCommand(int shift) {
    ICommand returnCommand = null;
    // With 5 executed commands, shift 0 gives index 4 (the newest) and shift 4 gives index 0.
    // Shift 5 gives -1, and a negative shift fails the check, so both return null.
    int index = executed.size() - shift - 1;
    if ( (shift >= 0) && (index >= 0)) {
      returnCommand = (ICommand) executed.get(index);
    }
    return returnCommand;
  }

  //-------------------------------------------------------------
  public ICommand getLastCommand() {
    return this.getLastCommand(0);
  }

  //-------------------------------------------------------------
  public ICommand popLastCommand() {
    ICommand returnCommand = null;
    int max = executed.size();
    if (max > 0) { //there is at least little something to remove and return
      returnCommand = (ICommand) executed.get(max - 1);
      executed.remove(max - 1);
    }
    return returnCommand;
  }

  //-------------------------------------------------------------
  public ArrayList getExecuted() {
    // Returns the live list, so changes made through it change the undo history itself.
    return executed;
  }

  //-------------------------------------------------------------
  protected void store(ICommand cmd) {
    // With limit 3 and 3 stored entries, index 0 (the oldest) is removed before the add, and the
    // size stays 3. Only one entry is dropped per call, so lowering the limit later does not
    // shrink a longer list.
    if (depthLimit <= 0) {
      executed.add(cmd);
    } else {
      int count = executed.size();
      if (count >= depthLimit) {
        executed.remove(0);
      }
      executed.add(cmd);
    } //if
  }

  //-------------------------------------------------------------
  public void add(ICommand cmd, ICommandContext cntx, boolean canUndo)
      throws Exception {
    // A null command is ignored. The context is replaced only when one is given, and nothing is
    // run here; canUndo only decides whether the command enters the history.
    if (cmd == null) {
      return;
    }
    if (cntx != null) {
      cmd.setContext(cntx);
    }
    if (canUndo) {
      store(cmd);
    }
  }

  //-------------------------------------------------------------
  public void add(ICommand cmd, boolean canUndo)
      throws Exception {
    add(cmd, null, canUndo);
  }

  //-------------------------------------------------------------
  public void add(ICommand cmd) throws Exception {
    add(cmd, null, true);
  }

  //-------------------------------------------------------------
  public void execute(ICommand cmd, ICommandContext cntx, boolean canUndo)
      throws Exception {
    executeCommand(cmd, cntx, canUndo);
  }

  //-------------------------------------------------------------
  protected void executeCommand(ICommand cmd, ICommandContext cntx, boolean canUndo)
      throws Exception {
    if (cmd != null) {
      // a command's own context takes precedence over the one passed in
      if (cmd.getContext() == null) {
        cmd.setContext(cntx);
      } else {
        cntx = cmd.getContext();
      }
      // The command is stored before it runs, and taken out again when its execute throws.
      add(cmd, cntx, canUndo);
      try {
        cmd.execute();
      } catch (RuntimeException e) {
        // The removal runs only when canUndo is true, because only then was the command stored. An
        // older entry already dropped by the depth limit during store is not restored.
        if (canUndo) executed.remove(cmd);
        throw e;
      }
    }
  }

  //-------------------------------------------------------------
  public void execute(ICommand cmd, boolean canUndo) {
    // Every exception, RuntimeExceptions included, is rethrown wrapped in an
    // IllegalStateException. Callers of this overload therefore never see the original type
    // directly.
    try {
      executeCommand(cmd, null, canUndo);
    } catch (Exception e) {
      throw new IllegalStateException("Command failed", e);
    }
  }

  //-------------------------------------------------------------
  public void execute(ICommand cmd) {
    execute(cmd, true);
  }

  //-------------------------------------------------------------
  public boolean contains(ICommand cmd) {
    if (executed == null) {
      return false;
    }
    return executed.contains(cmd);
  }

  //-------------------------------------------------------------
  public void notify(ICommand cmd) {
    // Stores the command whatever its undo setting, subject to the depth limit. The command's
    // execute is not called here, only notifyCmd.
    cmd.notifyCmd();
    store(cmd);
  }

  //-------------------------------------------------------------
  protected ICommand moveCmd(ArrayList source, ArrayList target) {
    // Pops the last element of source and appends it to target, so the two lists act as paired
    // stacks. It returns null when either list is null or source is empty.
    ICommand cmd = null;
    if ( (source == null) || (target == null)) {
      return cmd;
    }
    int count = source.size();
    if (count == 0) {
      return cmd;
    }
    count--;
    cmd = (ICommand) source.get(count);
    target.add(cmd);
    source.remove(count);
    return cmd;
  }

  //-------------------------------------------------------------
  public boolean undo() {
    // The command is moved to recycled before its undo runs, so it sits in the redo list even if
    // undo throws.
    ICommand cmd = moveCmd(executed, recycled);
    if (cmd != null) {
      cmd.undo();
      return true;
    }
    return false; // nothing to undo is not treated as an exceptional situation
  }

  //-------------------------------------------------------------
  public boolean redo() {
    // Calls execute directly rather than through executeCommand, so the context is not reapplied
    // and a throwing command stays in executed.
    ICommand cmd = moveCmd(recycled, executed);
    if (cmd != null) {
      cmd.execute();
      return true;
    }
    return false;
  }

  //-------------------------------------------------------------
  public void clearHistory() {
    // Empties both undo and redo history; the depth limit is kept.
    executed.clear();
    recycled.clear();
  }

  //-------------------------------------------------------------
  public void clearUndoHistory() {
    recycled.clear();
  }

}
