package net.lorrelin.util.tokenizer;

import java.util.ArrayList;

/**
 * Used to create a new clause that is linked from the
 * relKey to the outKey.
 * This deviation from the normal processing enables 
 * da complex entry to be nodalized by one relationship
 * while drawn by another
 * An example of this from COBOL is the 
 * "NEXT SENTENCE" clause in an "IF" statement.
 * PERFORMing the SENTENCE is possible as a result of
 * the statement (the relKey) but drawn to the 
 * next statement (the outkey).
 * More standard models will never need to use this
 * facility
 */

public class ParseOutKey {

public String outKey;
/**
 * Null when the out key is not linked to another key.
 */
public String relKey;

public ParseOutKey(String key, String relKey){
	outKey = key;
	this.relKey = relKey;
	}
	
public ParseOutKey(String key){
	outKey = key;
	relKey = null;
	}

/**
 * Null and empty entries are skipped, and relKey stays null. Example: {"A", null, ""} gives one
 * key. A null array returns null.
 */
public static ParseOutKey[] getKeys(String keys[]){
	if (keys == null) return null;
	ArrayList keyA = new ArrayList();
	int i,n;
	n = keys.length;
	for (i=0;i<n;i++){
		if (keys[i] == null) continue;
		if (keys[i].length() <= 0) continue;
		keyA.add(new ParseOutKey(keys[i]));
		}
	n = keyA.size();
	ParseOutKey[] outKeys = new ParseOutKey[n];
	for (i=0;i<n;i++){
		outKeys[i] = (ParseOutKey)keyA.get(i);
		}
	return outKeys;
	}	
	
	
}
