package net.lorrelin.util;

import java.util.Enumeration;
import java.util.Hashtable;

import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * <p/>
 * Configuration is a <b>Singleton</b> class. Use Configuration.getInstance() to get a Configuration reference.
 * </p>
 */
public class Configuration {

    protected static Configuration instance = null;

    protected String path;
    protected XMLNode root;

    /**
     * path is used only by the call that creates the instance. Later calls return that instance
     * whatever path they pass.
     */
    public static Configuration getInstance(String path) {
        if (instance == null) {
            instance = new Configuration(path);
        }
        return instance;    
    }

    /**
     * Replaces the instance by one loaded from path.
     */
    public static Configuration getNewInstance(String path) {
        instance = new Configuration(path);
        return instance;
    }

    public static Configuration getInstance() {
    // If loading the default file throws, this falls back to an empty in-memory configuration with
    // path "".
    try {    
        if (instance == null) {
            instance = new Configuration("DefaultConfiguration.xml");
        }
      } catch (Exception ex) {}
      if (instance == null)  
        instance = new Configuration();
        return instance;
    }

    public String toString() {
        return new StringBuffer("Configuration ( ").append(path).append(" )").toString();
    }

    /**
     * return the settings contained in category as a simple hashtable
     */
    public Hashtable getCategory(String category) {
        // Only children with a non-empty object name are included. When names repeat, the later
        // child's value wins.
        Hashtable ret = new Hashtable();
        XMLNode c = root.findSubObject(category);
        if (c != null) {
            int size = c.size();
            for (int i = 0; i < size; i++) {
                XMLNode n = c.get(i);
                String object = n.getObject();
                if (object != null && object.length() > 0) {
                    ret.put(object, n.getNodeValue());
                }
            }
        }
        return ret;
    }

    /**
     * return the settings category node contained in category
     *
     * @return XMLNode
     */
    public XMLNode getCategoryNode(String category) {
        // Always returns a node named after category, which stays empty when the category is
        // missing.
        XMLNode ret = new XMLNode(category);
        XMLNode c = root.findSubObject(category);
        if (c != null)
            c.copy(ret);
        return ret;
    }

    /**
     * return configuration property. If the property is missing or empty,
     * value is stored, saved and returned.
     */
    public String get(String property, String value) {
        if (property == null || property.length() == 0)
            return value;
        XMLNode n = root.findSubObject(property);
        String ret = "";
        if (n != null) ret = n.getNodeValue();
        // A stored empty value counts as missing. The default (null becomes "") is written back
        // and the file saved. Save failures are ignored, so the default is still returned.
        if (ret == null || ret.length() == 0) {
            if (value == null) value = "";
            if (n == null) n = root.child(property);
            n.setNodeValue(value);
            try {
                FileService.saveFile(path, root.getXML());
            } catch (Exception ex) {
            }
            return value;
        }
        return ret;
    }

    /**
     * return configuration property
     *
     * @return String
     */
    public String get(String property) {
        return get(property, "");
    }

    public int getInt(String property) {
        // A missing value defaults to "0" and is stored. A non-numeric stored value throws
        // NumberFormatException.
        return Integer.parseInt(get(property, "0"));
    }
    
    // Walks the node tree along the delimiter-separated names; empty if the path is not found
    public String getPath(String property, String delimiter) {
        // delimiter is a regular expression, so "." must be escaped. "a.b" split on "." yields no
        // names and returns "".
        String[] paths = property.split(delimiter);
        String ret = ""; 
        int length = paths.length;
        XMLNode n = root;
        for (int i = 0; i < length; i++) {
            n = n.findSubObject(paths[i]);
            if (n == null) break;
        }
        if (n != null && n != root)
            ret = n.getNodeValue();
        return ret;
    }

    /**
     * set configuration property
     */
    public void set(String property, String value) {
        XMLNode n = root.findSubObject(property);
        if (n == null) n = root.child(property);
        if (value == null) value = "";
        n.setNodeValue(value);
        // Unlike get, save failures are not caught here.
        if (path != null) {
            root.setIndentAttributes(false);
            FileService.saveFile(path, root.getXML());
        }
    }

    /**
     * set configuration property
     */
    public void set(String property, long value) {
        set(property, Long.toString(value));
    }

    /**
     * set configuration property
     */
    public void set(String property, double value) {
        set(property, Double.toString(value));
    }

    /**
     * set configuration property
     */
    public void set(String property, Object value) {
        set(property, value.toString());
    }

    /**
     * Copies the JavaSystemProperties category into the system properties
     */
    public void setSystemProperties() {
        Hashtable cat = getCategory("JavaSystemProperties");
        Enumeration en = cat.keys();
        while (en.hasMoreElements()) {
            String prop = (String) en.nextElement();
            // Overwrites any existing system property of the same name.
            System.setProperty(prop, (String) cat.get(prop));
        }
    }

    protected Configuration() {
        path = "";
        root = new XMLNode();
        root.setObject("Configuration");
    }


    /**
     * Loads the configuration from the XML file at path
     */
    protected Configuration(String path) {
        this.path = path;
        root = new XMLNode();
        String xml = FileService.loadFile(path);
        if (xml != null && xml.length() > 0) {
            XMLReader xr = new XMLReader();
            xr.setSource(xml);
            root.load(xr);
        }
        if (this.path == null) this.path = "";
        // Set after loading, so the root is always named "Configuration" whatever the file holds.
        // A missing or empty file leaves an empty tree.
        root.setObject("Configuration");
    }
}
