package net.lorrelin.rallyengine;

import java.util.ArrayList;

import net.lorrelin.interfaces.IMessageRegistry;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.FileService;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * A centralized utilities class: support for the collection of
 * centralized messages.
 */
public class MessageRegistry implements IMessageRegistry {

	/** The default class instance that holds the message registry and its methods. */
	protected static MessageRegistry instance = null;

	/** The messages collection. */
	protected NameValueCollection registry = null;
	protected boolean loaded = false;

	/** The left edge of the resource frame. */
	protected String baseX = null;
	/** The right edge of the resource frame. */
	protected String baseXE = null;

	/** The top edge of the resource frame. */
	protected String baseY = null;
	/** The bottom edge of the resource frame. */
	protected String baseYE = null;
	
	protected String defaultColumnWidth = "7";
	protected String defaultRowHeight = "16";
	protected String defaultFontSize = "11";
	protected String defaultFont = "Courier New";
	protected int columnWidth = 7;
	protected int rowHeight = 16;
	

	/**
	 * The protected constructor.
	 */
	protected MessageRegistry() {
		registry = new NameValueCollection();
	}

	/**
	 * Returns the default class instance.
	 */
	public static MessageRegistry getInstance() {
		if (instance == null) {
			instance = new MessageRegistry();
		}
		return instance;
	}
	
	/**
	 * Sets the default class instance.
	 */
	public static void setInstance(MessageRegistry value) {
		instance = value;
	}
	
	/**
	 * Loads the MessageRegistry stored in the XML document.
	 */
	public void loadMessages() {
		loaded = true;
		// Load the Messages XML file.
		Configuration config = Configuration.getInstance();
		String path = config.get("Messages.HomePath");
		
		FileService.fileEncoding = "ISO-8859-1";
		XMLReader reader = new XMLReader(path);
		XMLNode rootNode = new XMLNode();
		rootNode.load(reader);

		XMLNode general, messages[];
		
		general = rootNode.findSubObject("GeneralProperies");
		if (general != null) {
			// Set values of:
			//    		baseX, columnWidth, baseY, rowHeight.
			String defaultColumnStart = general.getStringAttribute("legendDefaultStartColumn");
			String defaultColumnFinish = general.getStringAttribute("legendDefaultEndColumn");
			String defaultRowStart = general.getStringAttribute("legendDefaultStartLine");
			String defaultRowFinish = general.getStringAttribute("legendDefaultEndLine");
			if (general.getStringAttribute("defaultColumnWidth").length() > 0) {
				defaultColumnWidth = general.getStringAttribute("defaultColumnWidth");
				columnWidth = Integer.parseInt(defaultColumnWidth);
			}
			if (general.getStringAttribute("defaultRowHeight").length() > 0) {
				defaultRowHeight = general.getStringAttribute("defaultRowHeight");
				rowHeight = Integer.parseInt(defaultRowHeight);
			}
			
			// Assign the base pixel values of the legend frame.
			baseX = String.valueOf(Integer.parseInt(defaultColumnStart) * columnWidth);
			baseXE = String.valueOf(Integer.parseInt(defaultColumnFinish) * columnWidth);
			baseY = String.valueOf(Integer.parseInt(defaultRowStart) * rowHeight);
			baseYE = String.valueOf(Integer.parseInt(defaultRowFinish) * rowHeight);
		}

		XMLNode current = null;
		messages = rootNode.getSubObjects("Message");
		MessageRegistryItem item = null;
		for (int i = 0; i < messages.length; i ++) {
			current = messages[i];
			
			// Check if the legend item:
			item = new MessageRegistryItem();
			if (messages[i].getStringAttribute("type").equalsIgnoreCase("legend")) {
				item.x = baseX;
				item.xe = baseXE;
				item.y = baseY;
				item.ye = baseYE;
				item.defaultColumnWidth = defaultColumnWidth;
				item.defaultRowHeight = defaultRowHeight;
			} else {
				item.x = "0";
				item.xe = "0";
				item.y = "0";
				item.ye = "0";
				item.defaultColumnWidth = defaultColumnWidth;
				item.defaultRowHeight = defaultRowHeight;
			}
			// Load the item: 
			item.load(current);
			register(item);
		}
		
		// Done.
	}

	/**
	 * Returns the comma-separated list of the messages.
	 */
	public String getMessageList() {
		
		if (!loaded) {
			loadMessages();
		}
		
		ArrayList keys = registry.getKeys();
		String key = "";
		String result = "";
		MessageRegistryItem item = null;
		for (int i = 0; i < keys.size(); i++) {
			key = (String)keys.get(i);
			item = (MessageRegistryItem)registry.get(key);
			if (result.length() > 0) {
				result += ",";
			}
			result += item.getDataForList();
		}
		
		return result;
	}

	
	/**
	 * Adds the new message name/value.
	 * @param name The message name
	 * @param value The message text
	 */
	public void register(String name, String value) {
		registry.set(name, new MessageRegistryItem(name, value));
	}

	/**
	 * Adds the new message name/value. Static call. Uses the default
	 * class instance to register and store the message.
	 * @param name The message name
	 * @param value The message text
	 */
	public static void register(String name, String type, String x, String y, String width, String height, String value) {
		
		// Check if everything is supplied.
		if (name == null || name.trim().length() <= 0 ||
				type == null || type.trim().length() <= 0 ||
					value == null || value.trim().length() <= 0	)
			return;	// Not enough data. Do not save the item.

		// Instantiate and register the item.
		MessageRegistryItem item = new MessageRegistryItem(name, type, x, y, width, height, value);
		getInstance().registry.set(name, item);
	}

	/**
	 * Adds the new message name/value from the MessageRegistryItem.
	 * @param item The item whose fields are to be written.
	 */
	public static void register(MessageRegistryItem item) {
		getInstance().registry.set(item.index, item);
	}

	/**
	 * Verifies if the registry contains the message.
	 * @param name The message name
	 */
	public static boolean contains(String name) {
		if (name == null)
			return false;

		return getInstance().registry.containsKey(name);
	}

	/**
	 * Verifies if the registry contains the message.
	 * @param index The message index
	 */
	public static boolean contains(int index) {
		String indexStr;
		
		try {
			indexStr = String.valueOf(index);
			return contains(indexStr);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the message item for the specified name.
	 */
	public static MessageRegistryItem get(String name) {
		Object obj;
		
		if (name != null) {
			obj = getInstance().registry.get(name);
			if (obj != null) {
				return (MessageRegistryItem)obj;
			}
		}
		return null;
	}
	
	/**
	 * Returns the message item for the supplied index key.
	 */
	public static MessageRegistryItem get(int index) {
		String name;
		
		try {
			name = String.valueOf(index);
			return get(name);
		} catch (Exception e) {
			return null;
		}
	}

	// +++ Exporters
	/** Gets the message stored in the supplied index as an XML structure.
	 * @param index The Message key
	 * @return The values of the message stored in the XML structure.
	 */
	public static String getXML(int index) {
		// Load the messages from the configured XML file, if they have not
		// been loaded yet.
		if (!getInstance().loaded) {
			getInstance().loadMessages();
		}
		
		// Get the message index or value
		MessageRegistryItem item = get(index);
		if (item != null) {
			return item.getXml();
		}
		
		return null;
	}

	/** Gets the message stored in the supplied key as an XML structure.
	 * @param name The Message key
	 * @return The values of the message stored in the XML structure.
	 */
	public static String getXML(String name) {
		// Load the messages from the configured XML file, if they have not
		// been loaded yet.
		if (!getInstance().loaded) {
			getInstance().loadMessages();
		}
		
		// Get the message index or value
		MessageRegistryItem item = get(name);
		if (item != null) {
			return item.getXml();
		}
		
		return null;
	}
	// ---
	
	/**
	 * Returns the message for the specified name.
	 */
	public static String getMessage(String name) {
		// Load the messages from the configured XML file, if they have not
		// been loaded yet.
		if (!getInstance().loaded) {
			getInstance().loadMessages();
		}

		MessageRegistryItem item = get(name);
		if (item != null) {
			return item.getMessage();
		}
		
		return null;
	}

}
