package net.lorrelin.interfaces;

/**
 * Registers commands by name and hands them out by numeric code or name.
 */
public interface ICommandFactory {
	void register(String name, ICommand cmd);
	ICommand factory(int code);
	ICommand factory(String name);
}
