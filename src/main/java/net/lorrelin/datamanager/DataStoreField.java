/*
 * Describes one field of a data store (its name, type, sizes, flags and source details) as a
 * mutable record with public fields. getXmlDefinition writes the persisted fields as attributes of
 * a "field" node, and setXmlDefinition reads the same attributes back by the same constants, so
 * the two methods must be changed together. toString renders that node as XML text. dataClass,
 * conditionOperation and defaultValue are not part of the XML, so they do not survive a round trip
 * through it.
 */
package net.lorrelin.datamanager;

import net.lorrelin.util.xml.XMLNode;

public class DataStoreField {
	/**
	 * FIELD is the element name; the rest are attribute names that both the writer and the reader
	 * use, so renaming one changes the stored format.
	 */
	public static final String FIELD = "field";
	public static final String AUTOINCREMENT = "autoIncrement";
	public static final String AUTOINCREMENTSEED = "autoIncrementSeed";
	public static final String AUTOINCREMENTSTEP = "autoIncrementStep";
	public static final String COMMENT = "comment";
	public static final String DATATYPE = "dataType";
	public static final String DISTINCT = "distinct";
	public static final String EXPRESSION = "expression";
	public static final String KEY = "key";
	public static final String LABEL = "label";
	public static final String NAME = "name";
	public static final String NULLABLE = "nullable";
	public static final String OFFSET = "offset";
	public static final String ORDINAL = "ordinal";
	public static final String READONLY = "readOnly";
	public static final String SCALE = "scale";
	public static final String SEARCHABLE = "searchable";
	public static final String SIZE = "size";
	public static final String SOURCEALIAS = "sourceAlias";
	public static final String SOURCECATALOG = "sourceCatalog";
	public static final String SOURCEDATATYPE = "sourceDataType";
	public static final String SOURCEEXPRESSION = "sourceExpression";
	public static final String SOURCEFIELDNAME = "sourceFieldName";
	public static final String SOURCELOCATION = "sourceLocation";
	public static final String SOURCENAME = "sourceName";
	public static final String SOURCEOWNER = "sourceOwner";
	public static final String UNIQUE = "unique";
	public static final String UPDATEABLE = "updateable";

	/**
	 * Held only in memory: neither getXmlDefinition nor setXmlDefinition touches it.
	 */
	public Class dataClass;
	public boolean autoIncrement;
	public int autoIncrementSeed;
	public int autoIncrementStep;
	public String comment;
	public String dataType;
	public boolean distinct;
	public String expression = null;
	public String label;
	public boolean key;
	public String name = null;
	public boolean nullable;
	public int offset;
	public int ordinal;
	public boolean readOnly;
	public int scale;
	public boolean searchable;
	public int size;
	public String sourceAlias;
	public String sourceCatalog;
	public String sourceDataType;
	public String sourceExpression = null;
	public String sourceFieldName;
	public String sourceLocation;
	public String sourceName;
	public String sourceOwner;
	
	/**
	 * Starts as "=" and, like defaultValue, is not part of the XML definition.
	 */
	public String conditionOperation = "=";
	public Object defaultValue;
	public boolean unique;
	public boolean updateable;
	
	public DataStoreField() {
	}
	public DataStoreField(String fieldName) {
		this.name = fieldName;
	}
	/**
	 * This is an overload, not an override of equals(Object), so lists such as ArrayList.indexOf
	 * still compare fields by reference. Names are compared ignoring case, and a null on either
	 * side gives false, so two unnamed fields never match.
	 */
	public boolean equals(String fieldName) {
		if (fieldName == null || name == null) return false;
		return fieldName.equalsIgnoreCase(name);
	}
	/**
	 * Builds a new node on each call, with one attribute per persisted field in the same order
	 * that setXmlDefinition reads them.
	 */
	public XMLNode getXmlDefinition() {
		XMLNode result = new XMLNode(FIELD);
		result.setAttribute(AUTOINCREMENT, autoIncrement);
		result.setAttribute(AUTOINCREMENTSEED, autoIncrementSeed);
		result.setAttribute(AUTOINCREMENTSTEP, autoIncrementStep);
		result.setAttribute(COMMENT, comment);
		result.setAttribute(DATATYPE, dataType);
		result.setAttribute(DISTINCT, distinct);
		result.setAttribute(EXPRESSION, expression);
		result.setAttribute(KEY, key);
		result.setAttribute(LABEL, label);
		result.setAttribute(NAME, name);
		result.setAttribute(NULLABLE, nullable);
		result.setAttribute(OFFSET, offset);
		result.setAttribute(ORDINAL, ordinal);
		result.setAttribute(READONLY, readOnly);
		result.setAttribute(SCALE, scale);
		result.setAttribute(SEARCHABLE, searchable);
		result.setAttribute(SIZE, size);
		result.setAttribute(SOURCEALIAS, sourceAlias);
		result.setAttribute(SOURCECATALOG, sourceCatalog);
		result.setAttribute(SOURCEDATATYPE, sourceDataType);
		result.setAttribute(SOURCEEXPRESSION, sourceExpression);
		result.setAttribute(SOURCEFIELDNAME, sourceFieldName);
		result.setAttribute(SOURCELOCATION, sourceLocation);
		result.setAttribute(SOURCENAME, sourceName);
		result.setAttribute(SOURCEOWNER, sourceOwner);
		result.setAttribute(UNIQUE, unique);
		result.setAttribute(UPDATEABLE, updateable);
		return result;
	}
	/**
	 * A null node leaves the field unchanged. Otherwise every persisted field is overwritten, name
	 * included, so an attribute absent from the node still replaces the current value with
	 * whatever the accessor yields for it.
	 */
	public void setXmlDefinition(XMLNode node) {
		if (node == null) return;
		autoIncrement = node.getBooleanAttribute(AUTOINCREMENT);
		autoIncrementSeed = node.getIntAttribute(AUTOINCREMENTSEED);
		autoIncrementStep = node.getIntAttribute(AUTOINCREMENTSTEP);
		comment = node.getStringAttribute(COMMENT);
		dataType = node.getStringAttribute(DATATYPE);
		distinct = node.getBooleanAttribute(DISTINCT);
		expression = node.getStringAttribute(EXPRESSION);
		key = node.getBooleanAttribute(KEY);
		label = node.getStringAttribute(LABEL);
		name = node.getStringAttribute(NAME);
		nullable = node.getBooleanAttribute(NULLABLE);
		offset = node.getIntAttribute(OFFSET);
		ordinal = node.getIntAttribute(ORDINAL);
		readOnly = node.getBooleanAttribute(READONLY);
		scale = node.getIntAttribute(SCALE);
		searchable = node.getBooleanAttribute(SEARCHABLE);
		size = node.getIntAttribute(SIZE);
		sourceAlias = node.getStringAttribute(SOURCEALIAS);
		sourceCatalog = node.getStringAttribute(SOURCECATALOG);
		sourceDataType = node.getStringAttribute(SOURCEDATATYPE);
		sourceExpression = node.getStringAttribute(SOURCEEXPRESSION);
		sourceFieldName = node.getStringAttribute(SOURCEFIELDNAME);
		sourceLocation = node.getStringAttribute(SOURCELOCATION);
		sourceName = node.getStringAttribute(SOURCENAME);
		sourceOwner = node.getStringAttribute(SOURCEOWNER);
		unique = node.getBooleanAttribute(UNIQUE);
		updateable = node.getBooleanAttribute(UPDATEABLE);
	}
	/**
	 * Renders the node from getXmlDefinition with attribute indentation switched off.
	 */
	public String toString() {
		XMLNode node = getXmlDefinition();
		node.setIndentAttributes(false);
		return node.getXML(); 
	} 
}
