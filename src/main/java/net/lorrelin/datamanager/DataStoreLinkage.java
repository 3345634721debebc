/*
 * Links a master data store to a detail store through pairs of field names held in two parallel
 * lists. storeLinkage copies each linked value from a master row into a detail row. getDefinition
 * and setDefinition convert the pairs to and from a "linklist" node with "linkpair" children. Only
 * as many pairs as the shorter list holds take part.
 */
package net.lorrelin.datamanager;

import java.util.ArrayList;

import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.util.xml.XMLNode;

public class DataStoreLinkage {
	public static final String LINKLIST = "linklist";
	public static final String LINKPAIR = "linkpair";
	public static final String MASTER = "master";
	public static final String DETAIL = "detail";

	/**
	 * id and updateToTop are only stored and returned here.
	 */
	protected int id;
	protected IDataStore master;
	protected IDataStore detail;
	protected boolean updateToTop;
	/**
	 * Entry i of masterFields pairs with entry i of detailFields, so addMasterLink and
	 * addDetailLink must be called in matching order.
	 */
	protected ArrayList masterFields = new ArrayList();
	protected ArrayList detailFields = new ArrayList();
	
	public IDataStore getDetail() {
		return detail;
	}
	public void setDetail(IDataStore detail) {
		this.detail = detail;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public IDataStore getMaster() {
		return master;
	}
	public void setMaster(IDataStore master) {
		this.master = master;
	}
	public boolean getUpdateToTop() {
		return updateToTop;
	}
	public void setUpdateToTop(boolean updateToTop) {
		this.updateToTop = updateToTop;
	}
	/**
	 * With 3 master names and 2 detail names, size is 2, and the third master name is ignored.
	 */
	public int size() {
		return Math.min(masterFields.size(), detailFields.size());
	}

	public void addMasterLink(String fieldName) {
		masterFields.add(fieldName);
	}
	public void addDetailLink(String fieldName) {
		detailFields.add(fieldName);
	}

	/**
	 * An index past size returns null even when this list holds more entries.
	 */
	public String getMasterLink(int index) {
		if (index < 0 || index >= size()) return null;
		return (String) masterFields.get(index);
	}
	
	public String getDetailLink(int index) {
		if (index < 0 || index >= size()) return null;
		return (String) detailFields.get(index);
	}
	
	/**
	 * Skips any pair in which either name is null or empty.
	 */
	public XMLNode getDefinition() {
		XMLNode result = new XMLNode(LINKLIST);
		int count = size();
		for (int i = 0; i < count; i++) {
			String detail = (String) detailFields.get(i);
			if ((detail == null) || (detail.length() == 0)) continue;
			String master = (String) masterFields.get(i);
			if ((master == null) || (master.length() == 0)) continue;
			XMLNode node = new XMLNode(LINKPAIR);
			node.setAttribute(DETAIL, detail);
			node.setAttribute(MASTER, master);
			result.add(node);
		} 
		return result;
	}
	
	/**
	 * A null node keeps the current pairs. Otherwise both lists are cleared, and each child adds
	 * one entry to each list, so the lists stay aligned.
	 */
	public void setDefinition(XMLNode definition) {
		if (definition == null) return;
		int count = definition.size();
		detailFields.clear();
		masterFields.clear();
		if (count == 0) return;
		for (int i = 0; i < count; i++) {
			XMLNode node = definition.get(i);
			addDetailLink(node.getStringAttribute(DETAIL));
			addMasterLink(node.getStringAttribute(MASTER));
		}
	}
	
	/**
	 * For each pair, the value is read from the master row under the master name and written to
	 * the detail row under the detail name. Null values are skipped, so the detail row keeps its
	 * current value for that field.
	 */
	public void storeLinkage(IDataStoreRow masterRow, IDataStoreRow detailRow) {
		if ((masterRow == null) || (detailRow == null)) return;
		int count = size();
		for (int i = 0; i < count; i++) {
			String linkName = getDetailLink(i);
			if (linkName == null) continue;
			String masterLink = getMasterLink(i);
			if (masterLink == null) continue;
			Object value = masterRow.get(masterLink); 
			if (value == null) continue;
			detailRow.set(linkName, value);
		}
	}
}
