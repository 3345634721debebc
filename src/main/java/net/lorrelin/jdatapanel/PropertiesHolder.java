/*
 * Base for objects whose settings are string key/value pairs. Subclasses override
 * getAttributesList, getProperty and setProperty, and the bulk methods here walk that list to read
 * all values, test a key, load from an XML node, or save to one. On this class the list is empty
 * and get and set do nothing.
 */
package net.lorrelin.jdatapanel;

public class PropertiesHolder
{

  public static final String[] ATTRIBUTESLIST = new String[] {};

  public String[] getAttributesList() { return ATTRIBUTESLIST; }

  public net.lorrelin.util.NameValueCollection getAttributes()
  {
    net.lorrelin.util.NameValueCollection attributes = new net.lorrelin.util.NameValueCollection();
    String[] a = getAttributesList();
    int i;
    for (i = 0; i < a.length; i++)
      attributes.put(a[i], getProperty(a[i]));
    return attributes;
  }

  /**
   * Matches the key exactly, with case, against the list; a null key gives false.
   */
  public boolean containsProperty(String key) {
    if (key == null) return false;
    String[] a = getAttributesList();
    int i; for (i = 0; i < a.length; i++)
      if (key.equals(a[i])) return true;
    return false;
  }

  public String getProperty(String key) { return null; }

  public boolean setProperty(String key, String value) { return false; }

  /**
   * Calls setProperty in list order, so a setter that relies on an earlier key must come after
   * that key in the list. Each key receives whatever getStringAttribute returns for it, including
   * for attributes the node lacks.
   */
  public void setDefinition(net.lorrelin.util.xml.XMLNode definition) {
    if (definition == null) return;
    String[] a = getAttributesList();
    int i; for (i = 0; i < a.length; i++)
      setProperty(a[i], definition.getStringAttribute(a[i]));
  }

  public net.lorrelin.util.xml.XMLNode getDefinition() {
    net.lorrelin.util.xml.XMLNode definition = new net.lorrelin.util.xml.XMLNode();
    String[] a = getAttributesList();
    int i; for (i = 0; i < a.length; i++)
      definition.setAttribute(a[i], getProperty(a[i]));
    return definition;
  }

}
