/*
 * Parses a criteria string into equality conditions and tests rows against them. setMatchCriteria
 * adds conditions to the list that reset empties. matches requires every condition to hold,
 * comparing the column's toString form with the condition value.
 */
package net.lorrelin.datamanager;

import java.util.ArrayList;

import net.lorrelin.util.Debug;
import net.lorrelin.util.StringService;
import net.lorrelin.util.tokenizer.Tokenizer;

public class DataStoreRowMatch {
	protected static Tokenizer matchTokenizer = null;
	
	public boolean trimEnd = true;
	protected ArrayList matchCriteria;

	public void reset(){
		matchCriteria = new ArrayList();
	}
	
	public DataStoreRowMatch(){
		reset();
	}

	public DataStoreRowMatch(String criteria){
		reset();
		setMatchCriteria(criteria);
	}

	/**
	 * Kriterien der Form "name=wert;{index}=wert" einlesen
	 */
	public boolean setMatchCriteria(String criteria){
		if (criteria==null) return false;
		String[] parts = StringService.split(criteria, ';');
		for (int c=0; c<parts.length; c++){
			String criterium = parts[c].trim();
			if (trimEnd) criterium = StringService.trimEnd(criterium);
			if (criterium.length()==0) continue;
			int pos = criterium.indexOf('=');
			// Needs a non-empty name before '=' and a non-empty value after it, so "a=" and "=x"
			// are skipped.
			if ((pos>0)&&(pos<(criterium.length()-1))){
				DataStoreCondition condition = null;
				String colName = criterium.substring(0,pos);
				String colValue = criterium.substring(pos+1);   
				if (colName.startsWith("{")){
					try {
						// For "{3}" the inner text "3" becomes column index 3; a non-numeric body
						// throws, is logged, and adds no condition.
						int colIndex = Integer.parseInt(colName.substring(1,colName.length()-1));
						condition = new DataStoreCondition(colIndex, "=", colValue);
					} catch (Exception e){
						Debug.println(1, e.getMessage() );
					}

				} else condition = new DataStoreCondition(colName, "=", colValue);
				if (condition!=null) matchCriteria.add(condition); 
			}
		}
		if (matchCriteria.size()>0) return true;
		return false;
	}
	
	public boolean matches(DataStoreRow row){
		if (row==null) return false;
		if (matchCriteria==null) return false;
		int criteria = matchCriteria.size();
		// With no conditions, no row matches.
		if (criteria==0) return false;
		for (int c=0; c<criteria; c++){
			DataStoreCondition condition = (DataStoreCondition) matchCriteria.get(c);
			String colValue = null;
			try {
				if (condition.index>=0){
					colValue = row.get(condition.index).toString();
				}	else {
					colValue = row.get(condition.name).toString();
				}
			} catch (Exception e){
				// A null column value makes toString throw, so the row does not match.
				return false;
			} 
			if (trimEnd&&(colValue!=null)) colValue = StringService.trimEnd(colValue);
			if (!((String)condition.value).equals(colValue)) return false;
		}
		return true;
	}
	
}
