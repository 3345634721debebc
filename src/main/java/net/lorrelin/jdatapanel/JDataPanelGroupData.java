/*
 * Keeps the ordered rows (group instances) of one panel group and works on them in three ways:
 * list operations on instanceList, query conditions built from queryList, and numeric aggregates
 * over one field. setQueryConditions first moves the current instances into queryList when it is
 * empty, then passes each usable row value to the group's data store as a condition.
 * resetQueryConditions empties queryList and the store's conditions, down through sub-groups.
 * update hands every instance's row to the store, runs one store update and recurses into
 * sub-groups in an order the group chooses.
 */
package net.lorrelin.jdatapanel;

import java.util.ArrayList;

import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.util.Debug;
import net.lorrelin.util.MathService;
import net.lorrelin.util.StringService;

public class JDataPanelGroupData {
	/**
	 * Owning group; it supplies the name, data store, child objects and listeners. debug, the
	 * query methods and the update methods dereference it without a null check; only getField
	 * checks it.
	 */
	protected JDataPanelGroup 			baseGroup;
	/**
	 * Current instances in display order; the list is raw, so entries are cast to
	 * JDataPanelGroupInstance on read, and add keeps nulls and duplicates out.
	 */
	protected ArrayList 				instanceList;
	/**
	 * Instances whose rows act as query templates; setQueryConditions fills it from instanceList,
	 * but only while it is empty.
	 */
	protected ArrayList					queryList;

	/**
	 * Converts the message through StringService.toUnicode and prefixes it with the group name and
	 * class name before printing.
	 */
	protected void debug(String s) {
		String s1 = StringService.toUnicode(s);
		Debug.println("raphael", baseGroup.getName() + ".JDataPanelGroupData." + s1);
	}
	/**
	 * Builds a CRLF-separated dump: the group name, then hashCode of each query instance, then
	 * hashCode of each data instance. A null queryList prints only its heading.
	 */
	public String debugInstances() {
		StringBuffer sb = new StringBuffer();
		sb.append(baseGroup.getName());
		sb.append("\r\n");
		sb.append("Query instances:\r\n");
		if (queryList != null) {
			int  count = queryList.size();
			for (int i = 0; i < count; i++) {
				sb.append( ((JDataPanelGroupInstance) queryList.get(i)).hashCode());
				sb.append("\r\n");
			}
		}
		sb.append("Data instances:\r\n");
		int count = size();
		for (int i = 0; i < count; i++) {
			sb.append(get(i).hashCode());
			sb.append("\r\n");
		}
		return sb.toString();
	}
	/**
	 * Appends only instances that are non-null and not already present by equals. The argument is
	 * returned either way, so getting it back does not prove it was added.
	 */
	public JDataPanelGroupInstance add(JDataPanelGroupInstance instance) {
		if ((instance != null) && ! instanceList.contains(instance)) {
			instanceList.add(instance);
		}
		return instance;
	}
	/**
	 * Follows the same rules as add(instance) but inserts at index. ArrayList throws
	 * IndexOutOfBoundsException for a position outside 0..size(), but only when the instance would
	 * actually be added.
	 */
	public JDataPanelGroupInstance add(int index, JDataPanelGroupInstance instance) {
		if ((instance != null) && ! instanceList.contains(instance)) {
			instanceList.add(index, instance);
		}
		return instance;
	}
	public void clear() {
		instanceList.clear();
	}
	public void clearQuery() {
		if (queryList != null) {
			queryList.clear();
		}
	}
	/**
	 * True only for 0 <= index < size(); get relies on this to return null instead of throwing.
	 */
	public boolean contains(int index) {
		boolean valid = false;
		if ((index >= 0) && (index < instanceList.size())) {
			valid = true;
		}
		return valid;
	}
	public boolean contains(JDataPanelGroupInstance instance) {
		boolean valid = false;
		if ((instance != null) && instanceList.contains(instance)) {
			valid = true;
		}
		return valid;
	}
	/**
	 * Checks queryList, not instanceList; a null instance gives false.
	 */
	public boolean containsQueryInstance(JDataPanelGroupInstance instance) {
		boolean valid = false;
		if ((instance != null) && queryList.contains(instance)) {
			valid = true;
		}
		return valid;
	}
	public JDataPanelGroupInstance get(int index) {
		JDataPanelGroupInstance instance = null;
		if (contains(index)) {
			instance = (JDataPanelGroupInstance) instanceList.get(index);
		}
		return instance;
	}
	/**
	 * Returns -1 when the instance is not in the list.
	 */
	public int indexOf(JDataPanelGroupInstance instance) {
		return instanceList.indexOf(instance);
	}
	public boolean remove(JDataPanelGroupInstance instance) {
		return instanceList.remove(instance);
	}
	public boolean removeAll(ArrayList collection) {
		return instanceList.removeAll(collection);
	}
	public int size() {
		return instanceList.size();
	}
	/**
	 * Empties queryList and clears the store's conditions, then does the same for every child of
	 * type Group, recursively. instanceList is left as it is.
	 */
	public void resetQueryConditions() {
		queryList.clear();
		IDataStore dataStore = baseGroup.getDataStore();
		if (dataStore != null) {
			dataStore.resetConditions();
		}
		int count = baseGroup.size();
		for (int i = 0; i < count; i++) {
			JDataPanelObject obj = baseGroup.get(i);
			// type 3: sub-group
			if (obj.getType() == JDataPanelObjectType.Group) {
				((JDataPanelGroup) obj).getData().resetQueryConditions();
			}
		}
	}
	public void setQueryConditions() {
		// The move happens only when queryList is empty. Later calls reuse the same query rows, so
		// instances added afterwards add no conditions until resetQueryConditions empties
		// queryList.
		if (queryList.size() == 0) {
			queryList.addAll(instanceList);
			clear();
		}
		IDataStore dataStore = baseGroup.getDataStore();
		int count = baseGroup.size();
		// With no data store no conditions are set, though the move above has still happened.
		if (dataStore != null) {
			int count1 = 0;
			int count2 = queryList.size();
			for (int i = 0; i < count2; i++) {
				JDataPanelGroupInstance instance;
				instance = (JDataPanelGroupInstance) queryList.get(i);
				IDataStoreRow row = instance.getData();
				// A null row contributes no conditions.
				count1 = (row != null) ? row.size() : 0;
				for (int j = 0; j < count1; j++) {
					String field_name = row.getFieldName(j);
					// The row holds values under the data field names; the field is found by its data field.
					JDataPanelField api_field = (JDataPanelField) baseGroup.get(new JDataPanelGroupLinkage().getFieldName(baseGroup, field_name));
					if (api_field != null) {
						String dbfield_name = api_field.getDataFieldName();
						if ((dbfield_name != null) && (dbfield_name.length() > 0)) {
							Object value = row.get(j);
							// NaN and infinite doubles become null and are skipped, so a row value
							// of Double.NaN sets no condition, while 0.0 sets one.
							if ((value != null) && (value instanceof Double)) {
								Double dv = (Double) value;
								if (dv.isNaN() || dv.isInfinite()) {
									value = null;
								}
							}
							// A null value adds no condition for that field. A field without a
							// data field name is skipped the same way.
							if (value != null) {
								dataStore.setCondition(dbfield_name, value);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Calls update on the data of each direct child of type Group; each of those recurses the same
	 * way.
	 */
	protected void updateSubGroups() {
		JDataPanelObject obj;
		int count = baseGroup.size();
		for (int i = 0; i < count; i++) {
			obj = baseGroup.get(i);
			// type 3: sub-group
			if (obj.getType() == JDataPanelObjectType.Group) {
				((JDataPanelGroup) obj).getData().update();
			}
		}
	}
	/**
	 * Listeners always get BeforeUpdate, and get AfterUpdate unless the store update throws; that
	 * failure is passed on to the caller. When getUpdateToTop is true, sub-groups are written
	 * before this group's rows, otherwise after them.
	 */
	public void update() {
		baseGroup.notifyListener("BeforeUpdate");
		if (baseGroup.getUpdateToTop()) {
			updateSubGroups();
		}
		IDataStore dataStore = baseGroup.getDataStore();
		// Each instance's row is passed to include in list order, then a single store update
		// handles them all. With no instances, update is still called.
		if (dataStore != null) {
			int count = size();
			for (int i = 0; i < count; i++) {
				dataStore.include(get(i).getData());
			}
			// A failing store update stops here, before later sub-group updates and AfterUpdate.
			try {
				dataStore.update();
			} catch (Exception exc) {
				throw new IllegalStateException("Update failed", exc);
			}
		}
		if (!baseGroup.getUpdateToTop()) {
			updateSubGroups();
		}
		baseGroup.notifyListener("AfterUpdate");
	}
	/**
	 * Returns the named child only if its type is Field. Unknown names, other object types and a
	 * null group give null, which makes every aggregate return 0.0.
	 */
	protected JDataPanelField getField(String name) {
		JDataPanelField field = null;
		if (baseGroup != null) {
			JDataPanelObject object = baseGroup.get(name);
			// type 6: field
			if ((object != null) && (object.getType() == JDataPanelObjectType.Field)) {
				field = (JDataPanelField) object;
			}
		}
		return field;
	}
	/**
	 * Only fields whose data type name is "double", ignoring case, can be aggregated; a null field
	 * fails too.
	 */
	protected boolean isValidAggretateField(JDataPanelField field) {
		boolean valid = false;
		if ((field != null) && "double".equalsIgnoreCase(field.getDataTypeName())) {
			valid = true;
		}
		return valid;
	}
	/**
	 * Sums MathService.getDouble of each instance's value and divides by the count; for example,
	 * 2, 4 and 9 give 15 / 3 = 5.0. No instances give 0.0.
	 */
	public Double fieldAvg(JDataPanelField field) {
		if (! isValidAggretateField(field)) return new Double(0.0);
		double avg = 0.0;
		int count = size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				avg += MathService.getDouble(field.get(get(i)));
			}
			avg /= count;
		}
		return new Double(avg);
	}
	public Double fieldAvg(String field) {
		return fieldAvg(getField(field));
	}
	/**
	 * A null list falls back to the group's own instances; otherwise the same averaging runs over
	 * lst. The other list overloads handle null the same way.
	 */
	public Double fieldAvg(JDataPanelField field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldAvg(field);
		if (! isValidAggretateField(field)) return new Double(0.0);
		double avg = 0.0;
		int count = lst.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				avg += MathService.getDouble(field.get(lst.get(i)));
			}
			avg /= count;
		}
		return new Double(avg);
	}
	public Double fieldAvg(String field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldAvg(field);
		return fieldAvg(getField(field), lst);
	}
	/**
	 * Reads the value of the instance at index 0, or returns 0.0 when there are none.
	 */
	public Double fieldFirst(JDataPanelField field) {
		if (! isValidAggretateField(field)) return new Double(0.0);
		double res = 0.0;
		if (size() > 0) {
			res = MathService.getDouble(field.get(get(0)));
		}
		return new Double(res);
	}
	public Double fieldFirst(String field) {
		return fieldFirst(getField(field));
	}
	public Double fieldFirst(JDataPanelField field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldFirst(field);
		if (! isValidAggretateField(field)) return new Double(0.0);
		double res = 0.0;
		if (lst.size() > 0) {
			res = MathService.getDouble(field.get(lst.get(0)));
		}
		return new Double(res);
	}
	public Double fieldFirst(String field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldFirst(field);
		return fieldFirst(getField(field), lst);
	}
	/**
	 * Reads the value at index size() - 1, so 4 instances read index 3; an empty group gives 0.0.
	 */
	public Double fieldLast(JDataPanelField field) {
		if (! isValidAggretateField(field)) return new Double(0.0);
		double res = 0.0;
		int count = size();
		if (count > 0) {
			res = MathService.getDouble(field.get(get(count - 1)));
		}
		return new Double(res);
	}
	public Double fieldLast(String field) {
		return fieldLast(getField(field));
	}
	public Double fieldLast(JDataPanelField field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldLast(field);
		if (! isValidAggretateField(field)) return new Double(0.0);
		double res = 0.0;
		int count = lst.size();
		if (count > 0) {
			res = MathService.getDouble(field.get(lst.get(count - 1)));
		}
		return new Double(res);
	}
	public Double fieldLast(String field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldLast(field);
		return fieldLast(getField(field), lst);
	}
	/**
	 * Starts at -Double.MAX_VALUE and skips null values; for example, 3, null, 7 gives 7.0. If
	 * every value is null the result stays -Double.MAX_VALUE, while no instances give 0.0.
	 */
	public Double fieldMax(JDataPanelField field) {
		if (! isValidAggretateField(field)) return new Double(0.0);
		double max = 0.0;
		int count = size();
		if (count > 0) {
			max = -Double.MAX_VALUE;
			for (int i = 0; i < count; i++) {
				Object value = field.get(get(i));
				if (value != null) {
					double v = MathService.getDouble(value);
					if (max < v) max = v;
				}
			}
		}
		return new Double(max);
	}
	public Double fieldMax(String field) {
		return fieldMax(getField(field));
	}
	public Double fieldMax(JDataPanelField field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldMax(field);
		if (! isValidAggretateField(field)) return new Double(0.0);
		double max = 0.0;
		int count = lst.size();
		if (count > 0) {
			max = -Double.MAX_VALUE;
			for (int i = 0; i < count; i++) {
				Object value = field.get(lst.get(i));
				if (value != null) {
					double v = MathService.getDouble(value);
					if (max < v) max = v;
				}
			}
		}
		return new Double(max);
	}
	public Double fieldMax(String field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldMax(field);
		return fieldMax(getField(field), lst);
	}
	/**
	 * Returns the midpoint of fieldMax and fieldMin; for example, max 10 and min 2 give 6.0.
	 * Invalid fields give 0.0 because both calls do, and all-null values give (-MAX_VALUE +
	 * MAX_VALUE) / 2 = 0.0.
	 */
	public Double fieldMedian(JDataPanelField field) {
		double res = 0.0;
		double max = fieldMax(field).doubleValue();
		double min = fieldMin(field).doubleValue();
		res = (max + min) / 2;
		return new Double(res);
	}
	public Double fieldMedian(String field) {
		return fieldMedian(getField(field));
	}
	public Double fieldMedian(JDataPanelField field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldMedian(field);
		double res = 0.0;
		double max = fieldMax(field, lst).doubleValue();
		double min = fieldMin(field, lst).doubleValue();
		res = (max + min) / 2;
		return new Double(res);
	}
	public Double fieldMedian(String field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldMedian(field);
		return fieldMedian(getField(field), lst);
	}
	/**
	 * Mirrors fieldMax: it starts at Double.MAX_VALUE and skips nulls, so all-null values return
	 * Double.MAX_VALUE and no instances return 0.0.
	 */
	public Double fieldMin(JDataPanelField field) {
		if (! isValidAggretateField(field)) return new Double(0.0);
		double min = 0.0;
		int count = size();
		if (count > 0) {
			min = Double.MAX_VALUE;
			for (int i = 0; i < count; i++) {
				Object value = field.get(get(i));
				if (value != null) {
					double v = MathService.getDouble(value);
					if (min > v) min = v;
				}
			}
		}
		return new Double(min);
	}
	public Double fieldMin(String field) {
		return fieldMin(getField(field));
	}
	public Double fieldMin(JDataPanelField field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldMin(field);
		if (! isValidAggretateField(field)) return new Double(0.0);
		double min = 0.0;
		int count = lst.size();
		if (count > 0) {
			min = Double.MAX_VALUE;
			for (int i = 0; i < count; i++) {
				Object value = field.get(lst.get(i));
				if (value != null) {
					double v = MathService.getDouble(value);
					if (min > v) min = v;
				}
			}
		}
		return new Double(min);
	}
	public Double fieldMin(String field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldMin(field);
		return fieldMin(getField(field), lst);
	}
	/**
	 * Null values are not skipped here; they go straight to MathService.getDouble. No instances
	 * give 0.0.
	 */
	public Double fieldSum(JDataPanelField field) {
		if (! isValidAggretateField(field)) return new Double(0.0);
		double sum = 0.0;
		int count = size();
		for (int i = 0; i < count; i++) {
			sum += MathService.getDouble(field.get(get(i)));
		}
		return new Double(sum);
	}
	public Double fieldSum(String field) {
		return fieldSum(getField(field));
	}
	public Double fieldSum(JDataPanelField field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldSum(field);
		if (! isValidAggretateField(field)) return new Double(0.0);
		double sum = 0.0;
		int count = lst.size();
		for (int i = 0; i < count; i++) {
			sum += MathService.getDouble(field.get(lst.get(i)));
		}
		return new Double(sum);
	}
	public Double fieldSum(String field, JDataPanelGroupInstanceList lst) {
		if (lst == null) return fieldSum(field);
		return fieldSum(getField(field), lst);
	}
	/**
	 * Both lists start empty and are not reassigned anywhere in this class, so the methods that
	 * use them without a null check can rely on them existing.
	 */
	public JDataPanelGroupData(JDataPanelGroup panelGroup) {
		baseGroup = panelGroup;
		instanceList = new ArrayList();
		queryList = new ArrayList();
	}
}
