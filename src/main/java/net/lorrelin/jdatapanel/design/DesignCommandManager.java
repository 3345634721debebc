/*
 * Keeps the undo and redo history for design commands as two stacks, with the newest command at
 * the end of each list. executed holds commands that can be undone. recycled holds undone commands
 * that can be redone. undo and redo move the top command from one stack to the other, then call
 * undo or execute on it.
 */
package net.lorrelin.jdatapanel.design;

import java.util.ArrayList;

import net.lorrelin.interfaces.ICommand;

public class DesignCommandManager
{
  protected ArrayList executed = new ArrayList();
  protected ArrayList recycled = new ArrayList();
  //------------------------------------------------------
  public DesignCommandManager(){}
  //------------------------------------------------------
  public void add(ICommand aCommand)
  {
    // Records a command that has already been applied, without running it again.
    if (aCommand == null) return;
    executed.add(aCommand);
  }
  //------------------------------------------------------
  public void execute(ICommand aCommand)
  {
    if (aCommand == null) return;
    // The command is stacked before it runs, so it stays in the history even if execute throws.
    executed.add(aCommand);
    aCommand.execute();
  }
  //------------------------------------------------------
  protected ICommand moveCmd(ArrayList aSource, ArrayList aDest)
  {
    ICommand cmd = null;
    if (aSource == null || aDest == null) return cmd;
    int c = aSource.size();
    if (c == 0) return cmd;
    c--;
    cmd = (ICommand) aSource.get(c);
    aDest.add(cmd);
    aSource.remove(c);
    return cmd;
  }
  //------------------------------------------------------
  public boolean undo()
  {
    ICommand cmd = moveCmd(executed, recycled);
    if (cmd != null)
    {
      cmd.undo();
      return true;
    }
    else
      return false;
  }
  //------------------------------------------------------
  public boolean redo()
  {
    // Redo calls execute again on the same command object, so commands must be able to run more
    // than once after an undo.
    ICommand cmd = moveCmd(recycled, executed);
    if (cmd != null)
    {
      cmd.execute();
      return true;
    }
    else
      return false;
  }
  //------------------------------------------------------
  public void clearHistory()
  {
    executed.clear();
    recycled.clear();
  }
  //------------------------------------------------------
  public void clearUndoHistory()
  {
    // Empties only the redo stack; executed commands can still be undone.
    recycled.clear();
  }
  //------------------------------------------------------
}
