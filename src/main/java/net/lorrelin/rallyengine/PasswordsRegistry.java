package net.lorrelin.rallyengine;

import java.util.Hashtable;

/**
 * The utility class to allow registration and checking of passwords
 * using their names.
 */
public class PasswordsRegistry {

	/** The default class instance that holds the password and its methods. */
	private static PasswordsRegistry instance = null;
	
	/** The passwords collection. */
	private Hashtable registry = null;

	/**
	 * Makes this class' constructor private: supporting the instance-based pattern .
	 */
	private PasswordsRegistry() {
		registry = new Hashtable();
	}

	/**
	 * Returns the default class instance.
	 */
	public static PasswordsRegistry getInstance() {
		if (instance == null) {
			instance = new PasswordsRegistry();
		}
		return instance;
	}
	
	/**
	 * Adds the new password name/value.
	 * @param name The password name
	 * @param value The password value
	 */
	public static void registerPassword(String name, String value) {
		if (name == null || value == null)
			return;
		
		getInstance().registry.put(name, value);
	}

	/**
	 * Verifies the password value against the passwords in the registry.
	 * @param name The password name
	 * @param value The password value to match
	 */
	public static boolean verifyPassword(String name, Object value) {
		if (name == null || value == null) {
			return false;
		}

		if (! getInstance().registry.containsKey(name)) {
			return false;
		}
		
		if (value instanceof String) {
			String strValue = (String)value;
			// Verify for a String value
			return strValue.equals((String)getInstance().registry.get(name));
		} else {
			// Verify for a value type other than String .
			return value.equals(getInstance().registry.get(name));
		}
	}
}
