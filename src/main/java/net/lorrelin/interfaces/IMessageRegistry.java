/*
 * Loads messages, registers named values and returns the message list as text.
 */
package net.lorrelin.interfaces;

public interface IMessageRegistry {
	void loadMessages();
	String getMessageList();
	void register(String name, String value);
}
