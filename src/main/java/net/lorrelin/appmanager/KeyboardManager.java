/*
 * Turns key presses on a data panel into panel commands and runs them at once. Each recognised key
 * creates a new command bound to the panel. The command runs through the panel's command manager
 * with canUndo false, or directly when the panel has no manager, and is then returned.
 * Unrecognised keys, a null panel and Enter give null. The frame and sheet overloads return null
 * for every event.
 */
package net.lorrelin.appmanager;

import java.awt.event.KeyEvent;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandManager;
import net.lorrelin.interfaces.IKeyboardManager;
import net.lorrelin.jdatapanel.commands.JDPCommandAddInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandDeleteInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandInsertInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandLastInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandNextInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandNextObject;
import net.lorrelin.jdatapanel.commands.JDPCommandNextPage;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevObject;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevPage;
import net.lorrelin.jdatapanel.commands.JDPCommandQuery;
import net.lorrelin.jdatapanel.commands.JDPCommandUpdate;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.mdi.MDIInternalSheet;

public class KeyboardManager implements IKeyboardManager {

  /**
   * Only D and S require Ctrl, and only Tab and Insert look at Shift; the remaining keys act the
   * same with any modifiers.
   */
  public ICommand keyPressed(KeyEvent e, JDataPanel context) {
    // to manage accelerating keys
    ICommand command = null;
    if (context == null) {
      return command;
    }
    int keyCode = e.getKeyCode();
    switch (keyCode) {
      // D without Ctrl matches the case but leaves command null, so nothing runs.
      case KeyEvent.VK_D:
        if (e.isControlDown()) {
          command = new JDPCommandDeleteInstance(context);
        }
        break;
      case KeyEvent.VK_S:
        if (e.isControlDown()) {
          command = new JDPCommandUpdate(context);
        }
        break;
      // Shift+Tab moves to the previous object and plain Tab to the next.
      case KeyEvent.VK_TAB:
        if (e.isShiftDown()) {
          command = new JDPCommandPrevObject(context);
        } else {
          command = new JDPCommandNextObject(context);
        }
        break;
      case KeyEvent.VK_ENTER:
        // Enter produces no command. Panel listeners get an "Enter" notification and the method
        // returns null.
        context.notifyJDPListeners(null, "Enter");
        break;
      case KeyEvent.VK_HOME:
        command = new JDPCommandFirstInstance(context);
        break;
      case KeyEvent.VK_END:
        command = new JDPCommandLastInstance(context);
        break;
      case KeyEvent.VK_PAGE_DOWN:
        command = new JDPCommandNextPage(context);
        break;
      case KeyEvent.VK_PAGE_UP:
        command = new JDPCommandPrevPage(context);
        break;
      case KeyEvent.VK_UP:
        command = new JDPCommandPrevInstance(context);
        break;
      case KeyEvent.VK_DOWN:
        command = new JDPCommandNextInstance(context);
        break;
      // Shift+Insert creates an add-instance command and plain Insert an insert-instance command.
      case KeyEvent.VK_INSERT:
        if (e.isShiftDown()) {
          command = new JDPCommandAddInstance(context);
        } else {
          command = new JDPCommandInsertInstance(context);
        }
        break;
      // F12 builds the same previous-object command as Shift+Tab.
      case KeyEvent.VK_F12:
        command = new JDPCommandPrevObject(context);
        break;
      case KeyEvent.VK_F10:
        command = new JDPCommandQuery(context);
        break;
    } //switch
    // canUndo is false, so keyboard commands are not stored in the undo history. When the manager
    // is a CommandManager, a failing command comes back wrapped in IllegalStateException. Without
    // a manager, the command's own exceptions propagate unchanged.
    if (command != null) {
      ICommandManager commandManager = context.getCommandManager();
      if (commandManager != null) {
        commandManager.execute(command, false);
      } else {
        command.execute();
      }
    }
    return command;
  }

  /**
   * Returns null for every event, with or without a frame.
   */
  public ICommand keyPressed(KeyEvent e, MDIFrame context) {
    ICommand command = null;
    if (context == null) {
      return command;
    }
    return command;
  }

  /**
   * Returns null for every event, with or without a sheet.
   */
  public ICommand keyPressed(KeyEvent e, MDIInternalSheet context) {
    ICommand command = null;
    if (context == null) {
      return command;
    }
    return command;
  }

  /**
   * Reads the modifiers and key code, but discards the results; the call has no effect.
   */
  public void keyPressed(KeyEvent e) {
    e.isAltDown();
    e.isControlDown();
    e.isShiftDown();
    e.getKeyCode();
  }

} //KeyboardManager
