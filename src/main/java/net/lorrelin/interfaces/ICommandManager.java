/*
 * Declares a command manager that adds or executes commands, optionally with a context and an undo
 * flag, reads back recent commands, undoes and redoes, clears its histories and caps their depth.
 */
package net.lorrelin.interfaces;

public interface ICommandManager {
	void add(ICommand cmd, ICommandContext cntx, boolean canUndo) throws Exception;
	void add(ICommand cmd, boolean canUndo) throws Exception;
	void add(ICommand cmd) throws Exception;
	/**
	 * JDataPanel.executeCommand calls this with the panel as context and canUndo false.
	 */
	void execute(ICommand cmd, ICommandContext cntx, boolean canUndo) throws Exception;
	void execute(ICommand cmd, boolean canUndo);
	void execute(ICommand cmd);
	ICommand getLastCommand();
	ICommand getLastCommand(int shift);
	ICommand popLastCommand();
	boolean contains(ICommand cmd);
	void notify(ICommand cmd);
	boolean undo();
	boolean redo();
	void clearHistory();
	void clearUndoHistory();
	int getDepthLimit();
	void setDepthLimit(int value);
}
