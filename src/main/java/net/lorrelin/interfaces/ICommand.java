/*
 * Declares a command that executes, undoes, notifies and carries a replaceable context.
 */
package net.lorrelin.interfaces;

public interface ICommand {
	void execute();
	void undo();
	void notifyCmd();
	ICommandContext getContext();
	void setContext(ICommandContext context) throws Exception;
}
