/*
 * Keeps an ordered list of DataStoreField objects, where a field's position is its id. Lookups by
 * name compare case-insensitively against name and then sourceFieldName, and the first matching
 * field wins. Lookups by object match by reference, because DataStoreField does not override
 * equals(Object). The set overloads add, rename or replace entries; the key, updateable and
 * distinct queries return fields or indices in list order. The constructor is protected, so
 * instances are made only in this package or by subclasses.
 */
package net.lorrelin.datamanager;

import java.util.ArrayList;
import java.util.ListIterator;

public class DataStoreFieldCollection {
	/**
	 * Holds only DataStoreField objects; the index of each is the id that getFieldId and get(int)
	 * use.
	 */
	protected ArrayList fields = new ArrayList();

	protected DataStoreFieldCollection() {
	}

	public void clear() {
		fields.clear();
	}
	
	public int size() {
		return fields.size();
	}
	/**
	 * Returns the list's own iterator, so removing through it changes this collection.
	 */
	public ListIterator listIterator() {
		return fields.listIterator();
	}
	
	public ListIterator listIterator(int index) {
		return fields.listIterator(index);
	}

	/**
	 * Matches by reference and behaves the same as getFieldId(DataStoreField); it gives -1 for
	 * null or absent fields.
	 */
	public int indexOf(DataStoreField field) {
		if (field == null) return -1;
		return fields.indexOf(field);
	}

	public int getFieldId(DataStoreField field) {
		if (field == null) return -1;
		return fields.indexOf(field);
	}

	/**
	 * Each field is tested on name and then on sourceFieldName before the loop moves on. For
	 * example, if field 0 has name "id" and sourceFieldName "x" and field 1 is named "x", then "X"
	 * returns 0.
	 */
	public int getFieldId(String fieldName) {
		if (fieldName == null) return -1;
		int count = fields.size();
		for (int i = 0; i < count; i++) {
			DataStoreField field = (DataStoreField) fields.get(i);
			if (fieldName.equalsIgnoreCase(field.name)) return i;
			// also match on the source field name
			if (fieldName.equalsIgnoreCase(field.sourceFieldName)) return i;
		}
		return -1;
	}
	
	/**
	 * Gives null for an index out of range instead of throwing.
	 */
	public String getFieldName(int fieldIndex) {
		if (!contains(fieldIndex)) return null;
		return ((DataStoreField) fields.get(fieldIndex)).name;
	}

	public boolean contains(DataStoreField field) {
		if (field == null) return false;
		return fields.contains(field);
	}

	public boolean contains(String fieldName) {
		if (getFieldId(fieldName) >= 0) return true;
		return false;
	}
	
	public boolean contains(int fieldIndex) {
		if (fieldIndex < 0 || fieldIndex >= size()) return false;
		return true;
	}
	
	public DataStoreField get(int fieldIndex) {
		if (contains(fieldIndex)) return (DataStoreField) fields.get(fieldIndex);
		return null;
	}
	
	/**
	 * An unknown name yields -1, which get(int) turns into null.
	 */
	public DataStoreField get(String fieldName) {
		return get(getFieldId(fieldName));
	}
	
	/**
	 * Matches only sourceFieldName, or sourceAlias and sourceFieldName joined by a dot, and never
	 * name. For example, sourceAlias "c" with sourceFieldName "id" matches "C.ID". A null or empty
	 * argument gives -1.
	 */
	public int getFullNameIndex(String fieldName) {
		int result = -1;
		if ((fieldName == null) || (fieldName.length() == 0)) return result;
		int count = size();
		for (int i = 0; i < count; i++) {
			DataStoreField field = get(i);
			if (fieldName.equalsIgnoreCase(field.sourceFieldName)) {
				result = i;
				break;
			}
			if (fieldName.equalsIgnoreCase(field.sourceAlias + "." + field.sourceFieldName)) {
				result = i;
				break;
			}
		}
		return result;
	}
	/**
	 * Adds the field only if that same object is not already listed, so two fields with equal
	 * names can coexist.
	 */
	public DataStoreField set(DataStoreField field) {
		if (field == null) return field;
		if (!fields.contains(field)) fields.add(field);
		return field;
	}

	/**
	 * Finds the field by name or source name, or else appends a new field with that name.
	 */
	public DataStoreField set(String fieldName) {
		DataStoreField field = get(fieldName);
		if (field == null) {
			field = new DataStoreField(fieldName);
			fields.add(field);
		}		
		return field;
	}

	public DataStoreField add() {
		DataStoreField field = new DataStoreField();
		fields.add(field);
		return field;
	}

	public DataStoreField set() {
		return add();
	}

	/**
	 * Renames the field, appending it first if it is not listed. It returns early when the name is
	 * already the same, compared case-sensitively.
	 */
	public DataStoreField set(DataStoreField field, String fieldName) {
		if ((field == null) || (fieldName == null)) return field;
		if (fieldName.equals(field.name)) return field;
		int index = this.fields.indexOf(field);
		if (index == -1) {
			fields.add(field);
			index = this.fields.indexOf(field);
		}
		field.name = fieldName;
		return field;
	}
	
	/**
	 * Pads the list with unnamed fields up to index. For example, with size 2 and index 4, fields
	 * are added at 2, 3 and 4, and field 4 is renamed. A negative index adds nothing, and get
	 * returns null, so the result is null.
	 */
	public DataStoreField set(int index, String newFieldName) {
		int count = fields.size();
		for (int i = count; i <= index; i++) {
			fields.add(new DataStoreField());
		}
		return set(get(index), newFieldName);
	}

	/**
	 * Replaces the entry at i, or appends when i is past the end, so the field can land below the
	 * requested index. For example, with size 3, i = 7 stores it at 3.
	 */
	public DataStoreField set(int i, DataStoreField field) {
		if ((field == null) || (i < 0)) return field;
		int count = fields.size();
		if (i < count) fields.set(i, field);
		else {
			fields.add(field);
			i = count;
		}
		return field;
	}
	
	public boolean remove(DataStoreField field) {
		if (fields.contains(field)) {
			fields.remove(field);
			return true;
		}
		return false;
	}

	/**
	 * Removes only the first field that matches by name or source name.
	 */
	public boolean remove(String fieldName) {
		int fieldId = getFieldId(fieldName);
		if (fieldId >= 0) {
			fields.remove(fieldId);
			return true;
		}
		return false;
	}

	/**
	 * Copies the list into a typed array; a null list gives null.
	 */
	protected DataStoreField[] toFieldArray(ArrayList fields) {
		if (fields == null) return null;
		int count = fields.size();
		DataStoreField[] result = new DataStoreField[count];
		for (int i = 0; i < count; i++) {
			result[i] = (DataStoreField) fields.get(i);
		}
		return result;
	}
	/**
	 * Fills only null or empty names, and sourceFieldName may itself be null.
	 */
	public void fixFieldNames() {
		// Replace empty names with sourceFieldName.
		int fieldCount = size();
		for (int i = 0; i < fieldCount; i++) {
			DataStoreField field = get(i);
			if ((field.name == null) || (field.name.length() == 0)) field.name = field.sourceFieldName;
		}
	}
	
	/**
	 * Counts first to size the array, then fills it. For example, distinct fields at 1 and 3 give
	 * [1, 3].
	 */
	public int[] getDistinctFields() {
		int count = size();
		int dCount = 0;
		for (int i = 0; i < count; i++) {
			if (get(i).distinct == true) dCount++;
		}
		int[] result = new int[dCount];
		dCount = 0;
		for (int i = 0; i < count; i++) {
			if (get(i).distinct == true) result[dCount++] = i;
		}
		return result;
	}

	public boolean hasDistinctField() {
		int count = size();
		for (int i = 0; i < count; i++) {
			if (get(i).distinct == true) return true;
		}
		return false;
	}
	
	/**
	 * Returns an empty array, not null, when no field is a key.
	 */
	public DataStoreField[] getKeyFields() {
		ArrayList resultFields = new ArrayList();
		int fieldCount = size();
		for (int i = 0; i < fieldCount; i++) {
			DataStoreField field = get(i);
			if (field.key) resultFields.add(field);
		}
		return toFieldArray(resultFields);
	}
	public DataStoreField[] getUpdatableFields() {
		ArrayList resultFields = new ArrayList();
		int fieldCount = size();
		for (int i = 0; i < fieldCount; i++) {
			DataStoreField field = get(i);
			if (field.updateable) resultFields.add(field);
		}
		return toFieldArray(resultFields);
	}

	/**
	 * Takes every field that is a key or updateable, in list order, each once.
	 */
	public DataStoreField[] getInsertableFields() {
		ArrayList resultFields = new ArrayList();
		int fieldCount = size();
		for (int i = 0; i < fieldCount; i++) {
			DataStoreField field = get(i);
			if (field.key || field.updateable) resultFields.add(field);
		}
		return toFieldArray(resultFields);
	}

	/**
	 * Joins each field's XML with no separator.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		ListIterator iter = listIterator();
		while (iter.hasNext()) {
			DataStoreField field = (DataStoreField) iter.next();
			sb.append(field);
		}
		return sb.toString();
	}

	/**
	 * Writes one line per field, each ending in CRLF.
	 */
	public String debug() {
		StringBuffer sb = new StringBuffer();
		ListIterator iter = listIterator();
		while (iter.hasNext()) {
			DataStoreField field = (DataStoreField) iter.next();
			sb.append("<name: ");
			sb.append(field.name);
			sb.append(" soureAlias:");
			sb.append(field.sourceAlias);
			sb.append(" soureFieldName:");
			sb.append(field.sourceFieldName);
			sb.append(" sourceExpression:");
			sb.append(field.sourceExpression);
			sb.append(" dataType: ");
			sb.append(field.dataType);
			sb.append(" distinct: ");
			sb.append(field.distinct);
			sb.append(">\r\n");
		}
		return sb.toString();
	}
}
