package net.lorrelin.rallyengine;

import net.lorrelin.util.NameValueCollection;

/**
 * Registry of text associated with identifiers;
 * the text is returned as <i>Legend</i> text.
 * The text can be registered for a name or for a number.
 * A number is looked up by its decimal text form,
 * so a name and a number codifying the same Legend
 * must be equal as text.
 */
public class LegendRegistry {
	/**
	 * Created lazily by getInstance. setInstance can replace it, and every static method reads it
	 * through getInstance.
	 */
	protected static LegendRegistry instance = null;
	protected NameValueCollection registry = null;
	protected LegendRegistry() {
		super();
		registry = new NameValueCollection();
	}
	public static LegendRegistry getInstance() {
		if ( instance == null ) {
			instance = new LegendRegistry();
		}
		return ( instance );
	}
	public static void setInstance( LegendRegistry value ) {
		instance = value;
	}
	public static void register(String name,String value) {
		// Null names or values are ignored, so no entry ever holds null.
		if ( name == null ) { return; }
		if ( value == null ) { return; }
		getInstance().registry.put(name,value);
	}
	public static boolean contains(String name) {
		if ( name == null ) { return ( false ); }
		return ( getInstance().registry.containsKey(name) );
	}
	public static boolean contains(int index) {
		// Looks up the decimal text, so contains(7) matches a name registered as "7".
		return ( contains(String.valueOf(index)) );
	}
	public static String get(String name) {
		if ( name != null ) {
			Object obj = getInstance().registry.get(name);
			if ( obj != null ) {
				return ( (String)obj );
			}
		}
		// Unknown or null names give an empty string, never null.
		return ( "" );
	}
	public static String get(int index) {
		return ( get(String.valueOf(index)) );
	}
}
