/*
 * Exposes data-store operations as numeric status results, for callers that work with doubles and
 * MathObjects. Most operations come in several overloads: one taking a DataStore, and others
 * taking an int, double or MathObject index, or for some a String name. The index forms look the
 * store up with the inherited get, then do the same work as the DataStore form; doubles are cast
 * and MathObjects are read through intValue. Fetched rows are copied into the store's buffer row,
 * and field reads and writes go through that buffer, so a typical sequence is retrieve, firstRow
 * or nextRow, getField or setField, update or insertRow, then dbCommit. Only DataStoreException is
 * caught and converted; other exceptions propagate. The eosStores set is the only state kept here,
 * and it is filled by fetched after each firstRow or nextRow.
 */
package net.lorrelin.rallyengine;

import java.util.Date;
import java.util.HashSet;

import net.lorrelin.datamanager.DataManager;
import net.lorrelin.datamanager.DataStore;
import net.lorrelin.datamanager.DataStoreException;
import net.lorrelin.datamanager.DataStoreRow;
import net.lorrelin.datamanager.DataStoreRowState;
import net.lorrelin.util.Debug;
import net.lorrelin.util.MathObject;
import net.lorrelin.util.MathService;

/**
 * Adapts DataStore operations to numeric status results: 0 when the call completes,
 * RallyDataStoreExceptionType.EOS (-1) for any DataStoreException.
 */
public class RallyDataManager extends DataManager {
	
	/**
	 * Copies row values by position into the store's buffer row. A null argument or a size
	 * mismatch only logs at level 3 and leaves the buffer unchanged.
	 */
	protected void setBufferRow(DataStore ds,DataStoreRow row){
		if (ds != null && row != null){
			DataStoreRow bfRow = ds.getBufferRow();
			// When the store has no buffer row yet, one is created and assigned to ds.bufferRow,
			// so later getBufferRow calls return that same object. Its size then decides whether
			// the copy below runs.
			if (bfRow == null) bfRow = ds.bufferRow = new DataStoreRow(ds);
			int count = row.size();
			// Values are copied by position, so both rows need the same column count. For example,
			// a 5-column fetched row and a 4-column buffer copy nothing and only log.
			if (bfRow.size() != count){
				Debug.println(3,"RallyDataManager.setBufferRow: rows do not match");
			}
			else{
				for(int k=0;k<count;k++){
					bfRow.set(k,row.get(k));
				}
				// The state is copied after the values, so the buffer ends up with the source
				// row's state whatever set() does to it.
				bfRow.setRowState(row.getRowState());
			}
		}
		else{
			Debug.println(3,"RallyDataManager.setBufferRow: arguments are not valid");
		}
		
	}
	public double firstRow(MathObject dsdIndex) { return firstRow(dsdIndex.intValue()); }
	/**
	 * The cast truncates toward zero: 2.9 selects store 2 and -0.5 selects store 0. The same
	 * applies to every double index overload.
	 */
	public double firstRow(double dsdIndex) { return firstRow((int)dsdIndex); }
	/**
	 * ds must be non-null. A null ds throws NullPointerException, which is not turned into a
	 * status.
	 */
	public double firstRow(DataStore ds){
		// The status starts at the default, and only a caught DataStoreException replaces it.
		int status = RallyDataStoreException.getDefault();
		try {
			DataStoreRow row = ds.getFirstRow();
			setBufferRow(ds,row);
		} catch (DataStoreException dse) {
			status = RallyDataStoreException.convert(dse);
		}
		// fetched records the outcome in eosStores before the status is returned, so isEos
		// reflects this call.
		return fetched(ds,status);
	}
	public double firstRow(int dsdIndex) {
		int status = RallyDataStoreException.getDefault();
		// ds is declared outside the try so that fetched still gets the store when getFirstRow
		// throws. If get itself throws, fetched is passed null.
		DataStore ds = null;
		try{
			ds = get(dsdIndex);
			DataStoreRow row = ds.getFirstRow();
			setBufferRow(ds,row);
		} catch (DataStoreException dse) {
			status = RallyDataStoreException.convert(dse);
		}
		return fetched(ds,status);
	}
	public double nextRow(double dsdIndex) { return nextRow((int)dsdIndex); }
	public double nextRow(MathObject dsdIndex) { return nextRow(dsdIndex.intValue()); }
	public double nextRow(int dsdIndex){
		int status = RallyDataStoreException.getDefault();
		DataStore ds = null;
		try{
			ds = get(dsdIndex);
			// When the sizes match, the returned row overwrites the buffer row, which discards any
			// setField values not yet written. A null row leaves the buffer as it was and only
			// logs.
			DataStoreRow row = ds.getNextRow();
			setBufferRow(ds,row);
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return fetched(ds,status);
	}
	public double nextRow(DataStore ds){
		int status = RallyDataStoreException.getDefault();
		try {
			DataStoreRow row = ds.getNextRow();
			setBufferRow(ds,row);
		} catch (DataStoreException dse) {
			status = RallyDataStoreException.convert(dse);
		}
		return fetched(ds,status);
	}
	/**
	 * The stores whose last firstRow or nextRow found no row (ADL DB_EOS).
	 */
	protected HashSet eosStores = new HashSet();
	protected double fetched(DataStore ds, int status){
		// Example: a firstRow that ends with the EOS status adds ds, and a later nextRow with any
		// other status removes it again. Only firstRow and nextRow call this, so insertRow,
		// update, reset and dbClose leave the flag as it was.
		if (status == RallyDataStoreExceptionType.EOS) eosStores.add(ds); else eosStores.remove(ds);
		return status;
	}
	/**
	 * Reports the result of the last firstRow or nextRow on this store. A store that was never
	 * fetched reports false.
	 */
	public boolean isEos(DataStore ds){ return eosStores.contains(ds); }
	public double insertRow(double dsdIndex) { 
		int index = (int)dsdIndex;
		return insertRow(index);
	}
	public double insertRow(MathObject dsdIndex) { return insertRow(dsdIndex.intValue()); }
	/**
	 * A null ds is skipped and still returns 0.
	 */
	public double insertRow(DataStore ds){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				DataStoreRow bfRow = ds.getBufferRow();
				// A buffer row already in state 1 keeps it; any other state becomes 2 before the
				// row is added. The store is then updated, in that order.
				if(bfRow.getRowState() != DataStoreRowState.New)
					bfRow.setRowState(DataStoreRowState.NewModified);
				ds.addBufferRow();
				ds.update();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double insertRow(int dsdIndex){
		int status = RallyDataStoreException.getDefault();
		try{
			// A null lookup result is skipped and returns the default status, as in the DataStore
			// overload.
			DataStore ds = get(dsdIndex);
			if (ds != null){
				DataStoreRow bfRow = ds.getBufferRow();
				// The same state rule as insertRow(DataStore): a row not in New becomes
				// NewModified, then the store adds the buffer row and updates.
				if(bfRow.getRowState() != DataStoreRowState.New)
					bfRow.setRowState(DataStoreRowState.NewModified);
				ds.addBufferRow();
				ds.update();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	/**
	 * Always returns 0; no status is derived from the commit.
	 */
	public double dbCommit() {
		int status = RallyDataStoreException.getDefault();
		// Uses the inherited commit(), which takes no store, so the commit is not tied to any one
		// DataStore.
		commit();
		return status;
	}
	/**
	 * Always returns 0, like dbCommit.
	 */
	public double rollBack(){
		int status = RallyDataStoreException.getDefault();
		// The call goes through super, so DataManager's rollback runs even if a subclass overrides
		// rollback.
		super.rollback();
		return status;
	}
	public double update(double dsdIndex) { return update((int)dsdIndex); }
	public double update(MathObject dsdIndex) { return update(dsdIndex.intValue()); }
	public double update(DataStore ds){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				// The buffer row's state is not changed here, unlike insertRow, which sets it
				// before adding the row.
				ds.updateFromBuffer();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double update(int dsdIndex){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.updateFromBuffer();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double limitQueryFromBuffer(MathObject dsdIndex) { return limitQueryFromBuffer(dsdIndex.intValue()); }
	public double limitQueryFromBuffer(double dsdIndex) { return limitQueryFromBuffer((int)dsdIndex); }
	public double limitQueryFromBuffer(DataStore ds){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				ds.limitQueryFromBuffer();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double limitQueryFromBuffer(int dsdIndex){
		int status = RallyDataStoreException.getDefault();
		try{
			// A store name or index that get cannot resolve to a store is skipped, and the default
			// status is returned.
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.limitQueryFromBuffer();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double reset(MathObject dsdIndex) { return reset(dsdIndex.intValue()); }
	public double reset(double dsdIndex) { return reset((int)dsdIndex); }
	public double reset(DataStore ds){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				// Only this overload also clears ds.conditions; reset(int) clears the buffer row
				// alone.
				ds.conditions.clear();
				ds.clearBufferRow();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double reset(int dsdIndex){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.clearBufferRow();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	/**
	 * ds must be non-null. retrieve(int) passes get()'s result here unchecked.
	 */
	public double retrieve(DataStore ds){
		int status = RallyDataStoreException.getDefault();
		try{
			ds.retrieve();
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double retrieve(int dsdIndex){ return retrieve(get(dsdIndex)); }
	public double retrieve(MathObject dsdIndex) { return retrieve(dsdIndex.intValue()); }
	public double retrieve(double dsdIndex) { return retrieve((int)dsdIndex); }
	public double delete(MathObject dsdIndex) { return delete(dsdIndex.intValue()); }
	public double delete(double dsdIndex) { return delete((int)dsdIndex); }
	public double delete(int dsdIndex){
		int status = RallyDataStoreException.getDefault();
		try{
			// As in the other index overloads, a null store is skipped without error.
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.deleteRow();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double delete(DataStore ds){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				ds.deleteRow();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public DataStoreRow bufferRow(DataStore ds){
		 DataStoreRow row = null;
		 // Returns null for a null store, and also when the store has no buffer row yet.
		 if (ds != null) row = ds.getBufferRow();
		 return row;
	}
	 public int bufferRowState(DataStore ds){
		 // -1 means no store or no buffer row.
		 int state = -1;
		 DataStoreRow row = bufferRow(ds);
		 if (row != null) state = row.getRowState();
		 return state;
	 }
	 public String bufferRowStateName(DataStore ds){
		 // A null store or a missing buffer row passes -1 to getStateText.
		 return DataStoreRowState.getStateText(this.bufferRowState(ds));
	 }
	 public String bufferRowStateName(double dsdIndex){
		 // The double goes straight to the inherited get overload instead of being cast here.
		 DataStore ds = this.get(dsdIndex);
		 return this.bufferRowStateName(ds);
	 }

	/**
	 * The buffer value wins. A null buffer item falls back to the current row's value, so a buffer
	 * item set to null cannot be told apart from an unset one.
	 */
	public Object getField(DataStore ds, int field) {
		Object value = ds.getBufferItem(field);
		if (value == null){
			// ds.rows.getRow() gives the current row position, so the fallback reads the row the
			// cursor is on.
			value = ds.getItem(ds.rows.getRow(),field);
		}
		return value;
	}
	public Object getField(DataStore ds, String field) {
		Object value = ds.getBufferItem(field);
		if (value == null){
			value = ds.getItem(ds.rows.getRow(),field);
		}
		return value;
	}
	public Object getField(double dsdIndex,String field){
		DataStore ds = get(dsdIndex);
		// The index-based getField overloads return null for a store that get cannot find, instead
		// of throwing.
		if (ds != null) return getField(ds,field);
		else return null;
	}
	public Object getField(String dsdIndex,String field){
		DataStore ds = get(dsdIndex);
		if (ds != null) return getField(ds,field);
		else return null;
	}
	public Object getField(double dsdIndex,int field){
		DataStore ds = get(dsdIndex);
		if (ds != null) return getField(ds,field);
		else return null;
	}
	public Object getField(String dsdIndex,int field){
		DataStore ds = get(dsdIndex);
		if (ds != null) return getField(ds,field);
		else return null;
	}
	public Object getField(double dsdIndex,double field){
		DataStore ds = get(dsdIndex);
		// The field position is truncated toward zero, so 3.7 reads field 3.
		if (ds != null) return getField(ds,(int)field);
		else return null;
	}
	public Object getField(String dsdIndex,double field){
		DataStore ds = get(dsdIndex);
		if (ds != null) return getField(ds,(int)field);
		else return null;
	}
	/**
	 * Returns 0.0 when ds is null; otherwise the conversion is left to MathService.getDouble.
	 */
	public double getFieldDouble(DataStore ds, String field){
		double fval = 0.0;
		if (ds != null){
			Object value = getField(ds,field);
			// The value is found with the same buffer-then-row fallback as getField, so an unset
			// buffer item yields the current row's value.
			fval = MathService.getDouble(value);
		}
		return fval;
	}
	/**
	 * Values that are not Date instances give null rather than a conversion.
	 */
	public Date getFieldDate(DataStore ds, String field){
		Date fval = null;
		if (ds != null){
			Object value = getField(ds,field);
			// The instanceof test by itself already excludes null. A String that holds a date
			// yields null.
			if (value != null  && (value instanceof Date)) fval = (Date)value;
		}
		return fval;
	}
	/**
	 * Null store or null value gives null, never an empty string.
	 */
	public String getFieldString(DataStore ds, String field){
		String res = null;
		if (ds != null){
			Object value = getField(ds,field);
			// Any non-null value is turned into text with toString, so numbers and dates come back
			// in their toString form.
			if (value != null) res = value.toString();
		}
		return res;
	}
	/**
	 * These overloads write to the buffer row only; nothing reaches the store until update or
	 * insertRow.
	 */
	public double setField(double dsdIndex,String field, Object val){
		int status = RallyDataStoreException.getDefault();
		try {
			DataStore ds = get(dsdIndex);
			// A lookup that finds no store skips the write and still returns the default status.
			if (ds != null){
				ds.setBufferItem(field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(DataStore ds,double field, Object val){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				// The field index is truncated as in getField, so 2.9 writes field 2.
				ds.setBufferItem((int)field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(double dsdIndex,double field, Object val){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.setBufferItem((int)field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	
	public double setField(DataStore ds, MathObject field, Object val){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				// field must be non-null, because intValue is called on it without a check.
				ds.setBufferItem(field.intValue(),val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(double dsdIndex,MathObject field, Object val){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.setBufferItem(field.intValue(),val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(DataStore ds, String field, Object val){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				ds.setBufferItem(field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(String dsdIndex,String field, Object val){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.setBufferItem(field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(DataStore ds, String field, Date val){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				ds.setBufferItem(field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(String dsdIndex,String field, Date val){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.setBufferItem(field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(String dsdIndex,String field, String val){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.setBufferItem(field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(String dsdIndex,String field, double val){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.setBufferItem(field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(DataStore ds, String field, double val){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				ds.setBufferItem(field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(String dsdIndex,double field, Object val){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.setBufferItem((int)field,val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	public double setField(String dsdIndex,MathObject field, Object val){
		int status = RallyDataStoreException.getDefault();
		try{
			DataStore ds = get(dsdIndex);
			if (ds != null){
				ds.setBufferItem(field.intValue(),val);
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}

	public double dbClose(DataStore ds){
		int status = RallyDataStoreException.getDefault();
		try{
			if (ds != null){
				// Closing does not touch eosStores, so a store flagged at end of stream stays
				// flagged.
				ds.close();
			}
		}
		catch(DataStoreException dse){
			status = RallyDataStoreException.convert(dse);
		}
		return status;
	}
	/**
	 * get's result goes to dbClose(DataStore), which skips null.
	 */
	public double dbClose(int dsdIndex) { return dbClose(get(dsdIndex)); }
	public double dbClose(double dsdIndex) { return dbClose((int)dsdIndex); }
	public double dbClose(MathObject dsdIndex) { return dbClose(dsdIndex.intValue()); }
}
