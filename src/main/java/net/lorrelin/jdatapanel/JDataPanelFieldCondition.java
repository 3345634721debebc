/*
 * Holds a conditional field definition: a comparison type, a value field whose data is checked, a
 * default field name, and a map from check values to field names. Property access by name tries
 * the inherited handling first and then falls back to the three local properties, whose setters
 * report each change to the model's property listener when one exists. setDefinition and
 * getDefinition read and write the same attributes plus one child node per map entry, so a
 * definition written by one can be read back by the other. The value field object is looked up by
 * name through the model and cached.
 */
package net.lorrelin.jdatapanel;

import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;

public class JDataPanelFieldCondition extends JDataPanelObject {

    /**
     * Name of 'checkValue' attribute of a conditional field node. Its value is the key under which the conditional field is stored.
     * This attribute is used in Object definition serialization only.
     */
    public static final String CHECKVALUE = "checkvalue";
    /**
     * Name of 'comparison' property. Its value selects the comparison type.
     */
    public static final String COMPARISON = "comparison";
    /**
     * Name of 'default field' property. Its value is the name of the default field.
     */
    public static final String DEFAULTFIELD = "defaultfield";
    /**
     * Name of the child node holding a conditional field.
     * This node is used in Object definition serialization only.
     */
    public static final String CONDFIELD = "condfield";
    /**
     * Name of 'value field' property. Its value is the name of the field used to get check values.
     */
    public static final String VALUEFIELD = "valuefield";
    protected String comparisonType; // type of comparison
    /**
     * Built from comparisonType by ComparisonType.factory in both setComparisonType and
     * setDefinition, so the two stay paired on either path.
     */
    protected Comparison comparison;
    protected String defaultFieldName; // default field
    protected String valueFieldName; // name of field to get check values
    /**
     * Keys are check values and values are field names; filled by setConditionalField and rebuilt
     * from child nodes in setDefinition.
     */
    protected NameValueCollection fields; // array of conditional fields/values
    /**
     * Cached field object for valueFieldName; getValueField fills it on first use while it is
     * still null.
     */
    protected JDataPanelField valueField;
    
    public String getComparisonType() {
        return comparisonType;
    }
    
    public void setComparisonType(String p) {
        comparisonType = p;
        // The listener is notified before comparison is rebuilt on the next line, so a listener
        // reading comparison still sees the object for the previous type.
        IJDataPanelPropertyListener propertyListener = (model == null ? null : model.getPropertyListener());
        if (propertyListener != null)
            propertyListener.propertySet(this, COMPARISON, comparisonType);
        comparison = ComparisonType.factory(comparisonType);
    }
    
    public String getDefaultFieldName() {
        return defaultFieldName;
    }
    
    public void setDefaultFieldName(String p) {
        defaultFieldName = p;
        IJDataPanelPropertyListener propertyListener = (model == null ? null : model.getPropertyListener());
        if (propertyListener != null)
            propertyListener.propertySet(this, DEFAULTFIELD, defaultFieldName);
    }
    
    /**
     * Maps one check value to a field name; unlike the property setters, nothing is notified here.
     */
    public void setConditionalField(String condition, String fieldName) {
        fields.put(condition, fieldName);
    }
    
    public String getValueFieldName() {
        return valueFieldName;
    }
    
    public void setValueFieldName(String p) {
        valueFieldName = p;
        // When the name is null or there is no model, the previously cached field object is kept
        // rather than cleared.
        if ((valueFieldName != null) && (model != null)) {
            valueField = model.getField(valueFieldName);
        }
        IJDataPanelPropertyListener propertyListener = (model == null ? null : model.getPropertyListener());
        if (propertyListener != null)
            propertyListener.propertySet(this, VALUEFIELD, valueFieldName);
    }
    
    public JDataPanelField getValueField() {
        // The first call made while a model exists resolves the field by name and caches it; later
        // calls return the cache, even after setDefinition changes the name.
        if ((valueField == null) && (model != null)) {
            valueField = model.getField(getValueFieldName());
        }
        return valueField;
    }
    
    public void setValueField(JDataPanelField field) {
        // The name follows any non-null field. Trace: with field A cached, passing B sets the name
        // to B's name and calls setValueFieldName, which looks it up and notifies the listener;
        // the assignment below then caches B. With nothing cached, no lookup or notification
        // happens. Passing null keeps the name and clears the cache, so the next getValueField
        // resolves it again.
        if (field != null) {
            valueFieldName = field.getName();
            if ((valueField != null) && (valueField != field)) {
                setValueFieldName(valueFieldName);
            }
        }
        valueField = field;
    }
    
    public String[] getAttributesList() {
        return ATTRIBUTESLIST;
    }
    
    public boolean containsProperty(String name) {
        if (name == null) return false;
        if (super.containsProperty(name)) return true;
        boolean answer = false;
        if (name.equals(COMPARISON)) answer = true;
        else if (name.equals(DEFAULTFIELD)) answer = true;
        else if (name.equals(VALUEFIELD)) answer = true;
        return answer;
    }
    
    public String getProperty(String name) {
        if (name == null) return null;
        // A non-null value from the base class wins; the three local properties are consulted only
        // when it returns null.
        String answer = super.getProperty(name);
        if (answer != null) return answer;
        answer = null;
        if (name.equals(COMPARISON)) answer = comparisonType;
        else if (name.equals(DEFAULTFIELD)) answer = defaultFieldName;
        else if (name.equals(VALUEFIELD)) answer = valueFieldName;
        return answer;
    }
    
    public boolean setProperty(String name, String value) {
        if (name == null) return false;
        if (super.setProperty(name, value)) return true;
        boolean answer = false;
        if (name.equals(COMPARISON)) {
            setComparisonType(value);
            answer = true;
        } else if (name.equals(DEFAULTFIELD)) {
            setDefaultFieldName(value);
            answer = true;
        } else if (name.equals(VALUEFIELD)) {
            setValueFieldName(value);
            answer = true;
        }
        return answer;
    }
    
    public void setDefinition(XMLNode node) {
        if (node == null) return;
        super.setDefinition(node);
        // Fields are assigned directly, not through the setters, so loading fires no listener
        // events and does not refresh the cached valueField.
        comparisonType = node.getStringAttribute(COMPARISON);
        comparison = ComparisonType.factory(comparisonType);
        defaultFieldName = node.getStringAttribute(DEFAULTFIELD);
        valueFieldName = node.getStringAttribute(VALUEFIELD);
        // Clearing first leaves only this node's condfield children in the map, not entries from
        // an earlier definition.
        fields.clear();
        XMLNode son;
        int size = node.size();
        for (int i = 0; i < size; i++) {
            son = node.get(i);
            // Only children whose object equals CONDFIELD count; each is keyed by its checkvalue
            // attribute, and the child's name is the field name.
            if (CONDFIELD.equals(son.getObject())) {
                setConditionalField(son.getStringAttribute(CHECKVALUE), son.getName());
            }
        }
    }
    
    public XMLNode getDefinition() {
        XMLNode node = super.getDefinition();
        node.setAttribute(COMPARISON, comparisonType);
        node.setAttribute(DEFAULTFIELD, defaultFieldName);
        node.setAttribute(VALUEFIELD, valueFieldName);
        XMLNode son;
        int size = fields.size();
        // Writes one condfield child per map entry in index order, the inverse of the loop in
        // setDefinition.
        for (int i = 0; i < size; i++) {
            son = node.child(CONDFIELD);
            son.setName(fields.getStringValue(i));
            son.setAttribute(CHECKVALUE, fields.getKey(i));
        }
        return node;
    }
    
    public JDataPanelFieldCondition() {
        super();
        type = 17;
        // Created here so setConditionalField and setDefinition always have a map to work on.
        fields = new NameValueCollection();
    }
}
